/*
 * Copies promotion lists and builds the short tag label from a promotion's condition and discount
 * type names.
 */
package app.core;

import com.torlanix.data.model.promotion.Promotion;

import java.util.ArrayList;
import java.util.List;

/** Promotion lists and their tag labels (ReachQty + DiscountRate -> "滿件折"). */
public final class PromotionUtils {
    public static List<Promotion> toPromotionList(List<Promotion> promotions) {
        // Always returns a new list, empty for null, so callers can change it without touching the
        // input.
        return promotions == null ? new ArrayList<Promotion>() : new ArrayList<Promotion>(promotions);
    }

    public static String getTagText(String conditionType, String discountType) {
        String condition = "ReachQty".equals(conditionType) ? "滿件" : "ReachPrice".equals(conditionType) ? "滿額" : "";
        String discount = "DiscountRate".equals(discountType) ? "折" : "DiscountPrice".equals(discountType) ? "減"
                : "FreeGift".equals(discountType) ? "贈" : null;
        // An unknown discount type gives "優惠" whatever the condition. An unknown condition with a
        // known discount gives the discount alone, e.g. (null, "FreeGift") gives "贈", while
        // ("ReachPrice", "DiscountPrice") gives "滿額減".
        return discount == null ? "優惠" : condition + discount;
    }
}
