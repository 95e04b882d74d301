package app.core;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlanix.data.model.infomodule.InfomoduleCommonDetailDataItemListModel;
import com.torlanix.data.model.infomodule.InfomoduleCommonDetailDataModel;
import com.torlanix.data.model.php.PhpInfomoduleItem;
import com.torlanix.data.model.php.PhpInfomoduleItemElement;

import java.util.Collections;

/**
 * Info-module screen content, scrolling as one page: the module title, its elements
 * (InfomoduleView) and its products in a two-column grid (InfomoduleAdapter). Element and product
 * taps go to the callbacks.
 */
public class InfomoduleListView extends ScrollView {

    public interface InfomoduleCallbacks {
        void onElementClick(PhpInfomoduleItemElement element);

        void openSalePage(InfomoduleCommonDetailDataItemListModel model);
    }

    private final TextView titleView;
    private final InfomoduleView detailView;
    private final InfomoduleAdapter adapter = new InfomoduleAdapter();

    public InfomoduleListView(Context context) {
        this(context, null);
    }

    public InfomoduleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        int pad = DisplayUtils.dpToPx(12.0F);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setTextSize(18);
        content.addView(titleView);
        detailView = new InfomoduleView(context);
        content.addView(detailView);
        RecyclerView itemList = new RecyclerView(context);
        itemList.setLayoutManager(new GridLayoutManager(context, 2));
        itemList.setNestedScrollingEnabled(false);
        itemList.setAdapter(adapter);
        content.addView(itemList);
        addView(content);
    }

    public void setCallbacks(final InfomoduleCallbacks callbacks) {
        detailView.setListener(new InfomoduleView.OnElementClickListener() {
            @Override
            public void onItemClick(PhpInfomoduleItemElement element) {
                callbacks.onElementClick(element);
            }
        });
        adapter.clickListener = new InfomoduleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(InfomoduleCommonDetailDataItemListModel model) {
                callbacks.openSalePage(model);
            }
        };
        adapter.notifyDataSetChanged();
    }

    /** Title, picture and subtitle (as one element row) and products of a module. */
    public void setModule(InfomoduleCommonDetailDataModel model) {
        titleView.setText(model.Title);
        PhpInfomoduleItemElement cover = new PhpInfomoduleItemElement();
        cover.type = "text";
        cover.image = model.PicUrl;
        cover.text = model.Subtitle;
        detailView.setElements(Collections.singletonList(cover));
        adapter.setItems(model.ItemList);
    }

    /** Title and elements of an article-style module. */
    public void setElements(PhpInfomoduleItem item) {
        titleView.setText(item.title);
        detailView.setElements(item.elements);
    }
}
