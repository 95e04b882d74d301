package app.core;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlanix.TestHost;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.*;
import com.torlanix.stub.ShopApiServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MemberJobTest {
    final List<Object> events = new ArrayList<>();
    final List<String> log = new ArrayList<>();
    Context app;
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

    @Before
    public void setUp() throws Exception {
        TestHost.startServer();
        app = RuntimeEnvironment.getApplication();
        MemberDataHolder.getInstance().callback = recorder;
    }

    @After
    public void tearDown() {
        MemberDataHolder.getInstance().callback = null;
        TestHost.stopServer();
    }

    public void onEvent(Object event) {
        events.add(event);
    }

    private boolean posted(Class<?> type) {
        for (Object e : events) {
            if (type.isInstance(e)) {
                return true;
            }
        }
        return false;
    }

    private <T extends Fragment> T open(Class<T> cls, Bundle args, boolean login) {
        if (login) {
            new LoginFragment.LoginPresenter(app).login("0912345678");
        }
        Intent intent = new Intent(app, ContentRedirectActivity.class)
                .putExtra(ContentRedirectActivity.EXTRA_FRAGMENT_CLASS, cls).putExtra(ContentRedirectActivity.EXTRA_ARGUMENTS, args);
        ContentRedirectActivity activity = Robolectric.buildActivity(ContentRedirectActivity.class, intent).setup().get();
        TestHost.pump();
        return cls.cast(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }

    private static AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static CharSequence[] tapForItems(EditText field) {
        field.performClick();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
    }

    @Test
    public void memberZoneBuildsFieldsAndWritesDateAndLocation() {
        EventBus.getDefault().register(this);
        MemberzoneFragment f = open(MemberzoneFragment.class, new Bundle(), true);
        DateFieldFragment fields = f.memberZoneView.memberZoneAdapter;
        assertEquals(880001, f.memberZoneView.memberPrefs.prefs.getLong(MemberZonePrefs.MEMBER_ID_KEY, 0));
        assertEquals(4, fields.container.getChildCount());
        assertTrue(posted(MemberzoneSettingBeforeAddViewEvent.class) && posted(MemberzoneSettingAfterAddViewEvent.class));
        fields.fields.get(1).performClick();
        click(BUTTON_POSITIVE);
        TestHost.pump();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1990, picker.getDatePicker().getYear());
        assertEquals(4, picker.getDatePicker().getMonth());
        picker.updateDate(2001, 1, 3);
        click(BUTTON_POSITIVE);
        assertEquals("2001-02-03", fields.fields.get(1).getText().toString());
        assertEquals("信義區", tapForItems(fields.fields.get(3))[2]);
        tapForItems(fields.fields.get(2));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("", fields.fields.get(3).getText().toString());
        assertArrayEquals(new CharSequence[] {"西屯區", "北區"}, tapForItems(fields.fields.get(3)));
        f.getView().findViewById(R.id.memberzone_save).performClick();
        assertEquals("台中市", f.memberZoneView.memberPrefs.prefs.getString("memberzone.field.LocationState", null));
        click(BUTTON_POSITIVE);
        assertTrue(f.getActivity().isFinishing());
    }

    @Test
    public void memberZoneStoredIdDateZerosAndNoMembers() throws Exception {
        new MemberZonePrefs(app).saveMemberId(880001);
        EventBus.getDefault().register(this);
        EditText birthday = open(MemberzoneFragment.class, null, false).memberZoneView.memberZoneAdapter.fields.get(1);
        for (String text : new String[] {"", "1990/5/20"}) {
            birthday.setText(text);
            birthday.performClick();
            MemberzoneSettingDatePickerEvent e = (MemberzoneSettingDatePickerEvent) events.get(events.size() - 1);
            assertEquals(0, e.getYear() | e.getMonth() | e.getDay());
        }
        JsonObject data = ShopApiServer.loadData(null);
        data.getAsJsonObject("member").add("fields", new JsonArray());
        TestHost.stopServer();
        TestHost.server = new ShopApiServer(0, data);
        System.setProperty("app.core.API_BASE_URL", "http://127.0.0.1:" + TestHost.server.getPort());
        events.clear();
        assertEquals(0, open(MemberzoneFragment.class, null, false).memberZoneView.memberZoneAdapter.container.getChildCount());
        assertFalse(posted(MemberzoneSettingBeforeAddViewEvent.class));
    }

    @Test
    public void loginLoadsMemberDataAndTraceList() {
        new FavoriteStore(app).add(1002);
        new LoginFragment.LoginPresenter(app).login("0912345678");
        TestHost.pump();
        int all = log.indexOf("all"), vip = log.indexOf("vip880001");
        assertTrue(vip >= 0 && all > vip && log.subList(0, all).toString().contains("trace") && log.contains("trace1"));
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
        sender.sendRequest(RequestFactory.createVipInfoRequest(807, false));
        sender.sendRequest(Analytics.createRequest());
        TestHost.pump();
        assertEquals(app.getString(R.string.loadMemberDataFailure), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("API0003", "trace0"), new ArrayList<>(new TreeSet<>(log)));
        sender.sendRequest(RequestFactory.createTraceMergeRequest(807, Arrays.asList(1002)));
        TestHost.pump();
        assertTrue(log.contains("all"));
        TestHost.stopServer();
        sender.sendRequest(RequestFactory.createVipInfoRequest(807, true));
        TestHost.pump();
        assertTrue(log.contains("hide"));
        assertEquals(app.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refereeLocationFilteredAndSaved() {
        RefereeFragment f = open(RefereeFragment.class, null, true);
        click(BUTTON_POSITIVE);
        assertEquals(2, f.adapter.getCount());
        EditText filter = (EditText) f.getView().findViewById(R.id.referee_filter);
        filter.setText("台中");
        assertEquals(1, f.adapter.getCount());
        filter.setText("zzz");
        click(BUTTON_POSITIVE);
        assertEquals(2, f.adapter.getCount());
        f.getListView().performItemClick(null, 0, 1);
        click(BUTTON_NEUTRAL);
        TestHost.pump();
        click(BUTTON_POSITIVE);
        assertEquals("台北信義店", f.storeInfo.preferences.getString("newrefereeStore", null));
        assertTrue(f.getActivity().isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    private RefereeEmployeeFragment employees() {
        Bundle args = new Bundle();
        args.putInt("com.torlanix.location.id", 1);
        args.putString("com.torlanix.location.name", "台北信義店");
        return open(RefereeEmployeeFragment.class, args, true);
    }

    private static void pick(RefereeEmployeeFragment f, int position) {
        f.getListView().performItemClick(null, position, f.adapter.getItemId(position));
        click(BUTTON_POSITIVE);
        TestHost.pump();
    }

    @Test
    public void refereeEmployeePickedAndSaved() {
        RefereeEmployeeFragment f = employees();
        assertEquals(3, f.adapter.getCount());
        assertEquals(app.getString(R.string.referee_not_employee_allocation), f.adapter.getItem(0).FullName);
        pick(f, 2);
        assertEquals("林志強", f.storeInfo.preferences.getString("newrefereeName", null));
        assertTrue(f.getActivity().isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refereeUnknownEmployeeThenAlreadySet() {
        RefereeEmployeeFragment f = employees();
        f.employees.get(1).Id = 999;
        pick(f, 1);
        assertTrue(f.getActivity().isFinishing());
        assertNull(f.storeInfo.preferences.getString("newrefereeStore", null));
        pick(f, 2);
        pick(f, 2);
        assertEquals("已設定過推薦人：林志強", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
