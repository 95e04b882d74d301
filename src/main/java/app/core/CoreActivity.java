/*
 * Base activity that sends requests through RequestExecutor with itself as listener and records
 * them in pendingRequests. Error callbacks show a message only for requests that are still
 * recorded, removing them as they do. The listener is unregistered in onDestroy, and the home
 * button finishes the activity.
 */
package app.core;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;

/** Base activity: sends requests with itself as listener, tracked in pendingRequests. */
public abstract class CoreActivity extends AppCompatActivity implements RequestManager.RequestListener {

    protected final ArrayList<Request> pendingRequests = new ArrayList<Request>();

    public void executeRequest(Request request) {
        // The request is registered with this activity as listener before it is recorded as
        // pending.
        RequestExecutor.getInstance(this).execute(request, this);
        pendingRequests.add(request);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        // remove returns false for a request not sent through executeRequest or already handled,
        // so each request shows at most one error message.
        if (pendingRequests.remove(request)) {
            DisplayUtils.showConnectionError(this);
        }
    }

    @Override
    public void onRequestDataError(Request request) {
        if (pendingRequests.remove(request)) {
            DisplayUtils.showDataError(this);
        }
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        // Custom errors are reported the same way as data errors.
        onRequestDataError(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before destruction so that late results are not delivered to a dead
        // activity.
        RequestExecutor.getInstance(this).removeRequestListener(this);
        super.onDestroy();
    }
}
