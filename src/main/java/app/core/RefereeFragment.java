/*
 * Runs the screen for picking a referee location. onActivityCreated either shows a previously
 * saved store or loads the shop's locations. Text typed in the filter field narrows
 * LocationAdapter. Tapping a location either opens the employee list or sends request 9003 with
 * employee 0. Request results and errors arrive through the BaseFragment callbacks, which handle
 * only requests still in pendingRequests. Several dialog listeners act on the fragment through the
 * static helpers.
 */
package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.*;
import android.widget.*;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.php.PhpLocationItem;
import com.torlanix.data.model.referee.RefereeInsert;
import com.torlanix.data.model.referee.RefereeLocationList;

import java.util.*;

/** Referee location list, filtered by the search text. */
public class RefereeFragment extends BaseFragment implements AdapterView.OnItemClickListener, TextWatcher {

    /**
     * Read in onCreateView, so it is set before onActivityCreated reads the saved
     * "newrefereeStore" entry.
     */
    PrefsHelper.StoreInfo storeInfo;
    RefereeLocationList locationResult;
    RefereeInsert refereeResult;
    LocationAdapter adapter;
    String initialFilter = "";
    /**
     * Written through setLocationReset. When true, a location list that came back distance-sorted
     * is applied without the warning dialog.
     */
    private boolean locationReset;
    private ProgressBar progressBar;

    /** Rows whose name or address contains filter. */
    static final class LocationAdapter extends BaseAdapter {
        /**
         * items holds every loaded location. shown is the subset matching filter, and the count,
         * item and id methods read only shown.
         */
        final ArrayList<PhpLocationItem> items = new ArrayList<PhpLocationItem>();
        final ArrayList<PhpLocationItem> shown = new ArrayList<PhpLocationItem>();
        String filter = "";

        @Override
        public void notifyDataSetChanged() {
            shown.clear();
            for (PhpLocationItem item : items) {
                // Name and address are joined with a space and matched with a case-sensitive
                // contains. A filter of "Park" keeps a row named "Central" at "12 Park Rd", and a
                // null filter keeps every row.
                if (filter == null || (item.LocationName + " " + item.Address).contains(filter)) {
                    shown.add(item);
                }
            }
            // shown is rebuilt before the superclass notifies observers, so the list reads the new
            // count.
            super.notifyDataSetChanged();
        }

        public int getCount() {
            return shown.size();
        }

        public PhpLocationItem getItem(int position) {
            return shown.get(position);
        }

