/*
 * Click listener for one page of a sale-page image pager. On a tap it searches the activity's
 * fragments for the SalePageFragment that owns this same adapter instance. It then builds full
 * image URLs, the title and the prices, and through Navigator opens the large-picture pager at the
 * tapped index with request code 1.
 */
package app.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torlanix.data.model.salepage.SalePageImage;
import com.torlanix.product.LargePicturePagerActivity;

import java.util.ArrayList;

/** Image pager tap: large pictures at that page, for result (code 1) through the adapter's fragment. */
final class ImageClickListener implements View.OnClickListener {
    private final SalePageFragment.ImagePagerAdapter adapter;
    private final int index;

    ImageClickListener(SalePageFragment.ImagePagerAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The view's context must be a FragmentActivity. Fragments are matched by adapter
        // identity, and every match opens the pager.
        for (Fragment f : ((FragmentActivity) v.getContext()).getSupportFragmentManager().getFragments()) {
            if (f instanceof SalePageFragment && ((SalePageFragment) f).imagePagerAdapter == adapter) {
                open((SalePageFragment) f);
            }
        }
    }

    private void open(SalePageFragment fragment) {
        ArrayList<String> urls = new ArrayList<String>();
        for (SalePageImage image : adapter.images) {
            urls.add("http:" + image.PicUrl + ".png");
        }
        LargePicturePagerActivity.PictureDescription description = new LargePicturePagerActivity.PictureDescription();
        // When no sale page is loaded, the description keeps its default fields.
        if (fragment.salePage != null) {
            description.title = fragment.salePage.data.Title;
            description.suggestPrice = fragment.salePage.data.SuggestPrice;
            description.price = fragment.salePage.data.Price;
        }
        Navigator.openPictures(fragment, 1, urls, index, description);
    }
}
