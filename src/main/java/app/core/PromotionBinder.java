/*
 * Rebuilds a PromotionContainer from sale-page data. It clears the container, gathers the
 * currently valid coupons of all coupon groups, and adds one PromotionTagView per coupon and then
 * one per promotion before starting the flip. The fields keep the coupons and promotions of the
 * last bind call, and each call replaces them.
 */
package app.core;

import android.app.Activity;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.salepage.SalePageData;

import java.util.ArrayList;
import java.util.List;

/** Fills a promotion strip: one "折價券" tag per usable coupon, then one tag per promotion. */
public class PromotionBinder {
    /**
     * Replaced with a new instance on every bind.
     */
    ECouponHelper couponHelper;
    List<ECouponDetail> coupons;
    List<Promotion> promotions;

    /** The coupons whose period includes now. */
    public List<ECouponDetail> collectCoupons(List<ECouponDetail> list) {
        ArrayList<ECouponDetail> result = new ArrayList<ECouponDetail>();
        // A null list loops over the empty result itself, so null yields an empty list without a
        // separate branch.
        for (ECouponDetail coupon : list != null ? list : result) {
            // The clock is read again for each coupon rather than once per call.
            if (CommonUtils.isWithinCouponPeriod(System.currentTimeMillis(), coupon)) {
                result.add(coupon);
            }
        }
        return result;
    }

    public void bind(PromotionContainer container, SalePageData data, Activity activity) {
        // Clearing first lets bind run again on the same container without duplicating tags.
        container.removeAllViews();
        // The dots go to the right edge for this strip, replacing the container's CENTER default.
        container.setIndicatorGravity(PromotionContainer.IndicatorGravity.RIGHT);
        couponHelper = new ECouponHelper();
        coupons = new ArrayList<ECouponDetail>();
        if (data.ECoupons != null) {
            for (SalePageData.CouponGroup group : data.ECoupons) {
                coupons.addAll(collectCoupons(group.ECouponList));
            }
        }
        // Null promotions become an empty list, while a non-null list is kept by reference, not
        // copied.
        promotions = data.Promotions != null ? data.Promotions : new ArrayList<Promotion>();
        // Coupons are added before promotions. With 2 coupons and 3 promotions the pages are
        // coupon, coupon, then the three promotions in list order.
        for (ECouponDetail coupon : coupons) {
            container.addView(newTag(activity, "折價券", coupon.EcouponWording,
                    new PromotionTagView.CouponClickStrategy(activity, coupon)));
        }
        for (Promotion p : promotions) {
            container.addView(newTag(activity, PromotionUtils.getTagText(p.PromotionConditionType, p.PromotionConditionDiscountType),
                    p.Title, new PromotionTagView.PromotionClickStrategy(activity, p.Id)));
        }
        // Flipping starts after all pages are added; with fewer than two pages the container draws
        // no dots.
        container.startFlipping();
    }

    /**
     * Every tag uses the same colour resources, and only the label, title and click strategy
     * differ.
     */
    private static PromotionTagView newTag(Activity activity, String tagText, String title, PromotionTagView.ClickStrategy strategy) {
        PromotionTagView tagView = new PromotionTagView(activity);
        tagView.setTagColors(R.color.promo_tag_fill, R.color.promo_tag_border);
        tagView.setTagText(tagText);
        tagView.setTagTextColor(R.color.promo_tag_text);
        tagView.setTitleTextColor(R.color.promo_title_text);
        tagView.setTitle(title);
        tagView.setClickStrategy(strategy);
        return tagView;
    }
}
