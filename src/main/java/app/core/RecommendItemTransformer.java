/*
 * Maps a LayoutTemplateData to its TargetInfo.TargetId, for use as a Commons Collections
 * Transformer. The fragment argument is not stored.
 */
package app.core;

import com.torlanix.data.model.layout.LayoutTemplateData;

import org.apache.commons.collections.Transformer;

final class RecommendItemTransformer implements Transformer {

    RecommendItemTransformer(ShopIntroFragment fragment) {
    }

    @Override
    public Object transform(Object o) {
        return ((LayoutTemplateData) o).TargetInfo.TargetId;
    }
}
