/*
 * Static entry points that build ActivityLauncher objects, or a RouteInfo, with extras, intent
 * action, flags and animations, and start them. For Fragment targets, to() sets
 * ContentRedirectActivity.ACTION on the launcher. The layout-template dispatcher, the sale-page
 * helper and loginFirst all build on to(). mainTab and open use CLEAR_TOP | SINGLE_TOP, so an
 * existing MainActivity is brought forward instead of stacked.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.product.LargePicturePagerActivity;

import java.util.ArrayList;

/** Opens screens: sale pages, layout targets, web pages, main tabs, login redirects. */
public final class Navigator {
    public static final String ACTION_HOT_RANKING = "com.torlanix.HOT_RANKING";
    public static final String EXTRA_MAIN_TAB = "com.torlanix.extra.mainTab";
    public static final String EXTRA_SHOP_CATEGORY_ID = "com.torlanix.extra.shopCategoryId";
    public static final String EXTRA_TITLE = "com.torlanix.extra.title";
    public static final String EXTRA_INFO_MODULE_ID = "com.torlanix.extra.infoModuleId";

    private Navigator() {
    }

    /**
     * Opens the Home tab of MainActivity through mainTab.
     */
    public static void navigate(Activity activity) {
        mainTab(MainPagerHolder.MainTab.Home).start(activity);
    }

    public static void navigate(Context context, int position, LayoutTemplateData template) {
        TargetType type;
        // A null TargetInfo, a null TargetType or a name not in TargetType ends navigation
        // silently, with no screen opened.
        try {
            type = TargetType.valueOf(template.TargetInfo.TargetType);
        } catch (IllegalArgumentException | NullPointerException e) {
            return;
        }
        // TargetId is used by the SalePage, Category, Article, Album and Promotion cases, and not
        // by Url or the default.
        int id = template.TargetInfo.TargetId;
        Bundle extras = new Bundle();
        switch (type) {
            case SalePage:
                // Layout targets always pass category -1 and Shop as the origin.
                navigateToSalePage(context, id, -1, NavigationTarget.Shop);
                break;
            case Category:
                new ShopCategoryLauncher(context, id).launch();
                break;
            case Url:
                extras.putString("com.torlanix.extra.url", template.TargetInfo.TargetUrl);
                to(WebPageFragment.class, extras).start(context);
                break;
            // Article and Album share one path: the info-module id and the template title go to
            // TopicActivity.
            case Article:
            case Album:
                extras.putInt(EXTRA_INFO_MODULE_ID, id);
                extras.putString(EXTRA_TITLE, template.Title);
                to(TopicActivity.class, extras).start(context);
                break;
            case Promotion:
                extras.putInt("promotionId", id);
                to(ContentRedirectActivity.class, extras).start(context);
                break;
            // Any other TargetType falls back to the Home tab.
            default:
                mainTab(MainPagerHolder.MainTab.Home).start(context);
        }
    }

    public static void navigateToSalePage(Context context, int salePageId, int categoryId, NavigationTarget target) {
        Bundle extras = new Bundle();
        extras.putInt("com.torlanix.product.extra.salePageId", salePageId);
        extras.putInt("com.torlanix.product.extra.categoryId", categoryId);
        extras.putSerializable("com.torlanix.product.extra.categoryType", target);
        to(ListItem.class, extras).start(context);
    }

    public static ActivityLauncher to(Class<?> target, Bundle extras) {
        ActivityLauncher launcher = new ActivityLauncher();
        launcher.activityClass = target;
        launcher.extras = extras;
        // isAssignableFrom matches any subclass of Fragment. ContentRedirectActivity itself also
        // gets the action, and other activity classes are launched without one.
        if (Fragment.class.isAssignableFrom(target) || target == ContentRedirectActivity.class) {
            launcher.action = ContentRedirectActivity.ACTION;
        }
        // Each launcher from to() slides in from the left over a static exit animation.
        launcher.enterAnimResId = R.anim.slide_in_left;
        launcher.exitAnimResId = R.anim.static_anim;
        return launcher;
    }

    public static void navigateTo(Activity activity, Class<?> target, Bundle extras) {
        to(target, extras).start(activity);
    }

    /**
     * Unlike to(), this sets the fragment and request code on the launcher, and sets no action or
     * animations. It starts from fragment.getActivity().
     */
    public static void openPictures(Fragment fragment, int requestCode, ArrayList<String> urls, int index,
                                    LargePicturePagerActivity.PictureDescription description) {
        Bundle extras = new Bundle();
        extras.putStringArrayList(LargePicturePagerActivity.EXTRA_URLS, urls);
        extras.putInt(LargePicturePagerActivity.EXTRA_INDEX, index);
        extras.putSerializable(LargePicturePagerActivity.EXTRA_DESCRIPTION, description);
        ActivityLauncher launcher = new ActivityLauncher();
        launcher.activityClass = LargePicturePagerActivity.class;
        launcher.extras = extras;
        launcher.fragment = fragment;
        launcher.requestCode = requestCode;
        launcher.start(fragment.getActivity());
    }

    /**
     * Builds a route to MainActivity with ACTION_HOT_RANKING and the slide-in animations. open()
     * starts it.
     */
    public static RouteInfo createRoute(String title) {
        RouteInfo route = new RouteInfo();
        route.targetClass = MainActivity.class;
        route.action = ACTION_HOT_RANKING;
        route.enterAnim = R.anim.slide_in_left;
        route.exitAnim = R.anim.static_anim;
        return route;
    }

    public static void open(Context context, RouteInfo route) {
        ActivityLauncher launcher = new ActivityLauncher();
        launcher.activityClass = route.targetClass;
        launcher.action = route.action;
        launcher.enterAnimResId = route.enterAnim;
        launcher.exitAnimResId = route.exitAnim;
        // Routes carry no extras. CLEAR_TOP | SINGLE_TOP brings an existing MainActivity forward
        // instead of adding a new one.
        launcher.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        launcher.start(context);
    }

    public static ActivityLauncher mainTab(MainPagerHolder.MainTab tab) {
        ActivityLauncher launcher = new ActivityLauncher();
        launcher.activityClass = MainActivity.class;
        launcher.extras = new Bundle();
        // The tab travels by its enum name, e.g. "Home".
        launcher.extras.putString(EXTRA_MAIN_TAB, tab.name());
        launcher.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        return launcher;
    }

    public static ActivityLauncher loginFirst(Class<?> target, Bundle arguments) {
        // Copies the caller's bundle, so prepareArguments changes only the copy; null becomes an
        // empty bundle.
        Bundle args = arguments != null ? new Bundle(arguments) : new Bundle();
        ViewUtils.prepareArguments(args);
        ActivityLauncher launcher = to(target, args);
        // LoginFragment is set as the launcher's fallback class. The flags are set here because
        // to() sets none.
        launcher.fallbackClass = LoginFragment.class;
        launcher.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP;
        return launcher;
    }

    public static void close(Fragment fragment) {
        FragmentManager manager = fragment.getFragmentManager();
        // Pops the fragment back stack when it has entries, and otherwise finishes the host
        // activity. A fragment with no manager and no activity does nothing.
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
