/*
 * Hosts a WebView as the whole fragment view and passes pause, resume and destroy on to it.
 * webViewAvailable tells whether the view is currently attached, while the WebView itself lives
 * until onDestroy.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/** A fragment whose view is a WebView (like android.webkit.WebViewFragment), with requests. */
public abstract class BaseFragment2 extends TorlanixFragment {

    protected WebView webView;
    protected boolean webViewAvailable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated view, for example when returning from the back stack, replaces the old
        // WebView, so the old one is destroyed first.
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
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The WebView object is kept after the view is gone; this flag marks it unusable until
        // onCreateView runs again.
        webViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
