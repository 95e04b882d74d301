package app.core;

import com.torlanix.data.model.layout.LayoutTemplateData;

/** Banner row: an image banner when the template has a picture, else a text banner. */
public class BannerItem extends RecyclerItemBase {
    public int position;
    public LayoutTemplateData template;
    public String adId;

    public BannerItem(int position, LayoutTemplateData template, String adId) {
        this.position = position;
        this.template = template;
        this.adId = adId;
    }

    @Override
    public int getViewType() {
        boolean picture = template.PicturePath != null && template.PicturePath.FullUrl != null && template.PicturePath.FullUrl.length() > 0;
        return picture ? TYPE_IMAGE_BANNER : TYPE_TEXT_BANNER;
    }
}
