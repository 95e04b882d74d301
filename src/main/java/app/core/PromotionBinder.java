package app.core;

import android.app.Activity;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.salepage.SalePageData;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a promotion strip: one "折價券" tag per usable coupon, then one tag per promotion.
 */
public class PromotionBinder {
    ECouponHelper couponHelper;
    List<ECouponDetail> coupons;
    List<Promotion> promotions;

    /** The coupons whose period includes now. */
    public List<ECouponDetail> collectCoupons(List<ECouponDetail> list) {
        ArrayList<ECouponDetail> result = new ArrayList<ECouponDetail>();
        if (list != null) {
            long now = System.currentTimeMillis();
            for (ECouponDetail coupon : list) {
                if (CommonUtils.isWithinCouponPeriod(now, coupon)) {
                    result.add(coupon);
                }
            }
        }
        return result;
    }

    public void bind(PromotionContainer container, SalePageData data, Activity activity) {
        container.removeAllViews();
        container.setIndicatorGravity(PromotionContainer.IndicatorGravity.RIGHT);
        couponHelper = new ECouponHelper();
        coupons = new ArrayList<ECouponDetail>();
        if (data.ECoupons != null) {
            for (SalePageData.CouponGroup group : data.ECoupons) {
                coupons.addAll(collectCoupons(group.ECouponList));
            }
        }
        promotions = data.Promotions;
        for (ECouponDetail coupon : coupons) {
            PromotionTagView tagView = newTag(activity, "折價券", coupon.EcouponWording);
            tagView.setClickStrategy(new PromotionTagView.CouponClickStrategy(activity, coupon));
            container.addView(tagView);
        }
        if (promotions != null) {
            for (Promotion promotion : promotions) {
                PromotionTagView tagView = newTag(activity,
                        PromotionUtils.getTagText(promotion.PromotionConditionType, promotion.PromotionConditionDiscountType),
                        promotion.Title);
                tagView.setClickStrategy(new PromotionTagView.PromotionClickStrategy(activity, promotion.Id));
                container.addView(tagView);
            }
        }
        container.startFlipping();
    }

    private static PromotionTagView newTag(Activity activity, String tagText, String title) {
        PromotionTagView tagView = new PromotionTagView(activity);
        tagView.setTagColors(2131623975, 2131623974);
        tagView.setTagText(tagText);
        tagView.setTagTextColor(2131624089);
        tagView.setTitleTextColor(2131624088);
        tagView.setTitle(title);
        return tagView;
    }
}
