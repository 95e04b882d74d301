package app.core;

import com.torlanix.data.model.promotion.Promotion;

import java.util.ArrayList;
import java.util.List;

/** Promotion lists and their tag labels (e.g. ReachQty + DiscountRate -> "滿件折"). */
public final class PromotionUtils {
    private PromotionUtils() {
    }

    public static List<Promotion> toPromotionList(List<Promotion> promotions) {
        return promotions == null ? new ArrayList<Promotion>() : new ArrayList<Promotion>(promotions);
    }

    public static String getTagText(String conditionType, String discountType) {
        String condition = "ReachQty".equals(conditionType) ? "滿件" : "ReachPrice".equals(conditionType) ? "滿額" : "";
        String discount;
        if ("DiscountRate".equals(discountType)) {
            discount = "折";
        } else if ("DiscountPrice".equals(discountType)) {
            discount = "減";
        } else if ("FreeGift".equals(discountType)) {
            discount = "贈";
        } else {
            return "優惠";
        }
        return condition + discount;
    }
}
