/*
 * Check-change listener on a list item. It logs the Facebook app event fb_mobile_add_to_wishlist
 * when the item becomes unchecked, using the item's price as the event value and its category, id,
 * title and currency as parameters.
 */
package app.core;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

final class FbWishlistEventListener implements CheckableItemView.OnCheckedChangeListener {

    private ListItem listItem;

    FbWishlistEventListener(ListItem listItem) {
        this.listItem = listItem;
    }

    @Override
    public final void onCheckedChanged(final boolean isChecked) {
        // Nothing is logged unless both the item's detail and its data are loaded.
        if (null != listItem.detail && null != listItem.detail.data) {
            if (!isChecked) {
                double price = listItem.detail.data.Price;
                int categoryId = listItem.detail.data.ShopCategoryId;
                int itemId = listItem.itemId;
                String itemTitle = listItem.detail.data.Title;

                final String fbContentType = "fb_content_type";
                final String fbContentId = "fb_content_id";
                final String fbDescription = "fb_description";
                final String fbCurrency = "fb_currency";

                // The description joins id and title: item 42 titled "Mug" gives "(42)Mug".
                String eventString = String.format("(%d)%s", itemId, itemTitle);
                Bundle logParam = new Bundle();
                logParam.putInt(fbContentType, categoryId);
                logParam.putInt(fbContentId, itemId);
                logParam.putString(fbDescription, eventString);
                logParam.putString(fbCurrency, "TWD");

                AppEventsLogger logger = AppEventsLogger.newLogger(listItem);
                logger.logEvent("fb_mobile_add_to_wishlist", price, logParam);
            }
        }
    }
}
