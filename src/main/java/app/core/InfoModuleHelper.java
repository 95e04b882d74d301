/*
 * Returns the shop name, title and id straight from an info-module model; a null model throws
 * NullPointerException.
 */
package app.core;

import com.torlanix.data.model.infomodule.InfomoduleCommonDetailDataModel;

public class InfoModuleHelper {

    public static String getShopTitle(InfomoduleCommonDetailDataModel model) {
        return model.ShopName;
    }

    public static String getTitle(InfomoduleCommonDetailDataModel model) {
        return model.Title;
    }

    public static int getId(InfomoduleCommonDetailDataModel model) {
        return model.InfoModuleId;
    }
}
