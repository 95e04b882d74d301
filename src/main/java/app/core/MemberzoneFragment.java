/*
 * Shows the member-zone settings screen. MemberZoneView loads the fields into a DateFieldFragment,
 * which holds the EditText list that the save button later reads. While the fragment is started,
 * it listens on the event bus for taps on a date field and asks for confirmation before
 * DatePickerDialogListener opens a picker. Saving writes the text of each field into the
 * member-zone preferences, keyed by the field's tag. It then shows a dialog that can't be
 * cancelled, whose OK goes through FinishDialogListener.
 */
package app.core;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.EditText;

import com.torlanix.event.MemberzoneSettingDatePickerEvent;

/** Member-zone settings: fields loaded by MemberZoneView and built by DateFieldFragment. */
public class MemberzoneFragment extends Fragment implements View.OnClickListener {

    public static final String ARG_MEMBER_ZONE_ID = "com.torlanix.extra.memberZoneId";

    MemberZoneView memberZoneView;
    /**
     * Created with the fragment, so the same instance is the view's location listener and also
     * holds the fields that onClick saves.
     */
    private final DateFieldFragment dateFieldFragment = new DateFieldFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_memberzone, container, false);
        memberZoneView = (MemberZoneView) view.findViewById(R.id.memberzone_view);
        // Both directions are wired before loadMemberZone below, which receives this same
        // dateFieldFragment.
        memberZoneView.locationListener = dateFieldFragment;
        dateFieldFragment.itemListener = new LocationFieldListener(this);
        view.findViewById(R.id.memberzone_save).setOnClickListener(this);
        ViewUtils.setTitle(getString(R.string.memberzone_title), getActivity());
        // Without arguments the id defaults to 0, and getInt also returns 0 when the key is
        // absent.
        int memberZoneId = getArguments() != null ? getArguments().getInt(ARG_MEMBER_ZONE_ID) : 0;
        memberZoneView.loadMemberZone(dateFieldFragment, memberZoneId);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so date-picker events are handled only
        // while the fragment is started.
        EventBus.getDefault().register(this, false, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /** A date field was tapped: confirm, then open the picker. */
    public void onEventMainThread(MemberzoneSettingDatePickerEvent event) {
        new AlertDialog.Builder(getActivity())
                .setMessage("請選擇日期，儲存後將更新您的會員資料")
                .setPositiveButton(R.string.label_confirm, new DatePickerDialogListener(this, event))
                .setNegativeButton(R.string.label_cancel, null)
                .show();
    }

    /** Saves the field values (by column name) in the member-zone preferences, then closes. */
    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = memberZoneView.memberPrefs.prefs.edit();
        for (EditText field : dateFieldFragment.fields) {
            // The key is "memberzone.field." plus the tag, e.g. a field tagged "birthday" is
            // stored under "memberzone.field.birthday". A null tag gives "memberzone.field.null",
            // and fields sharing a tag overwrite each other, so the last one wins.
            editor.putString("memberzone.field." + field.getTag(), field.getText().toString());
        }
        // All fields are written in one commit, synchronously, before the confirmation dialog
        // appears.
        editor.commit();
        new AlertDialog.Builder(getActivity())
                .setMessage("已儲存")
                .setPositiveButton(R.string.ok, new FinishDialogListener(this))
                .setCancelable(false)
                .show();
    }
}
