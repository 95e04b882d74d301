/*
 * Feeds a RecyclerView with a single mixed list. RecyclerItemBase rows supply their own view type
 * and span, and every other object is treated as a sale-page product cell spanning 3 of 6 columns.
 * View holders are chosen by view type. Rows that extend RecyclerItemBase.Holder bind from the
 * item alone. Product cells also get their index within the current run of consecutive product
 * cells.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Shop home rows: section titles, text/image banners and product cells (ListItem.SalePageItem). */
public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView recyclerView;
    /**
     * Holds both RecyclerItemBase rows and plain product objects. The instanceof checks below tell
     * them apart at each position.
     */
    private final ArrayList<Object> items = new ArrayList<Object>();

    public RecommendAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List list) {
        items.addAll(list);
        // The start index is computed after addAll. With 6 rows and a list of 4 added, size is 10,
        // so the insert is reported at 6 with count 4.
        notifyItemRangeInserted(items.size() - list.size(), list.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Any object that is not a RecyclerItemBase falls back to TYPE_SALE_PAGE, which routes it
        // to the default holder below.
        return item instanceof RecyclerItemBase ? ((RecyclerItemBase) item).getViewType() : RecyclerItemBase.TYPE_SALE_PAGE;
    }

    /** Columns (of 6) taken by the row; product cells take half. */
    public int getSpanSize(int position) {
        Object item = items.get(position);
        // Plain product objects take 3 columns, so two fit side by side in the 6-column grid.
        return item instanceof RecyclerItemBase ? ((RecyclerItemBase) item).getSpanSize() : 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
        case RecyclerItemBase.TYPE_SECTION:
            return new SectionHolder(inflater.inflate(R.layout.item_section_header, parent, false));
        case RecyclerItemBase.TYPE_TEXT_BANNER:
            return new TextBannerHolder<BannerItem>(inflater.inflate(R.layout.item_text_banner, parent, false));
        case RecyclerItemBase.TYPE_IMAGE_BANNER:
            return new ImageBannerHolder<BannerItem>((ImageView) inflater.inflate(R.layout.item_image_banner, parent, false));
        default:
            // Catches TYPE_SALE_PAGE and any other unlisted view type.
            return new SalePageItemViewHolder(recyclerView.getContext(), inflater.inflate(R.layout.salepage_grid_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Holders from the first three branches extend RecyclerItemBase.Holder and return here.
        // Everything else is cast to BaseViewHolder.
        if (holder instanceof RecyclerItemBase.Holder) {
            ((RecyclerItemBase.Holder) holder).bind(item);
            return;
        }
        // Product cells alternate their padding, counted from the first cell of their run.
        int start = position;
        // Walks back to the first product cell of the run. For rows [section, cell, cell, cell],
        // position 3 stops at start 1, so the cell is bound with index 2.
        while (start > 0 && !(items.get(start - 1) instanceof RecyclerItemBase)) {
            start--;
        }
        ((BaseViewHolder) holder).bind(item, position - start);
    }

    /** Section title; "more" opens the section's route. */
    static final class SectionHolder extends RecyclerItemBase.Holder implements View.OnClickListener {
        private RouteInfo route;

        SectionHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.section_more).setOnClickListener(this);
        }

        @Override
        public void bind(Object data) {
            SectionItem item = (SectionItem) data;
            ((TextView) itemView.findViewById(R.id.section_title)).setText(item.title);
            // The route is kept for onClick, which reads it when "more" is tapped.
            route = item.route;
            // A null route hides the "more" view, so it cannot be tapped for a section without a
            // route.
            itemView.findViewById(R.id.section_more).setVisibility(route != null ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            Navigator.open(v.getContext(), route);
        }
    }
}
