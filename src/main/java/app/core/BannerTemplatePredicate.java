package app.core;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import org.apache.commons.collections.Predicate;

/** Selects the home layout template with code LayoutConverter.CODE_BANNER. */
final class BannerTemplatePredicate implements Predicate {

    BannerTemplatePredicate(ShopIntroFragment fragment) {
    }

    @Override
    public boolean evaluate(Object o) {
        return LayoutConverter.CODE_BANNER.equals(((LayoutTemplateCodeAndData) o).Code);
    }
}
