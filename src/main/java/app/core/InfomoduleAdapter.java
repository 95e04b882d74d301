/*
 * RecyclerView adapter that keeps its own copy of info-module products and renders each into a
 * salepage_grid_item cell with title, price and picture. setItems replaces the list and redraws
 * every cell. onBindViewHolder copies the current clickListener into the holder and attaches an
 * ItemClickListener for that model, so a listener set later takes effect only after a rebind.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlanix.data.model.infomodule.InfomoduleCommonDetailDataItemListModel;

import java.util.ArrayList;
import java.util.List;

/** Products of an info module as grid cells (salepage_grid_item); a tap goes to clickListener. */
public class InfomoduleAdapter extends RecyclerView.Adapter<InfomoduleAdapter.InfomoduleHolder> {

    public interface OnItemClickListener {
        void onItemClick(InfomoduleCommonDetailDataItemListModel model);
    }

    /**
     * Package-private; InfomoduleListView.setCallbacks sets it and then calls notifyDataSetChanged
     * so that bound cells pick it up.
     */
    OnItemClickListener clickListener;
    /**
     * An owned copy, so later changes to the list passed to setItems do not reach it.
     */
    private final ArrayList<InfomoduleCommonDetailDataItemListModel> items = new ArrayList<InfomoduleCommonDetailDataItemListModel>();

    public void setItems(List<InfomoduleCommonDetailDataItemListModel> list) {
        items.clear();
        // A null list empties the grid.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public InfomoduleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.salepage_grid_item, parent, false);
        // Hides the favourite control of the shared cell layout for info-module products.
        view.findViewById(R.id.salepage_item_favorite).setVisibility(View.GONE);
        return new InfomoduleHolder(view);
    }

    @Override
    public void onBindViewHolder(InfomoduleHolder holder, int position) {
        InfomoduleCommonDetailDataItemListModel model = items.get(position);
        holder.clickListener = clickListener;
        ((TextView) holder.itemView.findViewById(R.id.salepage_item_title)).setText(model.Title);
        ((TextView) holder.itemView.findViewById(R.id.salepage_item_price)).setText("$" + PriceFormatter.format(model.Price));
        // A cell without PicUrl skips image loading; imageUrl adds http: to a URL that lacks it.
        if (model.PicUrl != null) {
            ImageLoader.getInstance().displayImage(InfomoduleView.imageUrl(model.PicUrl), (ImageView) holder.itemView.findViewById(R.id.salepage_item_image));
        }
        // A new listener on each bind ties the tap to the model at this position.
        holder.itemView.setOnClickListener(new ItemClickListener(holder, model));
    }

    public static class InfomoduleHolder extends RecyclerView.ViewHolder {
        /**
         * Copied from the adapter on each bind.
         */
        OnItemClickListener clickListener;

        InfomoduleHolder(View itemView) {
            super(itemView);
        }
    }
}
