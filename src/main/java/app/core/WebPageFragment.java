/*
 * Inflates a page layout, attaches a WebPageController to its ZoomWebView and loading view, and
 * loads the URL from the arguments when one is given. The web view is paused, resumed and
 * destroyed along with the fragment's lifecycle.
 */
package app.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;

/** Loads the "com.torlanix.extra.url" argument in a ZoomWebView through WebPageController. */
public class WebPageFragment extends Fragment {

    public static final String ARG_URL = "com.torlanix.extra.url";

    WebPageController controller;
    private ZoomWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webpage, container, false);
        webView = (ZoomWebView) view.findViewById(R.id.webpage_webview);
        controller = new WebPageController(getActivity());
        controller.attach(webView, view.findViewById(R.id.webpage_loading));
        // Without arguments or a URL, nothing is loaded and the view stays blank.
        String url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
        if (url != null) {
            controller.loadUrl(url);
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the web view's work while the fragment is not in the foreground.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onDestroyView() {
        // Destroyed before super; onCreateView builds a new web view and controller the next time.
        webView.destroy();
        super.onDestroyView();
    }
}
