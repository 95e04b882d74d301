package app.core;

import android.content.res.TypedArray;

import com.torlanix.data.model.infomodule.InfoModuleOfficial;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;
import java.util.List;

/** Turns shop-home answers (205 layout, 206 info modules, 5000 ranking, 207 recommends) into RecommendAdapter rows. */
public class LayoutConverter {
    /** Home layout template codes (LayoutTemplateCodeAndData.Code). */
    public static final String CODE_BANNER = "Banner";
    public static final String CODE_HEADER = "HeaderImage";
    public static final String CODE_INFO_MODULE = "InfoModule";
    public static final String CODE_RECOMMEND = "Recommend";

    public LayoutConverter(int shopId) {
    }

    /**
     * Templates other than the four with their own place (banner flipper, header picture, info
     * modules, recommend categories) become banner rows, one per datum, in order.
     */
    public Object convert(ArrayList<LayoutTemplateCodeAndData> templates) {
        ArrayList<Object> rows = new ArrayList<Object>();
        if (templates == null) {
            return rows;
        }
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

    /** Ranked products as product cells, best first (the badge array is only released). */
    public static ArrayList<Object> convertRanking(SaleRanking ranking, TypedArray badges) {
        ArrayList<Object> rows = salePageItems(ranking.data);
        badges.recycle();
        return rows;
    }

    /** Info modules as banner rows that open the module (target = its type and id). */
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

    /** Recommended products as product cells (rows of the given view type). */
    public static List<Object> convertRecommends(List<SalePageShort> salePages, int viewType) {
        return salePageItems(salePages);
    }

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
