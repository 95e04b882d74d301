/*
 * Accepts only layout entries whose Code equals LayoutConverter.CODE_BANNER. The fragment argument
 * is ignored.
 */
package app.core;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import org.apache.commons.collections.Predicate;

final class BannerTemplatePredicate implements Predicate {

    BannerTemplatePredicate(ShopIntroFragment fragment) {
    }

    @Override
    public boolean evaluate(Object o) {
        return LayoutConverter.CODE_BANNER.equals(((LayoutTemplateCodeAndData) o).Code);
    }
}
