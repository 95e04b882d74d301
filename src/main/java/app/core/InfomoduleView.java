/*
 * Vertical layout that builds one inflated item_infomodule row per element. Each row's ItemHolder
 * is stored as the row view's tag, which lets setListener reach rows already built. bind shows a
 * picture when an image URL exists. Elements whose type is not "html" show their text; "html"
 * elements render it in a WebView with an InfoModuleWebViewClient that uses the view's single
 * JsBridge holder.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlanix.data.model.php.PhpInfomoduleItemElement;

import java.util.List;

/** Info-module detail: one row per element (picture sized to the screen, text, or "html" markup). */
public class InfomoduleView extends LinearLayout {

    public interface OnElementClickListener {
        void onItemClick(PhpInfomoduleItemElement element);
    }

    /**
     * Created once per view and shared by every html row.
     */
    private final JsBridge.Holder jsBridge;
    private OnElementClickListener listener;

    public InfomoduleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        jsBridge = new JsBridge.Holder(new WebPageController(context));
    }

    public void setListener(OnElementClickListener listener) {
        this.listener = listener;
        // Relies on every child carrying an ItemHolder tag, which holds while children are added
        // only through setElements.
        for (int i = 0; i < getChildCount(); i++) {
            ((ItemHolder) getChildAt(i).getTag()).listener = listener;
        }
    }

    public void setElements(List<PhpInfomoduleItemElement> elements) {
        // Rows are rebuilt from scratch on each call; a null list leaves the view empty.
        removeAllViews();
        for (int i = 0; elements != null && i < elements.size(); i++) {
            ItemHolder holder = new ItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_infomodule, this, false));
            holder.listener = listener;
            holder.bind(elements.get(i), jsBridge);
            addView(holder.itemView);
        }
    }

    static String imageUrl(String url) {
        return url.startsWith("http") ? url : "http:" + url;
    }

    public static class ItemHolder {
        final View itemView;
        OnElementClickListener listener;

        ItemHolder(View itemView) {
            this.itemView = itemView;
            // setListener finds this holder from the row view through this tag.
            itemView.setTag(this);
        }

        void bind(PhpInfomoduleItemElement element, JsBridge.Holder jsBridge) {
            ImageView imageView = (ImageView) itemView.findViewById(R.id.infomodule_image);
            TextView titleView = (TextView) itemView.findViewById(R.id.infomodule_title);
            WebView webView = (WebView) itemView.findViewById(R.id.infomodule_web);
            // A null or empty image string hides the picture.
            boolean hasImage = element.image != null && element.image.length() > 0;
            imageView.setVisibility(hasImage ? View.VISIBLE : View.GONE);
            if (hasImage) {
                // ImageResizeListener receives this holder for when the picture finishes loading.
                ImageLoader.getInstance().displayImage(imageUrl(element.image), imageView, new ImageResizeListener(this));
            }
            boolean html = "html".equals(element.type);
            // Shows the text view only for a non-html element with non-null text; for an html
            // element the same text is the markup.
            titleView.setVisibility(!html && element.text != null ? View.VISIBLE : View.GONE);
            titleView.setText(element.text);
            webView.setVisibility(html ? View.VISIBLE : View.GONE);
            if (html) {
                webView.setWebViewClient(new InfoModuleWebViewClient(this, jsBridge));
                // Uses a null base URL and history URL and loads the markup as UTF-8 HTML.
                webView.loadDataWithBaseURL(null, element.text, "text/html", "utf-8", null);
            }
            // The whole row is clickable, including picture-only and html rows.
            itemView.setOnClickListener(new InfomoduleItemClickListener(this, element));
        }
    }
}
