package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.ecoupon.ECouponDetail;

/**
 * One page of the promotion strip: a coloured tag label ("折價券", "滿額折", ...) and a title. A tap
 * runs the click strategy: open the e-coupon or the promotion page.
 */
public class PromotionTagView extends LinearLayout implements View.OnClickListener {

    public interface ClickStrategy {
        void onClick(Context context);
    }

    /** Opens the e-coupon page in the web page screen. */
    public static class CouponClickStrategy implements ClickStrategy {
        private final ECouponDetail coupon;

        public CouponClickStrategy(Context context, ECouponDetail coupon) {
            this.coupon = coupon;
        }

        @Override
        public void onClick(Context context) {
            Analytics.trackEvent("ui_action", "btn_press", "折價券");
            Bundle bundle = new Bundle();
            bundle.putString("com.torlanix.extra.url", UrlFactory.Builder.buildUrl("ecoupon", coupon.Id));
            Navigator.to(WebPageFragment.class, bundle).start(context);
        }
    }

    /** Opens the promotion page, as the cart does. */
    public static class PromotionClickStrategy implements ClickStrategy {
        private final int promotionId;

        public PromotionClickStrategy(Context context, int promotionId) {
            this.promotionId = promotionId;
        }

        @Override
        public void onClick(Context context) {
            Analytics.trackEvent("ui_action", "btn_press", "活動頁");
            Intent intent = new Intent(context, ContentRedirectActivity.class);
            intent.setAction("com.torlanix.CONTENT_REDIRECT");
            intent.putExtra("promotionId", promotionId);
            intent.putExtra("showShopHomeButton", false);
            context.startActivity(intent);
        }
    }

    private final TextView tagView;
    private final TextView titleView;
    private final GradientDrawable tagBackground = new GradientDrawable();
    private ClickStrategy clickStrategy;

    public PromotionTagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DisplayUtils.dpToPx(8.0F);
        setPadding(pad, pad, pad, pad);
        tagView = new TextView(context);
        tagView.setPadding(pad / 2, 0, pad / 2, 0);
        tagBackground.setCornerRadius(pad / 2);
        tagView.setBackground(tagBackground);
        addView(tagView);
        titleView = new TextView(context);
        titleView.setPadding(pad, 0, 0, 0);
        titleView.setSingleLine(true);
        addView(titleView);
        setOnClickListener(this);
    }

    /** Fill and border of the tag label, as colour resource ids. */
    public void setTagColors(int fillColorRes, int borderColorRes) {
        tagBackground.setColor(getResources().getColor(fillColorRes));
        tagBackground.setStroke(DisplayUtils.dpToPx(1.0F), getResources().getColor(borderColorRes));
    }

    public void setTagText(String text) {
        tagView.setText(text);
    }

    public void setTagTextColor(int colorRes) {
        tagView.setTextColor(getResources().getColor(colorRes));
    }

    public void setTitleTextColor(int colorRes) {
        titleView.setTextColor(getResources().getColor(colorRes));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setClickStrategy(ClickStrategy strategy) {
        clickStrategy = strategy;
    }

    @Override
    public void onClick(View v) {
        if (clickStrategy != null) {
            clickStrategy.onClick(getContext());
        }
    }
}
