/*
 * Banner row view holder; it only forwards its context and view to BaseViewHolder.
 */
package app.core;

import android.content.Context;
import android.view.View;

public final class BannerViewHolder extends BaseViewHolder
{

    public BannerViewHolder(Context context, View view)
    {
        super(context, view);
    }
}
