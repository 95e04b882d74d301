package app.core;

import com.torlanix.data.model.layout.LayoutTemplateData;

import org.apache.commons.collections.Transformer;

/** Recommend template datum -> the category id it targets (collected into the recommend cidList). */
final class RecommendItemTransformer implements Transformer {

    RecommendItemTransformer(ShopIntroFragment fragment) {
    }

    @Override
    public Object transform(Object o) {
        return ((LayoutTemplateData) o).TargetInfo.TargetId;
    }
}
