package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.php.PhpLocationItem;
import com.torlanix.data.model.referee.RefereeInsert;
import com.torlanix.data.model.referee.RefereeLocationList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Referee location list: the shop's locations (sorted by distance when the server allows it and
 * a position is known), filtered by the search text. A location opens its employees
 * (RefereeEmployeeFragment) or is saved without an employee (9003).
 */
public class RefereeFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    PrefsHelper.StoreInfo storeInfo;
    RefereeLocationList locationResult;
    RefereeInsert refereeResult;
    LocationAdapter adapter;
    String initialFilter = "";
    private boolean locationReset;
    private ProgressBar progressBar;

    /** Location rows whose name or address contains filter. */
    static final class LocationAdapter extends BaseAdapter {
        final ArrayList<PhpLocationItem> items = new ArrayList<PhpLocationItem>();
        String filter = "";
        private final ArrayList<PhpLocationItem> shown = new ArrayList<PhpLocationItem>();
        private final Context context;

        LocationAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void notifyDataSetChanged() {
            shown.clear();
            for (PhpLocationItem item : items) {
                if (filter == null || filter.isEmpty() || contains(item.LocationName) || contains(item.Address)) {
                    shown.add(item);
                }
            }
            super.notifyDataSetChanged();
        }

        private boolean contains(String text) {
            return text != null && text.contains(filter);
        }

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public PhpLocationItem getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return shown.get(position).Id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
            PhpLocationItem item = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(item.LocationName);
            ((TextView) view.findViewById(android.R.id.text2)).setText(item.Address);
            return view;
        }
    }

    static void setLocationReset(RefereeFragment fragment, boolean reset) {
        fragment.locationReset = reset;
    }

    /** Shows the list as given (no distance sorting). */
    static void updateLocationList(RefereeFragment fragment, ArrayList<PhpLocationItem> list) {
        fragment.adapter.items.clear();
        if (list != null) {
            fragment.adapter.items.addAll(list);
        }
        fragment.adapter.notifyDataSetChanged();
    }

    /** Requests the location list again. */
    static void reload(RefereeFragment fragment) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        Request request = new Request(ShopRequestService.TYPE_LOCATION_LIST);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.shopId", String.valueOf(AppConfig.getInstance().shopId));
        Location location = fragment.lastLocation();
        if (location != null) {
            request.put("lat", String.valueOf(location.getLatitude()));
            request.put("lon", String.valueOf(location.getLongitude()));
        }
        fragment.sendRequest(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_referee, container, false);
        storeInfo = PrefsHelper.getStoreInfo(AppContext.getInstance());
        progressBar = (ProgressBar) view.findViewById(R.id.referee_progress_bar);
        ((EditText) view.findViewById(R.id.referee_filter)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().trim());
            }
        });
        ViewUtils.setTitle(toolbar.getString(R.string.referee_change_title), toolbar);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        actionBarMenuState.cartItem.setVisible(false);
        actionBarMenuState.alternateItem.setVisible(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new LocationAdapter(getActivity());
        adapter.filter = initialFilter;
        setListAdapter(adapter);
        getListView().setOnItemClickListener(this);
        String saved = storeInfo.preferences.getString("newrefereeStore", null);
        if (saved != null) {
            showDialog(saved, new CloseDialogListener(this));
        } else {
            reload(this);
        }
    }

    private void filter(String text) {
        adapter.filter = text;
        adapter.notifyDataSetChanged();
        if (adapter.getCount() == 0 && !adapter.items.isEmpty()) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("找不到符合「" + text + "」的門市")
                    .setPositiveButton(R.string.ok, new ResetAdapterListener(this))
                    .show();
        }
    }

    private Location lastLocation() {
        LocationManager manager = (LocationManager) AppContext.getInstance().getSystemService(Context.LOCATION_SERVICE);
        try {
            return manager == null ? null : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        if (!pendingRequests.remove(request) || getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        if (request.getRequestType() == ShopRequestService.TYPE_LOCATION_LIST) {
            ArrayList<PhpLocationItem> list = resultData.getParcelableArrayList("com.torlanix.extra.php.locationList");
            locationResult = new RefereeLocationList(list);
            boolean storeSort = resultData.getBoolean("com.torlanix.extra.php.locationListstoreSort");
            final Location here = lastLocation();
            if (!storeSort || locationReset || list == null) {
                updateLocationList(this, list);
            } else if (here == null) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("無法取得目前位置，將顯示全部門市")
                        .setPositiveButton(R.string.ok, new LocationResetListener(this))
                        .setCancelable(false)
                        .show();
            } else {
                ArrayList<PhpLocationItem> sorted = new ArrayList<PhpLocationItem>(list);
                Collections.sort(sorted, new Comparator<PhpLocationItem>() {
                    @Override
                    public int compare(PhpLocationItem a, PhpLocationItem b) {
                        return Float.compare(distance(here, a), distance(here, b));
                    }
                });
                updateLocationList(this, sorted);
            }
        } else if (request.getRequestType() == 9003) {
            refereeResult = resultData.getParcelable("com.torlanix.extra.referee.insert");
            if (refereeResult == null) {
                return;
            }
            if ("API0001".equals(refereeResult.getReturnCode())) {
                showDialog(refereeResult.getDatum().LocationName, new SaveRefereeListener(this));
            } else if ("API2002".equals(refereeResult.getReturnCode())) {
                getActivity().finish();
                Navigator.navigate(getActivity());
            } else {
                showDialog(refereeResult.getMessage(), new CloseDialogListener(this));
            }
        }
    }

    private static float distance(Location here, PhpLocationItem item) {
        float[] result = new float[1];
        Location.distanceBetween(here.getLatitude(), here.getLongitude(), item.Latitude, item.Longitude, result);
        return result[0];
    }

    private void showDialog(String message, DialogInterface.OnClickListener positive) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.referee_change_title)
                .setMessage(message)
                .setPositiveButton(R.string.label_confirm, positive)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        showRetry(request);
    }

    @Override
    public void onRequestDataError(Request request) {
        showRetry(request);
    }

    private void showRetry(Request request) {
        if (!pendingRequests.remove(request) || getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.connection_error)
                .setPositiveButton("重試", new ReloadListener(this))
                .setNegativeButton(R.string.label_cancel, new CloseDialogListener(this))
                .setCancelable(false)
                .show();
    }

    /** A location: choose one of its employees, or no referee employee (9003 without one). */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final PhpLocationItem item = adapter.getItem(position);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.referee_confirm_title)
                .setMessage(item.LocationName + "\n" + (item.Address != null ? item.Address : ""))
                .setPositiveButton(R.string.referee_employee_title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle args = new Bundle();
                        args.putInt("com.torlanix.location.id", item.Id);
                        args.putString("com.torlanix.location.name", item.LocationName);
                        Navigator.to(RefereeEmployeeFragment.class, args).start(getActivity());
                    }
                })
                .setNeutralButton(R.string.referee_not_employee_allocation, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressBar.setVisibility(View.VISIBLE);
                        Request request = new Request(9003);
                        request.put("com.torlanix.extra.shopId", String.valueOf(AppConfig.getInstance().shopId));
                        request.put("com.torlanix.extra.locationId", String.valueOf(item.Id));
                        request.put("com.torlanix.extra.employeeId", "0");
                        sendRequest(request);
                    }
                })
                .setNegativeButton(R.string.label_cancel, null)
                .show();
    }
}
