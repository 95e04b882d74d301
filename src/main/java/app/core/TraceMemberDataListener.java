/*
 * Gathers member data and reports each part, then overall completion, through the callback held by
 * MemberDataHolder. Request type 7000 delivers member info, 802 delivers trace sale pages, and 605
 * marks a merge step and then sends the request built by Analytics.createRequest. Each of these
 * types sets its own flag, and the handler that finds all three flags true calls onAllDataLoaded.
 * The callback is read from the singleton on every use and skipped when null. Only requests
 * tracked in pendingRequests are handled, while the error handlers always hide loading on the
 * ActionCallback.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.trace.TraceSalePageList;

import java.util.ArrayList;

public final class TraceMemberDataListener implements RequestManager.RequestListener, RequestSender {

    private RequestExecutor requestManager;
    private ArrayList<Request> pendingRequests;
    public Context context;

    private ActionCallback listener;

    /**
     * Set by the 605, 7000 and 802 branches and never cleared, so once all are true every later
     * reply of those types calls onAllDataLoaded again.
     */
    private boolean isMerge;
    private boolean isSaveMemberData;
    private boolean isTraceListAvailable;

    public TraceMemberDataListener(Context context, ActionCallback handler) {
        this.context = context;
        this.requestManager = RequestExecutor.getInstance(context);
        this.pendingRequests = new ArrayList<Request>();
        this.listener = handler;
    }

    /**
     * The request is executed first and then recorded; replies are matched against
     * pendingRequests.
     */
    @Override
    public final void sendRequest(final Request request) {
        requestManager.execute(request, this);
        pendingRequests.add(request);
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        if (!pendingRequests.contains(request)) return;
        pendingRequests.remove(request);

        switch (request.getRequestType()) {
            case 7000: {
                VipMemberDataRoot vipMemberData = resultData.getParcelable("com.torlanix.extra.memberzone.vipinfo");

                // A return code other than API0001 only adds a toast; the data is still forwarded
                // and the flag still set.
                if (!vipMemberData.getReturnCode().equals(ReturnCodes.API0001.toString())) {
                    String defaultErrorMessage = context.getResources().getString(
                            R.string.loadMemberDataFailure);

                    final String errorMessage = defaultErrorMessage;
                    Toast.makeText(context.getApplicationContext(), errorMessage, Toast.LENGTH_SHORT)
                            .show();
                }

                MemberDataHolder vipHolder = MemberDataHolder.getInstance();
                if (null != vipHolder.callback) {
                    vipHolder.callback.onVipMemberDataLoaded(vipMemberData);
                }
                // Set even after a non-API0001 code, so a failed member-info reply still counts
                // toward completion.
                isSaveMemberData = true;

                if (isAllDataLoaded()) {
                    MemberDataHolder vipDoneHolder = MemberDataHolder.getInstance();
                    if (null != vipDoneHolder.callback) {
                        vipDoneHolder.callback.onAllDataLoaded();
                    }
                }

                break;
            }
            case 802:
                TraceSalePageList traceSalePages = resultData.getParcelable("com.torlanix.extra.traceSalePageList");

                // A null list skips the callback but still marks the trace list as available
                // below.
                if (null != traceSalePages) {
                    MemberDataHolder traceHolder = MemberDataHolder.getInstance();
                    if (null != traceHolder.callback) {
                        traceHolder.callback.onTraceSalePagesLoaded(traceSalePages.data);
                    }
                }

                this.isTraceListAvailable = true;

                if (isAllDataLoaded()) {
                    MemberDataHolder traceDoneHolder = MemberDataHolder.getInstance();
                    if (null != traceDoneHolder.callback) {
                        traceDoneHolder.callback.onAllDataLoaded();
                    }
                }
                break;
            case 605:
                isMerge = true;
                // The follow-up request is tracked like any other, so its reply comes back through
                // this method.
                Request getTraceRequest = Analytics.createRequest();
                requestManager.execute(getTraceRequest, this);
                pendingRequests.add(getTraceRequest);

                // Completion can fire here only if both the 7000 and 802 replies arrived earlier.
                if (isAllDataLoaded()) {
                    MemberDataHolder mergeDoneHolder = MemberDataHolder.getInstance();
                    if (null != mergeDoneHolder.callback) {
                        mergeDoneHolder.callback.onAllDataLoaded();
                    }
                }

                break;
        }
    }

    private boolean isAllDataLoaded() {
        if ((null != MemberDataHolder.getInstance().callback)) {
        }

        String content = "mIsSaveMemberData : " + isSaveMemberData + "\nmIsTraceListAvailable: "
                + isTraceListAvailable + "\nmIsMerge: " + isMerge
                + "\nmIsSaveMemberData: " + isSaveMemberData;

        StackTraceElement[] stack = (new Throwable()).getStackTrace();
        if (null != stack && stack.length > 2) {
            content.equals("");
        }

        if ((null != MemberDataHolder.getInstance().callback)) {
        }

        // True only when member info, trace list and merge have each finished; after 7000 and 802
        // but before 605 it returns false.
        return isTraceListAvailable && isMerge && isSaveMemberData;
    }

    @Override
    public final void onRequestConnectionError(final Request request, final int statusCode) {
        StackTraceElement[] stack = (new Throwable()).getStackTrace();
        if (null != stack && stack.length > 2) {
            " ---> onRequestConnectionError".equals("");
        }

        // Loading is hidden for any failed request, even an untracked one; the toast appears only
        // for tracked requests.
        listener.hideLoading();

        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            Toast.makeText(context.getApplicationContext(), context.getText(R.string.connection_error),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onRequestDataError(final Request request) {
        StackTraceElement[] stack = (new Throwable()).getStackTrace();
        if (null != stack && stack.length > 2) {
            " ---> onRequestDataError".equals("");
        }

        listener.hideLoading();

        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            Toast.makeText(context.getApplicationContext(), context.getText(R.string.data_error),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onRequestCustomError(final Request request, final Bundle resultData) {
        StackTraceElement[] stack = (new Throwable()).getStackTrace();
        if (null != stack && stack.length > 2) {
            " ---> onRequestCustomError".equals("");
        }

        listener.hideLoading();

        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            // Custom errors show the same data-error text as data errors.
            Toast.makeText(context.getApplicationContext(), context.getText(R.string.data_error),
                    Toast.LENGTH_LONG).show();
        }
    }
}
