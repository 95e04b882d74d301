package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlanix.data.model.php.PhpInfomoduleItemElement;

import java.util.List;

/**
 * Detail of one info module: one row per element. An element shows its picture (sized to the
 * screen width), its text, or for type "html" its markup in a web view whose links go through the
 * URL handler.
 */
public class InfomoduleView extends LinearLayout {

    public interface OnElementClickListener {
        void onItemClick(PhpInfomoduleItemElement element);
    }

    private final JsBridge.Holder jsBridge;
    private OnElementClickListener listener;

    public InfomoduleView(Context context) {
        this(context, null);
    }

    public InfomoduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        jsBridge = new JsBridge.Holder(new WebPageController(context));
    }

    public void setListener(OnElementClickListener listener) {
        this.listener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            ((ItemHolder) getChildAt(i).getTag()).listener = listener;
        }
    }

    public void setElements(List<PhpInfomoduleItemElement> elements) {
        removeAllViews();
        if (elements == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (PhpInfomoduleItemElement element : elements) {
            ItemHolder holder = new ItemHolder(inflater.inflate(R.layout.item_infomodule, this, false), jsBridge);
            holder.listener = listener;
            holder.bind(element);
            addView(holder.itemView);
        }
    }

    /** Scheme-less picture URLs ("//host/x.jpg") get "http:". */
    static String imageUrl(String url) {
        return url.startsWith("http") ? url : "http:" + url;
    }

    /** One element row (layout item_infomodule). */
    public static class ItemHolder {
        final View itemView;
        OnElementClickListener listener;
        private final JsBridge.Holder jsBridge;
        private final ImageView imageView;
        private final TextView titleView;
        private final WebView webView;

        ItemHolder(View itemView, JsBridge.Holder jsBridge) {
            this.itemView = itemView;
            this.jsBridge = jsBridge;
            itemView.setTag(this);
            imageView = (ImageView) itemView.findViewById(R.id.infomodule_image);
            titleView = (TextView) itemView.findViewById(R.id.infomodule_title);
            webView = (WebView) itemView.findViewById(R.id.infomodule_web);
        }

        void bind(PhpInfomoduleItemElement element) {
            if (element.image != null && element.image.length() > 0) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(imageUrl(element.image), imageView, new ImageResizeListener(this));
            } else {
                imageView.setVisibility(View.GONE);
            }
            boolean html = "html".equals(element.type);
            titleView.setVisibility(!html && element.text != null ? View.VISIBLE : View.GONE);
            titleView.setText(element.text);
            webView.setVisibility(html ? View.VISIBLE : View.GONE);
            if (html) {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.addJavascriptInterface(new JsBridge(jsBridge, webView), "JsBridge");
                webView.setWebViewClient(new InfoModuleWebViewClient(this, jsBridge));
                webView.loadDataWithBaseURL(null, element.text, "text/html", "utf-8", null);
            }
            itemView.setOnClickListener(new InfomoduleItemClickListener(this, element));
        }
    }
}
