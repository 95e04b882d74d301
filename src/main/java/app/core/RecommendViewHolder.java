/*
 * Recommendation row view holder that only forwards its context and view to BaseViewHolder.
 */
package app.core;

import android.content.Context;
import android.view.View;

public final class RecommendViewHolder extends BaseViewHolder
{
    public RecommendViewHolder(Context context, View view)
    {
        super(context, view);
    }
}
