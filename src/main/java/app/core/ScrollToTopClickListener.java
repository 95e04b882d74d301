/*
 * Click handler for the go-to-top button that smoothly scrolls the shop intro fragment's recycler
 * view back to the first position.
 */
package app.core;

import android.view.View;

final class ScrollToTopClickListener
    implements android.view.View.OnClickListener
{

    ScrollToTopClickListener(ShopIntroFragment shopIntroFragment1)
    {
        shopIntroFragment = shopIntroFragment1;
    }

    @Override
    public final void onClick(View view)
    {
        shopIntroFragment.recyclerView.smoothScrollToPosition(0);
    }

    private ShopIntroFragment shopIntroFragment;
}
