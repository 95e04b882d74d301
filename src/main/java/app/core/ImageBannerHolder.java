/*
 * Recycler holder for an image banner. bind copies a BannerItem's position, template and ad id
 * into fields and loads the template's picture into the ImageView. A click on the image logs an
 * analytics event with the ad's tracking id, then navigates using the stored position and
 * template, so bind must run before the first click.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class ImageBannerHolder<T extends BannerItem> extends RecyclerItemBase.Holder implements View.OnClickListener {

    private String adId;
    private int position;
    private LayoutTemplateData template;

    private ImageView imageView;

    public ImageBannerHolder(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
        // The holder is its own click listener, so each click uses the values from the most recent
        // bind.
        this.imageView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        Analytics.trackEvent("首頁版位", "ad_click", TrackingIds.getTrackingId(adId));
        Navigator.navigate(v.getContext(), position, template);
    }

    @Override
    public final void bind(Object data) {
        BannerItem item = (BannerItem) data;
        position = item.position;
        template = item.template;
        adId = item.adId;

        String url = DisplayUtils.toImageUrl(item.template.PicturePath.FullUrl);

        ImageLoader.getInstance().displayImage("http:" + url, imageView);
    }
}
