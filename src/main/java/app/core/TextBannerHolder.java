/*
 * Recycler holder for a text banner. bind copies a BannerItem's position, template and ad id,
 * colours the title according to the template's display mode and shows the template's title. A
 * click anywhere on the row logs the ad's tracking id and navigates with the stored position and
 * template, so bind must run before the first click.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.torlanix.data.model.layout.LayoutTemplateData;

public final class TextBannerHolder<T extends BannerItem> extends RecyclerItemBase.Holder implements View.OnClickListener {

    private String adId;
    private int position;
    private LayoutTemplateData template;

    private TextView titleView;

    public TextBannerHolder(View itemView) {
        super(itemView);
        // The listener is on the whole row view, so a tap anywhere in the item counts, not only on
        // the title.
        itemView.setOnClickListener(this);
        this.titleView = (TextView) itemView.findViewById(R.id.layoutbanner_title);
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

        // DisplayDef "HighLight" gets the fixed highlight colour and any other value gets opaque
        // black; a null DisplayDef makes equals throw NullPointerException.
        if (template.DisplayDef.equals("HighLight")) {
            AppContext.initTheme();
            titleView.setTextColor(0xFFC82025);
        } else {
            AppContext.initTheme();
            titleView.setTextColor(0xFF000000);
        }

        titleView.setText(item.template.Title);
        titleView.setTag(item.template);
    }
}
