package app.core;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

final class PageIndicatorListener
  implements ViewPager.OnPageChangeListener
{
  private SalePageFragment salePageFragment;

  PageIndicatorListener(SalePageFragment owner)
  {
    this.salePageFragment = owner;
  }

  @Override
  public final void onPageScrollStateChanged(int paramInt)
  {
  }

  @Override
  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  @Override
  public final void onPageSelected(int paramInt)
  {
    TextView localTextView = salePageFragment.pageIndicator;
    int i = paramInt + 1;
    int count = salePageFragment.imagePagerAdapter.getCount();
    localTextView.setText(i + "/" + count);
  }
}
