/*
 * WebView that watches touches for double taps and pinch scaling. It reports those gestures, and
 * every scroll, to a WebPageController.PageHandler as empty messages 1 and 0, refreshes the
 * display, and logs zoom analytics. Touches still reach the WebView's own handling. setMyHandler
 * must be called before the first scroll or gesture, because each of those callbacks sends to
 * handler.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.webkit.WebView;

public class ZoomWebView extends WebView {

    /**
     * Set by setMyHandler; it receives every message this view sends.
     */
    private WebPageController.PageHandler handler;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private Context context;

    public ZoomWebView(Context context) {
        super(context);
        this.context = context;
        // Each constructor builds the gesture detector, while the scale detector is created lazily
        // on the first touch.
        this.gestureDetector = new GestureDetector(getContext(), new ZoomGestureListener());
    }

    public ZoomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.gestureDetector = new GestureDetector(getContext(), new ZoomGestureListener());
    }

    public ZoomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.gestureDetector = new GestureDetector(getContext(), new ZoomGestureListener());
    }

    public void setMyHandler(WebPageController.PageHandler handler) {
        this.handler = handler;
        // Message 0 is sent as soon as the handler is attached.
        handler.sendEmptyMessage(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detectors only observe touches. Their results are ignored, so the WebView still handles
        // every touch itself.
        gestureDetector.onTouchEvent(event);
        // The scale detector is created on the first touch and reused afterwards; it gets its own
        // ZoomGestureListener instance, separate from the gesture detector's.
        if (scaleDetector == null) {
            scaleDetector = new ScaleGestureDetector(getContext(), new ZoomGestureListener());
        }
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every scroll, including scrolls caused by zooming, sends 1 and then 0, in that order.
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessage(0);
        computeVerticalScrollOffset();
        DisplayUtils.updateDisplay();
    }


    /**
     * One listener type serves both detectors: the GestureDetector uses only its double-tap
     * override, and the ScaleGestureDetector uses the three scale callbacks.
     */
    final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public final boolean onDoubleTapEvent(MotionEvent e) {
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(0);
            Analytics.trackEvent("ui_action", "btn_press", "商品頁HTML_放大縮小");
            return super.onDoubleTapEvent(e);
        }

        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            // Returning true lets the detector count this scale step as handled and measure the
            // next factor from here, rather than keep accumulating.
            handler.sendEmptyMessage(1);
            DisplayUtils.updateDisplay();
            return true;
        }

        @Override
        public final boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the scale gesture go on; false would make the detector ignore
            // it.
            handler.sendEmptyMessage(1);
            DisplayUtils.updateDisplay();
            return true;
        }

        @Override
        public final void onScaleEnd(ScaleGestureDetector detector) {
            // The end of a pinch sends only 0, after the 1s sent at the start and during the
            // scale, and logs the same zoom event as a double tap.
            handler.sendEmptyMessage(0);
            DisplayUtils.updateDisplay();
            Analytics.trackEvent("ui_action", "btn_press", "商品頁HTML_放大縮小");
        }
    }
}
