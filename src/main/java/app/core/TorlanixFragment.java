/*
 * Base fragment that sends requests through RequestExecutor with itself as listener and records
 * each request it sends. It shows a connection or data error only for requests it still holds.
 * Subclasses override onRequestFinished and the loading hooks, which do nothing here.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;

/** Base of the detail screens: requests with itself as listener, tracked in pendingRequests. */
public abstract class TorlanixFragment extends Fragment implements RequestManager.RequestListener, ActionCallback {

    /** The attached activity. */
    protected Context context;
    /**
     * An error callback shows a dialog only when remove() finds the request here, so each request
     * gets at most one error dialog.
     */
    protected final ArrayList<Request> pendingRequests = new ArrayList<Request>();

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates the main menu only when no earlier inflate added the cart item, so the items
        // are not duplicated.
        if (menu.findItem(R.id.action_shoppingcart) == null) {
            inflater.inflate(R.menu.menu_main, menu);
        }
    }

    @Override
    public void onDestroy() {
        // Detaches this listener so callbacks for requests still running do not reach the
        // destroyed fragment.
        RequestExecutor.getInstance(AppContext.getInstance()).removeRequestListener(this);
        super.onDestroy();
    }

    public void sendRequest(Request request) {
        // Needs the fragment to be attached, since the executor is obtained from getActivity();
        // the request is then recorded for the error callbacks.
        RequestExecutor.getInstance(getActivity()).execute(request, this);
        pendingRequests.add(request);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        // A request already removed, or a detached fragment, shows nothing.
        if (pendingRequests.remove(request) && getActivity() != null) {
            DisplayUtils.showConnectionError(getActivity());
        }
    }

    @Override
    public void onRequestDataError(Request request) {
        if (pendingRequests.remove(request) && getActivity() != null) {
            DisplayUtils.showDataError(getActivity());
        }
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        // Custom errors are shown the same way as data errors.
        onRequestDataError(request);
    }
}
