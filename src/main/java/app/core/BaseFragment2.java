package app.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;

/**
 * A fragment whose whole view is a WebView (in the manner of android.webkit.WebViewFragment),
 * with request sending: webView is usable only while webViewAvailable is true.
 */
public abstract class BaseFragment2 extends Fragment implements RequestManager.RequestListener {

    protected WebView webView;
    protected boolean webViewAvailable;
    protected final ArrayList<Request> pendingRequests = new ArrayList<Request>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (webView != null) {
            webView.destroy();
        }
        webView = new WebView(getActivity());
        webViewAvailable = true;
        return webView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        webViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        RequestExecutor.getInstance(AppContext.getInstance()).removeRequestListener(this);
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public void sendRequest(Request request) {
        RequestExecutor.getInstance(getActivity()).execute(request, this);
        pendingRequests.add(request);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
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
        if (pendingRequests.remove(request) && getActivity() != null) {
            DisplayUtils.showDataError(getActivity());
        }
    }
}
