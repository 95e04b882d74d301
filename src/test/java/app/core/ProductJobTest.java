package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.TestHost;
import com.torlanix.product.LargePicturePagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductJobTest {
    @Before
    public void setUp() throws Exception {
        TestHost.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
    }

    @After
    public void tearDown() {
        TestHost.stopServer();
    }

    private static ListItem open(int salePageId) {
        Navigator.navigateToSalePage(RuntimeEnvironment.getApplication(), salePageId, -1, NavigationTarget.Shop);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        long t0 = System.currentTimeMillis();
        ListItem activity = Robolectric.buildActivity(ListItem.class, intent).setup().get();
        long t1 = System.currentTimeMillis();
        TestHost.pump();
        System.out.println("TIMING setup " + (t1 - t0) + " pump " + (System.currentTimeMillis() - t1));
        return activity;
    }

    private static <T extends Fragment> T page(ListItem activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String rows(View root, int id) {
        StringBuilder sb = new StringBuilder();
        ViewGroup group = root.findViewById(id);
        for (int i = 0; i < group.getChildCount(); i++) {
            for (TextView t : new TextView[] {group.getChildAt(i).findViewById(R.id.spec_label),
                    group.getChildAt(i).findViewById(R.id.spec_value), group.getChildAt(i).findViewById(R.id.text_row)}) {
                if (t != null) {
                    sb.append(t.getText()).append('|');
                }
            }
        }
        return sb.toString();
    }

    @Test
    public void productPageShowsTheSalePage() {
        ListItem activity = open(1001);
        SalePageFragment fragment = page(activity, SalePageFragment.class);
        View v = fragment.getView();
        assertEquals("棉質圓領T恤", text(v, R.id.salepage_title));
        assertEquals("1/2", text(v, R.id.salepage_page_indicator));
        assertEquals("$390", text(v, R.id.salepage_price));
        assertEquals("原價$590", text(v, R.id.salepage_suggest_price));
        System.out.println("SPEC " + rows(v, R.id.salepage_spec_container));
        System.out.println("DESC " + rows(v, R.id.salepage_description_container));
        System.out.println("SHORT " + rows(v, R.id.salepage_short_description_container));
        System.out.println("TPL " + rows(v, R.id.salepage_template_container));
        System.out.println("SVC " + text(v, R.id.salepage_service_info));
        ViewGroup hot = v.findViewById(R.id.salepage_hot_grid);
        System.out.println("HOT " + hot.getChildCount());
        hot.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("NEXT " + next + " " + next.getExtras());
    }

    @Test
    public void shareMenu() {
        ListItem activity = open(1001);
        SalePageFragment fragment = page(activity, SalePageFragment.class);
        fragment.getView().findViewById(R.id.salepage_menu_button).performClick();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d + " " + org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
        android.app.AlertDialog ad = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        if (ad != null) {
            System.out.println("ITEMS " + ad.getListView().getAdapter().getCount());
            for (int i = 0; i < 4; i++) {
                org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
                fragment.getView().findViewById(R.id.salepage_menu_button).performClick();
                ad = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
                shadowOf(ad).clickOnItem(i);
                TestHost.pump();
                Intent next = shadowOf(activity).getNextStartedActivity();
                System.out.println("SHARE " + i + " " + next + " " + (next == null ? "" : next.getExtras()));
                if (next != null && next.getParcelableExtra(Intent.EXTRA_INTENT) != null) System.out.println("  INNER " + ((Intent) next.getParcelableExtra(Intent.EXTRA_INTENT)).getExtras());
                System.out.println("  TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
