/*
 * Base activity that owns a ViewUtils action bar helper and sets its mode. The mode is ShowAsHome
 * after onCreate and switches to ShowAsBack once setupToolbar wires up-navigation. It also reports
 * screens to Analytics, clearing the tracked screen with null each time the activity stops.
 */
package app.core;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

public abstract class BaseActivity extends CoreActivity
{

    public BaseActivity()
    {
        actionBarHelper = new ViewUtils();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        actionBarHelper.mode = ViewUtils.ActionBarMode.ShowAsHome;
    }

    public void setActionBarWithCustomView(View view)
    {
        ActionBar actionBar = getSupportActionBar();
        // 16 is ActionBar.DISPLAY_SHOW_CUSTOM. setDisplayOptions replaces all display flags, so
        // only the custom view stays enabled.
        actionBar.setDisplayOptions(16);
        ViewUtils.setupActionBarView(view, this);
    }

    public final void setupToolbar(Toolbar toolbar)
    {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // This must run after onCreate, or onCreate's ShowAsHome would overwrite it.
        actionBarHelper.mode = ViewUtils.ActionBarMode.ShowAsBack;
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
    }

    @Override
    public void onStop()
    {
        super.onStop();
        trackScreen(null);
    }

    public static void trackScreen(String screen)
    {
        Analytics.trackScreen(screen);
    }

    public static void trackScreenAndSend(String screen)
    {
        trackScreen(screen);
        Analytics.send();
    }

    private ViewUtils actionBarHelper;
}
