/*
 * Swipe listener that keeps SalePageFragment's page indicator current; only page selection is
 * acted on.
 */
package app.core;

import android.support.v4.view.ViewPager;

final class PageIndicatorListener
  implements ViewPager.OnPageChangeListener
{
  private SalePageFragment salePageFragment;

  PageIndicatorListener(SalePageFragment owner)
  {
    this.salePageFragment = owner;
  }

  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public final void onPageSelected(int position)
  {
    int count = salePageFragment.imagePagerAdapter.getCount();
    // Position is zero-based, so selecting the second of five images shows 2/5.
    salePageFragment.pageIndicator.setText(position + 1 + "/" + count);
  }
}
