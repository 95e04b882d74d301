/*
 * Base of the list screens. It sends requests through one shared listener and keeps them in
 * pendingRequests, which the handlers here update. Every callback runs the matching overridable
 * handler first and then stopRefreshing(), so the spinner stops only once nothing is pending.
 * Error dialogs appear only for requests still pending while the fragment is attached. It also
 * adds the main menu once and looks up the support action bar.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.*;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;

/**
 * Base of the list screens: requests go through an inner listener forwarding to the handlers
 * here; the list is the android:id/list ListView of the subclass layout.
 */
public abstract class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Requests sent through sendRequest and not yet answered. The refresh spinner stays on while
     * this is non-empty.
     */
    protected final ArrayList<Request> pendingRequests = new ArrayList<Request>();
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected View emptyView;
    /** The attached activity. */
    protected Context toolbar;
    protected ActionBar actionBar;
    protected ActionBarMenuState actionBarMenuState;

    /**
     * Each callback runs the handler before stopRefreshing, so the request has already left
     * pendingRequests when emptiness is checked.
     */
    private final RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        public void onRequestFinished(Request request, Bundle resultData) {
            BaseFragment.this.onRequestFinished(request, resultData);
            stopRefreshing();
        }

        public void onRequestConnectionError(Request request, int statusCode) {
            BaseFragment.this.onRequestConnectionError(request, statusCode);
            stopRefreshing();
        }

        public void onRequestDataError(Request request) {
            BaseFragment.this.onRequestDataError(request);
            stopRefreshing();
        }

        public void onRequestCustomError(Request request, Bundle resultData) {
            BaseFragment.this.onRequestCustomError(request, resultData);
            stopRefreshing();
        }
    };

    @Override
    public void onAttach(Context context) {
        toolbar = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(android.R.id.empty);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof AppCompatActivity) {
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // If another fragment already inflated menu_main, this avoids adding its items twice.
        if (menu.findItem(R.id.action_shoppingcart) == null) {
            inflater.inflate(R.menu.menu_main, menu);
        }
        actionBarMenuState = new ActionBarMenuState(menu);
    }

    @Override
    public void onDestroy() {
        // Detaching the listener from the shared executor stops callbacks into a destroyed
        // fragment.
        RequestExecutor.getInstance(AppContext.getInstance()).removeRequestListener(requestListener);
        super.onDestroy();
    }

    public ListView getListView() {
        // Valid only while the view exists, between onCreateView and onDestroyView; the subclass
        // layout must contain android:id/list.
        return (ListView) getView().findViewById(android.R.id.list);
    }

    public void setListAdapter(ListAdapter adapter) {
        getListView().setAdapter(adapter);
    }

    public void sendRequest(Request request) {
        RequestExecutor.getInstance(getActivity()).execute(request, requestListener);
        pendingRequests.add(request);
    }

    protected void setupSwipeRefresh() {
        // swipeRefreshLayout must be assigned by the subclass before this call.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void stopRefreshing() {
        if (swipeRefreshLayout != null && pendingRequests.isEmpty()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
    }

    protected void onRequestFinished(Request request, Bundle resultData) {
        // The request is removed even when detached, so the pending count stays right.
        pendingRequests.remove(request);
        if (getActivity() != null) {
            onRequestSuccess(request, resultData);
        }
    }

    protected void onRequestSuccess(Request request, Bundle resultData) {
    }

    public void onRequestConnectionError(Request request, int statusCode) {
        // remove() returns false for a request not pending here, so a repeated or foreign callback
        // shows no dialog.
        if (pendingRequests.remove(request) && getActivity() != null) {
            DisplayUtils.showConnectionError(getActivity());
        }
    }

    public void onRequestDataError(Request request) {
        if (pendingRequests.remove(request) && getActivity() != null) {
            DisplayUtils.showDataError(getActivity());
        }
    }

    public void onRequestCustomError(Request request, Bundle resultData) {
        // Custom errors get the same data-error dialog unless a subclass overrides this.
        onRequestDataError(request);
    }
}
