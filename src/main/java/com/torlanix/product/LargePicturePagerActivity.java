package com.torlanix.product;

import android.app.Activity;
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

/**
 * Full-screen picture pager: shows the URLs of EXTRA_URLS from EXTRA_INDEX with the product's
 * title and price; on leaving it returns RESULT_OK with the page shown ("resultExtraPageIndex").
 */
public class LargePicturePagerActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    public static final String EXTRA_URLS = "com.torlanix.product.extra.pictureUrls";
    public static final String EXTRA_INDEX = "com.torlanix.product.extra.pictureIndex";
    public static final String EXTRA_DESCRIPTION = "com.torlanix.product.extra.pictureDescription";
    public static final String RESULT_EXTRA_PAGE_INDEX = "resultExtraPageIndex";

    /** Title and prices shown under the pictures. */
    public static class PictureDescription implements Serializable {
        public String title;
        public double suggestPrice;
        public double price;
    }

    private ArrayList<String> urls;
    private ViewPager pager;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_picture);
        urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (urls == null) {
            urls = new ArrayList<String>();
        }
        PictureDescription description = (PictureDescription) getIntent().getSerializableExtra(EXTRA_DESCRIPTION);
        if (description != null) {
            ((TextView) findViewById(R.id.picture_title)).setText(description.title);
            ((TextView) findViewById(R.id.picture_price)).setText("$" + PriceFormatter.format(description.price));
        }
        indicator = (TextView) findViewById(R.id.picture_indicator);
        pager = (ViewPager) findViewById(R.id.picture_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.getInstance().displayImage(urls.get(position), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(this);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        pager.setCurrentItem(index);
        onPageSelected(index);
    }

    @Override
    public void onPageSelected(int position) {
        indicator.setText((position + 1) + "/" + urls.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void finish() {
        setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_EXTRA_PAGE_INDEX, pager.getCurrentItem()));
        super.finish();
    }
}
