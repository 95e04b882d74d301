/*
 * A horizontal page for the promotion strip: a padded tag TextView on a GradientDrawable
 * background, then a single-line title. The view is its own click listener and passes taps to a
 * pluggable ClickStrategy. One strategy opens an e-coupon web page through Navigator, and the
 * other opens the promotion screen through an explicit ContentRedirectActivity intent. Colours are
 * passed as resource ids and resolved when they are set.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.ecoupon.ECouponDetail;

/** One page of the promotion strip: a coloured tag label and a title; a tap runs the click strategy. */
public class PromotionTagView extends LinearLayout implements View.OnClickListener {

    /**
     * Receives the view's own context at tap time, not the context given to the strategy's
     * constructor.
     */
    public interface ClickStrategy {
        void onClick(Context context);
    }

    /** Opens the e-coupon page. */
    public static class CouponClickStrategy implements ClickStrategy {
        private final ECouponDetail coupon;

        public CouponClickStrategy(Context context, ECouponDetail coupon) {
            this.coupon = coupon;
        }

        @Override
        public void onClick(Context context) {
            Bundle bundle = new Bundle();
            // The coupon id goes into a URL built for the "ecoupon" type, which opens in
            // WebPageFragment through Navigator.to with its slide-in animation.
            bundle.putString("com.torlanix.extra.url", UrlFactory.Builder.buildUrl("ecoupon", coupon.Id));
            Navigator.to(WebPageFragment.class, bundle).start(context);
        }
    }

    /** Opens the promotion page. */
    public static class PromotionClickStrategy implements ClickStrategy {
        private final int promotionId;

        public PromotionClickStrategy(Context context, int promotionId) {
            this.promotionId = promotionId;
        }

        @Override
        public void onClick(Context context) {
            // Starts ContentRedirectActivity directly with the CONTENT_REDIRECT action instead of
            // going through Navigator, so no slide animation is set; showShopHomeButton is false.
            Intent intent = new Intent(context, ContentRedirectActivity.class).setAction("com.torlanix.CONTENT_REDIRECT");
            context.startActivity(intent.putExtra("promotionId", promotionId).putExtra("showShopHomeButton", false));
        }
    }

    private final TextView tagView;
    private final TextView titleView;
    /**
     * Every setTagColors call changes this one drawable, which is the tag label's background.
     */
    private final GradientDrawable tagBackground = new GradientDrawable();
    private ClickStrategy clickStrategy;

    public PromotionTagView(Context context) {
        super(context);
        // 8dp converted to pixels, used for the outer padding, for half-size padding on the tag's
        // sides, and for the gap before the title.
        int pad = DisplayUtils.dpToPx(8.0F);
        setPadding(pad, pad, pad, pad);
        tagView = new TextView(context);
        tagView.setPadding(pad / 2, 0, pad / 2, 0);
        tagView.setBackground(tagBackground);
        addView(tagView);
        titleView = new TextView(context);
        titleView.setPadding(pad, 0, 0, 0);
        // Long titles stay on one line.
        titleView.setSingleLine(true);
        addView(titleView);
        // The whole page, not only the title, is the tap target.
        setOnClickListener(this);
    }

    /** Fill and border colour resources of the tag label. */
    public void setTagColors(int fillColorRes, int borderColorRes) {
        tagBackground.setColor(getResources().getColor(fillColorRes));
        // The border is 2 pixels wide and is not scaled by screen density.
        tagBackground.setStroke(2, getResources().getColor(borderColorRes));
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
        // Without a strategy a tap does nothing.
        if (clickStrategy != null) {
            clickStrategy.onClick(getContext());
        }
    }
}
