/*
 * Exercises the member area under Robolectric against the stub shop server: the member zone form,
 * loading member data at login, the listener that sends member requests, and the referee screens.
 * The test object subscribes itself to EventBus in the tests that need it, and onEvent stores
 * every event in events. recorder is placed on the MemberDataHolder singleton and writes each
 * callback as a short string into log. open() either starts ContentRedirectActivity straight on a
 * fragment class or first logs in and takes the intent that a MainActivity menu item starts.
 * Dialogs are driven through ShadowAlertDialog, and TestHost.pump lets server answers arrive.
 */
package app.core;

import static android.content.DialogInterface.*;
import static app.core.ContentRedirectActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlanix.TestHost;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.MemberzoneSettingDatePickerEvent;
import com.torlanix.stub.ShopApiServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MemberJobTest {
    /**
     * Filled only while the test is subscribed; the checks read its order or its last entry.
     */
    final List<Object> events = new ArrayList<>();
    final List<String> log = new ArrayList<>();
    Context app;
    /**
     * Writes each callback as a string: the return code when there is no datum, "vip" plus the
     * card id, "trace" plus the page count, or "all".
     */
    final MemberDataHolder.Callback recorder = new MemberDataHolder.Callback() {
        public void onVipMemberDataLoaded(VipMemberDataRoot d) {
            log.add(d.getDatum() == null ? d.getReturnCode() : "vip" + d.getDatum().getVipShopMemberCard().getId());
        }
        public void onTraceSalePagesLoaded(ArrayList<SalePageShort> pages) {
            log.add("trace" + pages.size());
        }
        public void onAllDataLoaded() {
            log.add("all");
        }
    };

    @Before public void setUp() throws Exception {
        TestHost.startServer();
        app = RuntimeEnvironment.getApplication();
        // The holder is a singleton, so tearDown removes the recorder so that no other test writes
        // into this log.
        MemberDataHolder.getInstance().callback = recorder;
    }

    @After public void tearDown() {
        MemberDataHolder.getInstance().callback = null;
        TestHost.stopServer();
    }

    /**
     * Because it takes Object, every posted event is recorded, whatever its type.
     */
    public void onEvent(Object event) {
        events.add(event);
    }

    /** Logged in, from MainActivity's menu item (after its own start); with item 0, straight to the screen. */
    private <T extends Fragment> T open(Class<T> cls, Bundle args, int menuItem) {
        // Used as is when menuItem is 0, which opens the fragment without logging in.
        Intent intent = new Intent(app, ContentRedirectActivity.class).putExtra(EXTRA_FRAGMENT_CLASS, cls).putExtra(EXTRA_ARGUMENTS, args);
        if (menuItem != 0) {
            // The login happens first so that the menu item opens the member screen itself.
            new LoginFragment.LoginPresenter(app).login("0912345678");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestHost.pump();
            shadowOf(main).clickMenuItem(menuItem);
            // The intent started by the menu item replaces the direct one built above.
            intent = shadowOf(main).getNextStartedActivity();
        }
        ContentRedirectActivity activity = Robolectric.buildActivity(ContentRedirectActivity.class, intent).setup().get();
        // The fragment's own requests are answered before it is returned.
        TestHost.pump();
        return cls.cast(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }

    private static void click(int button) {
        // The main looper is idled so that work posted by the button's listener runs before the
        // next check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static CharSequence[] tapForItems(EditText field) {
        field.performClick();
        // Tapping a field opens a list dialog; its items are the choices offered for that field.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
    }

    @Test
    public void memberZoneBuildsFieldsAndWritesDateAndLocation() {
        EventBus.getDefault().register(this);
        MemberzoneFragment f = open(MemberzoneFragment.class, null, R.id.action_memberzone);
        List<EditText> in = f.memberZoneView.memberZoneAdapter.fields;
        // The member id from the login answer was stored in preferences.
        assertEquals(880001, f.memberZoneView.memberPrefs.prefs.getLong(MemberZonePrefs.MEMBER_ID_KEY, 0));
        assertEquals(4, f.memberZoneView.memberZoneAdapter.container.getChildCount());
        // The form posts an event before it adds its views, while adding them and after, in that
        // order.
        assertTrue(events.toString().matches(".*BeforeAddView.*AddViewDone.*AfterAddView.*"));
        // Tapping the birthday field first shows a dialog; confirming it leads to the date picker.
        in.get(1).performClick();
        click(BUTTON_POSITIVE);
        TestHost.pump();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Months are zero-based, so 4 is May of the stored 1990-5-20.
        assertEquals(4, picker.getDatePicker().getMonth()); // 1990-5-20
        // Month 1 is February, so the field shows 2001-02-03.
        picker.updateDate(2001, 1, 3);
        click(BUTTON_POSITIVE);
        assertEquals("2001-02-03", in.get(1).getText().toString());
        assertEquals("信義區", tapForItems(in.get(3))[2]);
        tapForItems(in.get(2));
        // Picking the second city changes the districts offered to its own two.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertArrayEquals(new CharSequence[] {"西屯區", "北區"}, tapForItems(in.get(3)));
        // Saving writes the chosen city, and the confirm dialog then closes the screen.
        f.getView().findViewById(R.id.memberzone_save).performClick();
        assertEquals("台中市", f.memberZoneView.memberPrefs.prefs.getString("memberzone.field.LocationState", null));
        click(BUTTON_POSITIVE);
        assertTrue(f.getActivity().isFinishing());
    }

    @Test
    public void memberZoneStoredIdDateZerosAndNoMembers() throws Exception {
        // With the id already stored, open() can go straight to the screen without a login.
        new MemberZonePrefs(app).saveMemberId(880001);
        EventBus.getDefault().register(this);
        EditText birthday = open(MemberzoneFragment.class, null, 0).memberZoneView.memberZoneAdapter.fields.get(1);
        // Neither an empty field nor a date with slashes parses, so the event carries zero for
        // year, month and day; ORing them is zero only when all three are.
        for (String text : new String[] {"", "1990/5/20"}) {
            birthday.setText(text);
            birthday.performClick();
            MemberzoneSettingDatePickerEvent e = (MemberzoneSettingDatePickerEvent) events.get(events.size() - 1);
            assertEquals(0, e.getYear() | e.getMonth() | e.getDay());
        }
        // The server is rebuilt on a new port with an empty field list, and the base URL property
        // is updated so the app reaches it.
        JsonObject data = ShopApiServer.loadData(null);
        data.getAsJsonObject("member").add("fields", new JsonArray());
        TestHost.stopServer();
        TestHost.server = new ShopApiServer(0, data);
        System.setProperty("app.core.API_BASE_URL", "http://127.0.0.1:" + TestHost.server.getPort());
        events.clear();
        assertEquals(0, open(MemberzoneFragment.class, null, 0).memberZoneView.memberZoneAdapter.container.getChildCount());
        assertFalse(events.toString().contains("AddView"));
    }

    @Test
    public void loginLoadsMemberDataAndTraceList() {
        new FavoriteStore(app).add(1002);
        new LoginFragment.LoginPresenter(app).login("0912345678");
        TestHost.pump();
        // Logging in stores the member id from the answer.
        assertEquals(880001, new MemberZonePrefs(app).prefs.getLong(MemberZonePrefs.MEMBER_ID_KEY, 0));
        new FavoriteStore(app).preferences.edit().clear().commit();
        new FavoriteStore(app).add(1003);
        new LoginFragment.LoginPresenter(app).login("0912345678");
        TestHost.pump();
        // The second login sent only 1003, so 1002 can only come back from the server's copy of
        // the first merge.
        assertEquals(new HashSet<>(Arrays.asList("1002", "1003")), new FavoriteStore(app).preferences.getStringSet("ids", null));
    }

    @Test
    public void allLoadedOnlyAfterAllThreeErrorsHideAndToast() {
        TraceMemberDataListener sender = new TraceMemberDataListener(app, new ActionCallback() {
            public void showLoading() {
            }
            public void hideLoading() {
                log.add("hide");
            }
        });
        // Both requests are sent before one pump, so their answers may arrive in either order.
        sender.sendRequest(RequestFactory.createVipInfoRequest(807, false));
        sender.sendRequest(Analytics.createRequest());
        TestHost.pump();
        assertEquals(app.getString(R.string.loadMemberDataFailure), ShadowToast.getTextOfLatestToast());
        // The TreeSet sorts the log and drops duplicates, so the check does not depend on which
        // answer came first.
        assertEquals(Arrays.asList("API0003", "trace0"), new ArrayList<>(new TreeSet<>(log)));
        sender.sendRequest(RequestFactory.createTraceMergeRequest(807, Arrays.asList(1002)));
        TestHost.pump();
        // "all" appears only after the third request has answered.
        assertTrue(log.contains("all"));
        // With the server down the request fails to connect, which hides the loading view and
        // shows the connection error.
        TestHost.stopServer();
        sender.sendRequest(RequestFactory.createVipInfoRequest(807, true));
        TestHost.pump();
        assertTrue(log.contains("hide"));
        assertEquals(app.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refereeLocationReloadedFilteredAndSaved() throws Exception {
        // The first load fails with the server down; the server is back before the retry is
        // clicked.
        TestHost.stopServer();
        RefereeFragment f = open(RefereeFragment.class, null, R.id.action_referee);
        TestHost.startServer();
        click(BUTTON_POSITIVE); // retry (ReloadListener)
        TestHost.pump();
        click(BUTTON_POSITIVE); // no distance sort: all (LocationResetListener)
        assertEquals(2, f.adapter.getCount());
        EditText filter = f.getView().findViewById(R.id.referee_filter);
        // Filtering narrows the list to the one location whose text matches.
        filter.setText("台中");
        assertEquals(1, f.adapter.getCount());
        // A filter with no match brings up a dialog, and confirming it shows all locations again.
        filter.setText("zzz");
        click(BUTTON_POSITIVE);
        assertEquals(2, f.adapter.getCount());
        // Item 0 is clicked with id 1; the neutral and positive buttons then confirm the store.
        f.getListView().performItemClick(null, 0, 1);
        click(BUTTON_NEUTRAL);
        TestHost.pump();
        click(BUTTON_POSITIVE);
        assertEquals("台北信義店", f.storeInfo.preferences.getString("newrefereeStore", null));
        assertMainStarted(f);
    }

    /**
     * The screen must close and start MainActivity.
     */
    private static void assertMainStarted(Fragment f) {
        assertTrue(f.getActivity().isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    private static void pick(RefereeEmployeeFragment f, int position) {
        // The adapter's id for the position is passed with the click.
        f.getListView().performItemClick(null, position, f.adapter.getItemId(position));
        click(BUTTON_POSITIVE);
        TestHost.pump();
    }

    @Test
    public void refereeEmployeeSavedOrServerAnswers() {
        new LoginFragment.LoginPresenter(app).login("0912345678");
        RefereeEmployeeFragment f = open(RefereeEmployeeFragment.class, new Intent().putExtra("com.torlanix.location.id", 1)
                .putExtra("com.torlanix.location.name", "台北信義店").getExtras(), 0);
        // Row 0 is the choice for having no employee as referee.
        assertEquals(app.getString(R.string.referee_not_employee_allocation), f.adapter.getItem(0).FullName);
        // The id is changed before the pick; after it MainActivity starts but no store is saved.
        f.employees.get(1).Id = 999;
        pick(f, 1);
        assertMainStarted(f);
        assertNull(f.storeInfo.preferences.getString("newrefereeStore", null));
        pick(f, 2);
        assertEquals("林志強", f.storeInfo.preferences.getString("newrefereeName", null));
        assertMainStarted(f);
        // Picking again after a referee is set gets a message naming the saved referee.
        pick(f, 2);
        assertEquals("已設定過推薦人：林志強", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        Request noList = new Request(9002);
        // The request is added to pendingRequests so that onRequestFinished handles it.
        f.pendingRequests.add(noList);
        f.onRequestFinished(noList, new Bundle()); // an answer without the employee list
        // An answer without a list leaves the three rows as they were.
        assertEquals(3, f.adapter.getCount());
    }
}
