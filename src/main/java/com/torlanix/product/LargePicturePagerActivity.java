/*
 * Shows a swipeable gallery: the URL list from the intent backs a PagerAdapter that creates one
 * image view per page and loads it through ImageLoader, while a text view shows the 1-based
 * position out of the total. An optional description fills a title and a formatted price. The
 * pager is kept in a field because finish reads its current page to build the result.
 */
package com.torlanix.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;

import app.core.PriceFormatter;
import app.core.R;

/** Full-screen pictures from EXTRA_INDEX; returns RESULT_OK with the page shown ("resultExtraPageIndex"). */
public class LargePicturePagerActivity extends AppCompatActivity {

    public static final String EXTRA_URLS = "com.torlanix.product.extra.pictureUrls";
    public static final String EXTRA_INDEX = "com.torlanix.product.extra.pictureIndex";
    public static final String EXTRA_DESCRIPTION = "com.torlanix.product.extra.pictureDescription";

    /**
     * Serializable so it can travel as an Intent extra and come back through getSerializableExtra.
     */
    public static class PictureDescription implements Serializable {
        public String title;
        public double suggestPrice;
        public double price;
    }

    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_picture);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        PictureDescription description = (PictureDescription) getIntent().getSerializableExtra(EXTRA_DESCRIPTION);
        // Without a description, the title and price views keep whatever the layout gives them.
        if (description != null) {
            ((TextView) findViewById(R.id.picture_title)).setText(description.title);
            ((TextView) findViewById(R.id.picture_price)).setText("$" + PriceFormatter.format(description.price));
        }
        final TextView indicator = (TextView) findViewById(R.id.picture_indicator);
        pager = (ViewPager) findViewById(R.id.picture_pager);
        // getCount and the other callbacks read urls, so the intent must carry EXTRA_URLS.
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return urls.size();
            }

            // instantiateItem returns the ImageView itself as the page key, so plain identity
            // matches a view to its key.
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                ImageLoader.getInstance().displayImage(urls.get(position), image);
                container.addView(image);
                return image;
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
                // Position is 0-based, so page index 2 of 5 shows 3/5.
                indicator.setText((position + 1) + "/" + urls.size());
            }
        });
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        pager.setCurrentItem(index);
        // The text is set directly because setting the starting item fires no onPageSelected when
        // the item stays at 0.
        indicator.setText((index + 1) + "/" + urls.size());
    }

    @Override
    public void finish() {
        // setResult has to come before super.finish for the result to be delivered, and every
        // close that goes through finish reports the page, not only a back press.
        setResult(RESULT_OK, new Intent().putExtra("resultExtraPageIndex", pager.getCurrentItem()));
        super.finish();
    }
}
