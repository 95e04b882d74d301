package app.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.ProductSalePageEvent;

/**
 * Product (sale page) screen for the int extra "com.torlanix.product.extra.salePageId": the
 * sale page and its description as the two pages of a pager. A loading cover (contentView) fades
 * out once the sale page has loaded; the favourite toggle logs a Facebook wishlist event.
 */
public class ListItem extends HostActivity {

    static final String EXTRA_SALE_PAGE_ID = "com.torlanix.product.extra.salePageId";

    /** The loaded sale page; null until SalePageFragment has loaded it. */
    SalePage detail;
    int itemId;
    /** Loading cover over the pager, hidden when the sale page arrives. */
    View contentView;
    private SalePageFragment salePageFragment;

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
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        itemId = getIntent().getIntExtra(EXTRA_SALE_PAGE_ID, 0);

        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_SALE_PAGE_ID, itemId);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        salePageFragment = new SalePageFragment();
        salePageFragment.setArguments(arguments);
        SalePageDescriptionFragment descriptionFragment = new SalePageDescriptionFragment();
        descriptionFragment.setArguments(new Bundle(arguments));
        adapter.fragments.add(salePageFragment);
        adapter.fragments.add(descriptionFragment);
        ((ViewPager) findViewById(R.id.salepage_parent_pager)).setAdapter(adapter);

        FrameLayout cover = new FrameLayout(this);
        cover.setBackgroundColor(0xFFFFFFFF);
        cover.setClickable(true);
        cover.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) findViewById(R.id.list_item_content)).addView(cover);
        contentView = cover;

        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedState) {
                if (f instanceof SalePageFragment) {
                    salePageFragment = (SalePageFragment) f;
                    ((CheckableItemView) v.findViewById(R.id.salepage_favorite))
                            .setOnCheckedChangeListener(new FbWishlistEventListener(ListItem.this));
                }
            }
        }, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this, false, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /** Posted by SalePageFragment right after it stored the loaded sale page. */
    public void onEventMainThread(ProductSalePageEvent event) {
        detail = salePageFragment.salePage;
        if (detail != null && detail.data != null) {
            setTitle(detail.data.Title);
        }
        if (contentView.getVisibility() == View.VISIBLE) {
            contentView.animate().alpha(0f).setDuration(300).setListener(new HideAnimatorListener(this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
