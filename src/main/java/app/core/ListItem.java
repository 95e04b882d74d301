/*
 * Builds a product screen: a pager holding a sale-page fragment and a description fragment, both
 * given the same sale page id, under a white cover with a spinner. While started, the activity
 * listens on the event bus. When a loaded sale page arrives, it sets the title, fills the
 * shop-info list if that view exists, and fades the cover out. A fragment lifecycle callback
 * attaches a wishlist listener to the favourite toggle of the sale-page fragment's view.
 */
package app.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.ProductSalePageEvent;

import java.util.Collections;

/**
 * Product screen for the int extra "com.torlanix.product.extra.salePageId": sale page and
 * description in a pager; a loading cover (contentView) fades out once the page has loaded.
 */
public class ListItem extends HostActivity {

    /**
     * Replaced by each load event's sale page, which may be null.
     */
    SalePage detail;
    int itemId;
    /**
     * The loading cover stays clickable, so taps do not reach the content beneath it until it is
     * hidden.
     */
    View contentView;

    /** Row model of a sale-page grid. */
    public static class SalePageItem {
        public SalePageShort salePage;
        public int position;

        public SalePageItem() {
        }

        public SalePageItem(SalePageShort salePage) {
            this.salePage = salePage;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_item);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Defaults to 0 when the extra is missing, and that 0 is then passed to both pages.
        itemId = getIntent().getIntExtra("com.torlanix.product.extra.salePageId", 0);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.fragments.add(new SalePageFragment());
        adapter.fragments.add(new SalePageDescriptionFragment());
        // Each fragment gets its own Bundle, and the arguments are set before the adapter attaches
        // the fragments.
        for (Fragment page : adapter.fragments) {
            Bundle arguments = new Bundle();
            arguments.putInt("com.torlanix.product.extra.salePageId", itemId);
            page.setArguments(arguments);
        }
        ((ViewPager) findViewById(R.id.salepage_parent_pager)).setAdapter(adapter);

        // -2 is WRAP_CONTENT, so the spinner keeps its own size, centred in the cover.
        FrameLayout cover = new FrameLayout(this);
        cover.setBackgroundColor(0xFFFFFFFF);
        cover.setClickable(true);
        cover.addView(new ProgressBar(this), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        ((ViewGroup) findViewById(R.id.list_item_content)).addView(cover);
        contentView = cover;

        // Passing false watches only this activity's fragments, not their children. Because the
        // listener is attached on every view creation, a recreated SalePageFragment view gets it
        // again.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedState) {
                if (f instanceof SalePageFragment) {
                    ((CheckableItemView) v.findViewById(R.id.salepage_favorite))
                            .setOnCheckedChangeListener(new FbWishlistEventListener(ListItem.this));
                }
            }
        }, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so load events reach this activity only while it
        // is started.
        EventBus.getDefault().register(this, false, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /** Posted by SalePageFragment when the sale page has loaded. */
    public void onEventMainThread(ProductSalePageEvent event) {
        detail = event.salePage;
        if (detail != null && detail.data != null) {
            setTitle(detail.data.Title);
        }
        RecyclerView shopRows = (RecyclerView) findViewById(R.id.salepage_shop_rows);
        // The shop-info rows are built only when the list view exists in the layout and the event
        // carries page data.
        if (shopRows != null && detail != null && detail.data != null) {
            // The shop-info row (shop, category, code, descriptions, properties) of the loaded page.
            SalePageListAdapter rows = new SalePageListAdapter(this);
            rows.addItems(Collections.singletonList(new SalePageListAdapter.SalePageListItem(detail)));
            shopRows.setAdapter(rows);
        }
        // Once the cover is no longer visible, later events skip the fade. HideAnimatorListener
        // handles the end of the animation.
        if (contentView.getVisibility() == View.VISIBLE) {
            contentView.animate().alpha(0f).setDuration(300).setListener(new HideAnimatorListener(this));
        }
    }
}
