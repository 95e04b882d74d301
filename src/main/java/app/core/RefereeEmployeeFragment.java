/*
 * Fragment that lists the employees of one location and lets the user pick one. onCreate reads the
 * location id and name from the arguments. onResume sends request 9002 for that location's
 * employees, and onRequestFinished fills the list with a leading placeholder row. Tapping an
 * employee opens a confirmation dialog that uses RefereeConfirmListener and RefereeCancelListener.
 * For request 9003, it saves the returned store and name to preferences and leaves the screen, or
 * it shows the server message. Only responses to requests still in pendingRequests are handled.
 */
package app.core;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.referee.RefereeEmployeeList;
import com.torlanix.data.model.referee.RefereeEmployeeListInfo;
import com.torlanix.data.model.referee.RefereeInsert;

import java.util.ArrayList;

public class RefereeEmployeeFragment extends BaseFragment
        implements AdapterView.OnItemClickListener {

    /**
     * Preferences holder where a 9003 result's store and name are saved; it is loaded in
     * onCreateView.
     */
    PrefsHelper.StoreInfo storeInfo;
    /**
     * Starts empty and is replaced by the server's list, which gets a placeholder row at index 0.
     */
    ArrayList<RefereeEmployeeListInfo> employees;
    RefereeAdapter adapter;
    /**
     * Latest 9003 result, kept after handling, even when it is null.
     */
    RefereeInsert refereeInsert;
    /**
     * Read from the arguments in onCreate and sent with every 9002 request.
     */
    int locationId;
    private String locationName;
    private ProgressBar progressBar;

    public RefereeEmployeeFragment() {
        // employees starts as an empty list, so it is never null before the first response
        // arrives.
        this.employees = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set; a missing id key reads as 0 and a missing name key reads as null.
        locationId = getArguments().getInt("com.torlanix.location.id");
        locationName = getArguments().getString("com.torlanix.location.name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.referee_employee_fragment, container, false);

        // Store info is read again through the app-wide context each time the view is created.
        storeInfo = PrefsHelper.getStoreInfo(AppContext.getInstance());
        progressBar = (ProgressBar) view.findViewById(R.id.referee_employee_progress_bar);

        ViewUtils.setTitle(toolbar.getString(R.string.referee_employee_title), toolbar);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // These two inherited menu items are hidden on this screen after super has set up the
        // menu.
        actionBarMenuState.cartItem.setVisible(false);
        actionBarMenuState.alternateItem.setVisible(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each row tap goes to onItemClick below.
        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is fetched again on every resume, with the progress bar shown until
        // onRequestFinished hides it. Memory caching is enabled for this request.
        progressBar.setVisibility(View.VISIBLE);
        Request request = new Request(9002);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.shopId", String.valueOf(AppConfig.getInstance().shopId));
        request.put("com.torlanix.extra.locationId", String.valueOf(locationId));
        sendRequest(request);
    }

    @Override
    public void onRequestFinished(Request request, Bundle response) {
        // Results for requests this fragment no longer tracks are dropped, and a tracked one is
        // removed so it is handled only once.
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
        } else {
            return;
        }

        switch (request.getRequestType()) {
            case 9002:
                // The progress bar is hidden before any early exit, so it does not stay up after a
                // response.
                progressBar.setVisibility(View.GONE);
                RefereeEmployeeList refereeEmployeeList = response.getParcelable("com.torlanix.extra.employee.referee.list");
                // A response without the list parcel ends handling with no message.
                if (refereeEmployeeList == null)
                    break;

                // Only the API0001 return code fills the list; any other code shows the server's
                // message in a dialog that cannot be cancelled, with a RefereeOkListener button.
                if (refereeEmployeeList.getReturnCode().equals("API0001")) {
                    if (refereeEmployeeList != null) {
                        // An empty employee list leaves any earlier adapter and rows in place.
                        if (refereeEmployeeList.getDatum().EmployeeList.size() > 0) {
                            employees = refereeEmployeeList.getDatum().EmployeeList;

                            // The placeholder row built from the not-allocated string goes in at
                            // index 0 and shifts each employee down by one, so a server list of 3
                            // becomes 4 rows with the employees at positions 1 to 3. employees is
                            // the same list object as the parsed response's, so that list changes
                            // too.
                            RefereeEmployeeListInfo employee = new RefereeEmployeeListInfo(getString(R.string.referee_not_employee_allocation));
                            employees.add(0, employee);

                            adapter = new RefereeAdapter(getActivity(), employees);

                            setListAdapter(adapter);
                        }
                    }

                } else {
                    String message = refereeEmployeeList.getMessage();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(message);
                    builder.setPositiveButton(R.string.label_confirm, new RefereeOkListener(RefereeEmployeeFragment.this));
                    builder.setCancelable(false);
                    builder.show();
                }

                break;
            case 9003:
                progressBar.setVisibility(View.GONE);
                // A missing insert parcel leaves refereeInsert null, and nothing else happens.
                refereeInsert = response.getParcelable("com.torlanix.extra.referee.insert");

                if (refereeInsert != null) {
                    if (refereeInsert.getReturnCode().equals("API0001")) {
                        // On API0001 the store name is always saved, but the activity only
                        // finishes and navigates when a person name is also present; a null name
                        // leaves the user on this screen.
                        storeInfo.preferences.edit().putString("newrefereeStore", refereeInsert.getDatum().LocationName).commit();

                        if (refereeInsert.getDatum().Name != null) {
                            // commit writes synchronously, so both values are stored before the
                            // activity finishes.
                            storeInfo.preferences.edit().putString("newrefereeName", refereeInsert.getDatum().Name).commit();

                            getActivity().finish();
                            Navigator.navigate(getActivity());

                        }

                    } else if (refereeInsert.getReturnCode().equals("API2001")) {
                        // API2001 and any unlisted code both show the server message through
                        // showMessage.
                        showMessage(refereeInsert.getMessage());
                    } else if (refereeInsert.getReturnCode().equals("API2002")) {
                        // API2002 leaves the screen without saving anything to preferences.
                        getActivity().finish();
                        Navigator.navigate(getActivity());
                    } else {
                        showMessage(refereeInsert.getMessage());
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        // Taps are ignored when there is no adapter, when it is empty, or when the row's adapter
        // id is 0, so a row with id 0 never opens the dialog.
        if (adapter == null || adapter.getCount() == 0 || adapter.getItemId(position) == 0) {
            return;
        }

        // The adapter id, cast to int, becomes the employee id, and the name comes from the same
        // position in adapter.items, so ids and items must stay aligned by position.
        int employeeId = (int) adapter.getItemId(position);
        String employeeName = adapter.items.get(position).FullName;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.referee_confirm_title);
        // The message joins a fixed prefix with the location name and the employee name on
        // separate lines; the exact joining is left to StringHelper.Formatter.
        builder.setMessage
(StringHelper.Formatter.format("確定後即無法更改:\n\n",
                locationName + "\n" + employeeName));
        // Confirm carries the chosen employee id. The dialog cannot be cancelled, so back cannot
        // dismiss it and the user must pick one of the two buttons.
        builder.setPositiveButton(R.string.label_confirm, new RefereeConfirmListener(this, employeeId));
        builder.setNegativeButton(R.string.label_cancel, new RefereeCancelListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Shows a message in a dialog that cannot be cancelled, titled with the referee change title;
     * its only button runs RefereeErrorListener.
     */
    private void showMessage(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.referee_change_title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.label_confirm, new RefereeErrorListener(RefereeEmployeeFragment.this));
        builder.setCancelable(false);
        builder.show();
    }
}
