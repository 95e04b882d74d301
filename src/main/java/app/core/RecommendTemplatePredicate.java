/*
 * Accepts a LayoutTemplateCodeAndData whose Code equals LayoutConverter.CODE_RECOMMEND. Calling
 * equals on the constant keeps a null Code false rather than throwing.
 */
package app.core;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import org.apache.commons.collections.Predicate;

final class RecommendTemplatePredicate implements Predicate {

    RecommendTemplatePredicate(ShopIntroFragment fragment) {
    }

    @Override
    public boolean evaluate(Object o) {
        return LayoutConverter.CODE_RECOMMEND.equals(((LayoutTemplateCodeAndData) o).Code);
    }
}
