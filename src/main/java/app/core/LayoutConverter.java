/*
 * Turns shop-home server answers into row objects for a list adapter. Layout templates and info
 * modules become BannerItem rows, and ranking and recommend sale pages become
 * ListItem.SalePageItem rows. Each BannerItem gets its index in the result list and a key built
 * from a code plus a number or id. Only convert needs an instance, and none of the methods keep
 * state between calls.
 */
package app.core;

import android.content.res.TypedArray;

import com.torlanix.data.model.infomodule.InfoModuleOfficial;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;
import java.util.List;

/** Shop-home answers (205 layout, 206 info modules, 5000 ranking, 207 recommends) to RecommendAdapter rows. */
public class LayoutConverter {
    public static final String CODE_BANNER = "Banner";
    public static final String CODE_HEADER = "HeaderImage";
    public static final String CODE_INFO_MODULE = "InfoModule";
    public static final String CODE_RECOMMEND = "Recommend";

    public LayoutConverter(int shopId) {
    }

    /**
     * Templates without data, or with one of the four codes above, are skipped. Every other
     * template adds one BannerItem per data entry, keyed by its code and a 1-based index: code
     * "Promo" with two entries gives "Promo_1" and "Promo_2". The position is rows.size(), so it
     * keeps counting across templates.
     */
    public Object convert(ArrayList<LayoutTemplateCodeAndData> templates) {
        ArrayList<Object> rows = new ArrayList<Object>();
        for (LayoutTemplateCodeAndData template : templates) {
            if (template.Data == null || CODE_BANNER.equals(template.Code) || CODE_HEADER.equals(template.Code)
                    || CODE_INFO_MODULE.equals(template.Code) || CODE_RECOMMEND.equals(template.Code)) {
                continue;
            }
            for (int i = 0; i < template.Data.size(); i++) {
                rows.add(new BannerItem(rows.size(), template.Data.get(i), template.Code + "_" + (i + 1)));
            }
        }
        return rows;
    }

    /**
     * The given TypedArray is recycled at once, so the caller must not read it afterwards. A
     * ranking whose data is null yields an empty list.
     */
    public static ArrayList<Object> convertRanking(SaleRanking ranking, TypedArray badges) {
        badges.recycle();
        return salePageItems(ranking.data);
    }

    /**
     * Each module is wrapped in a LayoutTemplateData with display "Normal", the module's picture
     * URL as its image, and its type and id as the link target. The key has the form
     * code_InfoModuleId.
     */
    public static List<Object> convertInfoModules(ArrayList<InfoModuleOfficial> modules, String code) {
        ArrayList<Object> rows = new ArrayList<Object>();
        for (InfoModuleOfficial module : modules) {
            LayoutTemplateData template = new LayoutTemplateData();
            template.Title = module.Title;
            template.DisplayDef = "Normal";
            template.Order = module.Order;
            template.PicturePath = new LayoutTemplateData.Picture();
            template.PicturePath.FullUrl = module.PicUrl;
            template.TargetInfo = new LayoutTemplateData.Target();
            template.TargetInfo.TargetType = module.InfoModuleType;
            template.TargetInfo.TargetId = module.InfoModuleId;
            rows.add(new BannerItem(rows.size(), template, code + "_" + module.InfoModuleId));
        }
        return rows;
    }

    public static List<Object> convertRecommends(List<SalePageShort> salePages, int viewType) {
        return salePageItems(salePages);
    }

    /**
     * A null input gives an empty list, never null.
     */
    private static ArrayList<Object> salePageItems(List<SalePageShort> salePages) {
        ArrayList<Object> rows = new ArrayList<Object>();
        if (salePages != null) {
            for (SalePageShort salePage : salePages) {
                rows.add(new ListItem.SalePageItem(salePage));
            }
        }
        return rows;
    }
}
