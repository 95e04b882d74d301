/*
 * Commons-collections predicate that accepts a layout template whose Code equals the info-module
 * code. A null Code fails the test, and any other object type throws ClassCastException.
 */
package app.core;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import org.apache.commons.collections.Predicate;

final class InfoModuleTemplatePredicate implements Predicate {

    InfoModuleTemplatePredicate(ShopIntroFragment fragment) {
    }

    @Override
    public boolean evaluate(Object o) {
        return LayoutConverter.CODE_INFO_MODULE.equals(((LayoutTemplateCodeAndData) o).Code);
    }
}
