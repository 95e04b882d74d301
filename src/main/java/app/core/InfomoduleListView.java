/*
 * Scrollable info-module page that stacks a title, an InfomoduleView of elements and a two-column
 * RecyclerView of products in one vertical layout. setModule fills all three from a single model
 * and puts a synthetic cover element, built from the module's picture and subtitle, first.
 * setCallbacks routes element taps and product taps to one InfomoduleCallbacks object. It works
 * whether called before or after setModule, because existing rows and cells are updated.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlanix.data.model.infomodule.InfomoduleCommonDetailDataItemListModel;
import com.torlanix.data.model.infomodule.InfomoduleCommonDetailDataModel;
import com.torlanix.data.model.php.PhpInfomoduleItemElement;

import java.util.ArrayList;

/** Info-module page: title, elements (InfomoduleView) and products in a 2-column grid. */
public class InfomoduleListView extends ScrollView {

    public interface InfomoduleCallbacks {
        void onElementClick(PhpInfomoduleItemElement element);

        void openSalePage(InfomoduleCommonDetailDataItemListModel model);
    }

    private final TextView titleView;
    private final InfomoduleView detailView;
    private final InfomoduleAdapter adapter = new InfomoduleAdapter();

    public InfomoduleListView(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        // The padding is in raw pixels, not dp.
        titleView.setPadding(32, 32, 32, 32);
        // The one-argument setTextSize uses sp units.
        titleView.setTextSize(18);
        content.addView(titleView);
        detailView = new InfomoduleView(context);
        content.addView(detailView);
        RecyclerView itemList = new RecyclerView(context);
        itemList.setLayoutManager(new GridLayoutManager(context, 2));
        // The grid sits inside this ScrollView, so its own nested scrolling is off and the outer
        // view does the scrolling.
        itemList.setNestedScrollingEnabled(false);
        itemList.setAdapter(adapter);
        content.addView(itemList);
        addView(content);
    }

    public void setCallbacks(final InfomoduleCallbacks callbacks) {
        // setListener also updates element rows that already exist.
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
        // Rebinds existing cells so their holders copy the new click listener.
        adapter.notifyDataSetChanged();
    }

    /** Title, a cover row (picture and subtitle), the module's content elements, and products of a module. */
    public void setModule(InfomoduleCommonDetailDataModel model) {
        titleView.setText(model.Title);
        // The cover carries only an image and a text, taken from the module itself.
        PhpInfomoduleItemElement cover = new PhpInfomoduleItemElement();
        cover.image = model.PicUrl;
        cover.text = model.Subtitle;
        ArrayList<PhpInfomoduleItemElement> elements = new ArrayList<PhpInfomoduleItemElement>();
        elements.add(cover);
        // When Elements is null, only the cover is shown.
        if (model.Elements != null) {
            elements.addAll(model.Elements);
        }
        detailView.setElements(elements);
        // A null ItemList empties the grid.
        adapter.setItems(model.ItemList);
    }
}
