/*
 * WebView that calls DisplayUtils.syncLayout after each zoom, each layout pass and each animation
 * end. When a zoom actually changes the scale and a ScrollRecyclerView has been attached through
 * setRecyclerView, it also asks that recycler view to lay out again.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class RecyclerAwareWebView extends WebView
{

    private ScrollRecyclerView recyclerView;

    public RecyclerAwareWebView(Context context)
    {
        super(context);
    }

    public RecyclerAwareWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RecyclerAwareWebView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean zoomIn()
    {
        boolean flag = super.zoomIn();
        DisplayUtils.syncLayout();
        // zoomIn and zoomOut return false when the zoom level could not change; no relayout is
        // requested then, and none before a recycler view has been set.
        if(flag && recyclerView != null)
            recyclerView.requestLayout();
        return flag;
    }

    @Override
    public boolean zoomOut()
    {
        boolean flag = super.zoomOut();
        DisplayUtils.syncLayout();
        if(flag && recyclerView != null)
            recyclerView.requestLayout();
        return flag;
    }

    @Override
    protected void onAnimationEnd()
    {
        super.onAnimationEnd();
        DisplayUtils.syncLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        DisplayUtils.syncLayout();
    }

    public void setRecyclerView(ScrollRecyclerView scrollRecyclerView)
    {
        recyclerView = scrollRecyclerView;
    }
}
