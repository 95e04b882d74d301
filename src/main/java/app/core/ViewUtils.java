/*
 * Holds an activity's action-bar mode, and offers static helpers that set a full-size custom
 * action-bar view, set a title on either the support action bar or the plain activity, and add the
 * configured shop id to fragment arguments.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

/** Action-bar helper held by BaseActivity (its mode), plus static title helpers. */
public class ViewUtils {
    public enum ActionBarMode { ShowAsHome, ShowAsBack }

    /**
     * Stays ShowAsHome until the owning activity changes it.
     */
    public ActionBarMode mode = ActionBarMode.ShowAsHome;

    public static void setupActionBarView(View view, BaseActivity activity) {
        // Expects the activity to have a support action bar, and stretches the custom view to fill
        // it in both directions.
        activity.getSupportActionBar().setCustomView(view, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void setActionBarTitle(String title, ActionBar actionBar) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public static void setTitle(String title, Context context) {
        // An AppCompatActivity without a support action bar falls through to Activity.setTitle; a
        // context that is not an activity is ignored.
        if (context instanceof AppCompatActivity && ((AppCompatActivity) context).getSupportActionBar() != null) {
            ((AppCompatActivity) context).getSupportActionBar().setTitle(title);
        } else if (context instanceof Activity) {
            ((Activity) context).setTitle(title);
        }
    }

    public static void prepareArguments(Bundle arguments) {
        // Overwrites any shop id already in the bundle with the one from AppConfig.
        arguments.putInt("com.torlanix.shoppingcartv3.shopId", AppConfig.getInstance().shopId);
    }
}
