/*
 * Shows a sale page's description in the base fragment's web view. onActivityCreated enables zoom
 * and a wide viewport, installs a SalePageWebViewClient and removes three named JavaScript
 * interfaces. onResume sends a type 502 request for the id in the arguments. onRequestFinished
 * loads the returned HTML, or raises a toast flag when the description is missing or has an empty
 * body. setUserVisibleHint shows or hides the web view and shows the toast once each time the flag
 * is raised.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.salepage.SalePageMoreInfo;

/**
 * Shows the sale page's product description in a web view.
 */
public class SalePageDescriptionFragment extends BaseFragment2 implements
        RequestManager.RequestListener {
    private final String tag = this.getClass().getSimpleName();
    /**
     * The toast flag is set in onRequestFinished and cleared in setUserVisibleHint once the toast
     * is shown.
     */
    private ToastState toastState = new ToastState();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Every call goes through webViewAvailable ? webView : null, so this setup expects the web
        // view to be available once the activity is created.
        super.onActivityCreated(savedInstanceState);
        (webViewAvailable ? webView : null).getSettings().setSupportZoom(true);
        (webViewAvailable ? webView : null).getSettings().setBuiltInZoomControls(true);
        (webViewAvailable ? webView : null).getSettings().setUseWideViewPort(true);
        (webViewAvailable ? webView : null).getSettings().setLoadWithOverviewMode(true);
        (webViewAvailable ? webView : null).setWebViewClient(new SalePageWebViewClient(this));
        (webViewAvailable ? webView : null).removeJavascriptInterface("searchBoxJavaBridge_");
        (webViewAvailable ? webView : null).removeJavascriptInterface("accessibility");
        (webViewAvailable ? webView : null).removeJavascriptInterface("accessibilityTraversal");
        (webViewAvailable ? webView : null).getSettings().setSavePassword(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // setUserVisibleHint can run before the view exists, hence the null check before touching
        // visibility.
        if ((webViewAvailable ? webView : null) != null) {
            if (isVisibleToUser) {
                (webViewAvailable ? webView : null).setVisibility(View.VISIBLE);
            } else {
                (webViewAvailable ? webView : null).setVisibility(View.INVISIBLE);
            }
        }

        // If the result arrives while the page is already visible, the flag is set but the toast
        // waits until the next call with isVisibleToUser true.
        if (isVisibleToUser) {
            // Toast should show only once
            Activity activity = this.getActivity();
            if (toastState.shouldShow) {
                DisplayUtils.showToast(activity, activity.getString(R.string.salepage_no_description));
                toastState.shouldShow = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The int argument is sent as its decimal string, for example 1234 becomes "1234", under
        // the productId key.
        int productId = this.getArguments().getInt(
                "com.torlanix.product.extra.salePageId");

        Request request = new Request(502);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.productId", Integer.toString(productId));

        this.sendRequest(request);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only results for requests this fragment still tracks are handled. Removing the request
        // first means a repeated result for it is ignored.
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);

            if (request.getRequestType() == 502) {
                SalePageMoreInfo info = resultData
                        .getParcelable("com.torlanix.extra.salePageMoreInfo");
                // An empty description only flags the toast instead of
                // loading an empty page.
                if (info != null) {
                    // The check is an exact substring match, so "<body></body>" raises the flag,
                    // while "<body> </body>" with a space is loaded as a page. A null info does
                    // nothing.
                    if (info.SaleProductDesc_Content == null
                            || info.SaleProductDesc_Content
                            .contains("<body></body>")) {
                        this.toastState.shouldShow = true;

                    } else {
                        (webViewAvailable ? webView : null).loadDataWithBaseURL(null,
                                info.SaleProductDesc_Content, "text/html",
                                "UTF-8", null);
                    }
                }
            }
        }
    }
}
