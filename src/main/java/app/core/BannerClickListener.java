package app.core;

import android.view.View;

import com.torlanix.data.model.layout.LayoutTemplateData;

/** Tap on a home banner: tracked, then routed by the banner's template target (the view's tag). */
final class BannerClickListener implements View.OnClickListener {
    private final ShopIntroFragment fragment;

    BannerClickListener(ShopIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.trackEvent("首頁版位", "ad_click", "輪播圖");
        Navigator.navigate(fragment.getActivity(), AppConfig.getInstance().shopId, (LayoutTemplateData) v.getTag());
    }
}
