/*
 * Commons-collections predicate that accepts a layout template whose Code equals the header code.
 * A null Code fails the test, and any object that is not a LayoutTemplateCodeAndData throws
 * ClassCastException.
 */
package app.core;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import org.apache.commons.collections.Predicate;

final class HeaderTemplatePredicate implements Predicate {

    HeaderTemplatePredicate(ShopIntroFragment fragment) {
    }

    @Override
    public boolean evaluate(Object o) {
        return LayoutConverter.CODE_HEADER.equals(((LayoutTemplateCodeAndData) o).Code);
    }
}