        public long getItemId(int position) {
            return shown.get(position).Id;
        }

        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).LocationName);
            ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).Address);
            return view;
        }
    }

    static void setLocationReset(RefereeFragment fragment, boolean reset) {
        fragment.locationReset = reset;
    }

    /**
     * A null list leaves items empty, and the list then shows no rows.
     */
    static void updateLocationList(RefereeFragment fragment, ArrayList<PhpLocationItem> list) {
        fragment.adapter.items.clear();
        if (list != null) {
            fragment.adapter.items.addAll(list);
        }
        fragment.adapter.notifyDataSetChanged();
    }

    /**
     * Shows the progress bar, then sends the location-list request with the memory cache enabled.
     * onRequestFinished or onRequestDataError hides the bar again.
     */
    static void reload(RefereeFragment fragment) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        Request request = new Request(ShopRequestService.TYPE_LOCATION_LIST);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.shopId", String.valueOf(AppConfig.getInstance().shopId));
        fragment.sendRequest(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_referee, container, false);
        storeInfo = PrefsHelper.getStoreInfo(AppContext.getInstance());
        progressBar = (ProgressBar) view.findViewById(R.id.referee_progress_bar);
        ((EditText) view.findViewById(R.id.referee_filter)).addTextChangedListener(this);
        ViewUtils.setTitle(toolbar.getString(R.string.referee_change_title), toolbar);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the cart and alternate action bar items on this screen after the superclass builds
        // the menu.
        actionBarMenuState.cartItem.setVisible(false);
        actionBarMenuState.alternateItem.setVisible(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new LocationAdapter();
        // The filter is set before the first load, so the first list built by updateLocationList
        // is already narrowed by initialFilter.
        adapter.filter = initialFilter;
        setListAdapter(adapter);
        getListView().setOnItemClickListener(this);
        // A stored "newrefereeStore" value is shown in a dialog instead of loading the list.
        // reload runs only when no value is stored.
        String saved = storeInfo.preferences.getString("newrefereeStore", null);
        if (saved != null) {
            showDialog(saved, new CloseDialogListener(this));
        } else {
            reload(this);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** Filters the rows; no match offers the initial filter back (ResetAdapterListener). */
    public void afterTextChanged(Editable s) {
        // Surrounding spaces are trimmed, so " Park " filters the same as "Park".
        adapter.filter = s.toString().trim();
        adapter.notifyDataSetChanged();
        // The no-match dialog appears only when locations are loaded but none match, not when the
        // list itself is empty.
        if (adapter.getCount() == 0 && !adapter.items.isEmpty()) {
            new AlertDialog.Builder(getActivity()).setMessage("找不到符合「" + adapter.filter + "」的門市")
                    .setPositiveButton(R.string.ok, new ResetAdapterListener(this)).show();
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // remove returns false for a request this fragment did not send or already handled. The
        // result is also dropped once the fragment is detached.
        if (!pendingRequests.remove(request) || getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        if (request.getRequestType() == ShopRequestService.TYPE_LOCATION_LIST) {
            ArrayList<PhpLocationItem> list = resultData.getParcelableArrayList("com.torlanix.extra.php.locationList");
            locationResult = new RefereeLocationList(list);
            // The list is applied directly when the answer was not distance-sorted, when a reset
            // was requested, or when the list is null. Otherwise a non-cancelable dialog with
            // LocationResetListener comes first.
            if (!resultData.getBoolean("com.torlanix.extra.php.locationListstoreSort") || locationReset || list == null) {
                updateLocationList(this, list);
            } else {
                new AlertDialog.Builder(getActivity()).setMessage("無法依距離排序，將顯示全部門市")
                        .setPositiveButton(R.string.ok, new LocationResetListener(this)).setCancelable(false).show();
            }
        } else if (request.getRequestType() == 9003 && (refereeResult = resultData.getParcelable("com.torlanix.extra.referee.insert")) != null) {
            // On API0001 the saved location's name is shown, and confirming runs
            // SaveRefereeListener.
            if ("API0001".equals(refereeResult.getReturnCode())) {
                showDialog(refereeResult.getDatum().LocationName, new SaveRefereeListener(this));
            } else if ("API2002".equals(refereeResult.getReturnCode())) {
                getActivity().finish();
                Navigator.navigate(getActivity());
            } else {
                // Any other return code shows the server's message with a dialog that runs
                // CloseDialogListener.
                showDialog(refereeResult.getMessage(), new CloseDialogListener(this));
            }
        }
    }

    /**
     * Not cancelable, so the user leaves only through the confirm button and its listener.
     */
    private void showDialog(String message, DialogInterface.OnClickListener positive) {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.referee_change_title).setMessage(message)
                .setPositiveButton(R.string.label_confirm, positive).setCancelable(false).show();
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        // Connection failures take the same path as data errors, including the retry dialog.
        onRequestDataError(request);
    }

    /** Load or insert failed: retry (ReloadListener) or close (CloseDialogListener). */
    @Override
    public void onRequestDataError(Request request) {
        // The same pendingRequests check as onRequestFinished, so a stale or already handled
        // failure shows no dialog.
        if (pendingRequests.remove(request) && getActivity() != null) {
            progressBar.setVisibility(View.GONE);
            new AlertDialog.Builder(getActivity()).setMessage(R.string.connection_error)
                    .setPositiveButton("重試", new ReloadListener(this))
                    .setNegativeButton(R.string.label_cancel, new CloseDialogListener(this)).setCancelable(false).show();
        }
    }

    /** A location: list its employees, or save it with no employee (9003). */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position refers to the filtered rows, so getItem reads from shown and returns the
        // tapped location.
        final PhpLocationItem item = adapter.getItem(position);
        // One listener serves both the positive and the neutral button and tells them apart by
        // which. The negative button has a null listener, so it only closes the dialog.
        DialogInterface.OnClickListener choice = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Bundle args = new Bundle();
                    // Passes the location id and name to RefereeEmployeeFragment. Its confirm
                    // listener later sends them with 9003 together with the chosen employee.
                    args.putInt("com.torlanix.location.id", item.Id);
                    args.putString("com.torlanix.location.name", item.LocationName);
                    Navigator.to(RefereeEmployeeFragment.class, args).start(getActivity());
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);
                Request request = new Request(9003);
                request.put("com.torlanix.extra.shopId", String.valueOf(AppConfig.getInstance().shopId));
                request.put("com.torlanix.extra.locationId", String.valueOf(item.Id));
                // Employee "0" matches the id of the "not an employee" entry described on
                // RefereeAdapter.
                request.put("com.torlanix.extra.employeeId", "0");
                sendRequest(request);
            }
        };
        new AlertDialog.Builder(getActivity()).setTitle(R.string.referee_confirm_title).setMessage(item.LocationName)
                .setPositiveButton(R.string.referee_employee_title, choice)
                .setNeutralButton(R.string.referee_not_employee_allocation, choice)
                .setNegativeButton(R.string.label_cancel, null).show();
    }
}
