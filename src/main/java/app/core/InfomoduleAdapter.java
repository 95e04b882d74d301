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

    OnItemClickListener clickListener;
    private final ArrayList<InfomoduleCommonDetailDataItemListModel> items = new ArrayList<InfomoduleCommonDetailDataItemListModel>();

    public void setItems(List<InfomoduleCommonDetailDataItemListModel> list) {
        items.clear();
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
        View view = LayoutInflater.from(parent.getContext()).inflate(2130903266, parent, false);
        view.findViewById(2131689806).setVisibility(View.GONE);
        return new InfomoduleHolder(view);
    }

    @Override
    public void onBindViewHolder(InfomoduleHolder holder, int position) {
        InfomoduleCommonDetailDataItemListModel model = items.get(position);
        holder.clickListener = clickListener;
        ((TextView) holder.itemView.findViewById(2131689804)).setText(model.Title);
        ((TextView) holder.itemView.findViewById(2131689807)).setText("$" + PriceFormatter.format(model.Price));
        if (model.PicUrl != null) {
            ImageLoader.getInstance().displayImage(InfomoduleView.imageUrl(model.PicUrl), (ImageView) holder.itemView.findViewById(2131689802));
        }
        holder.itemView.setOnClickListener(new ItemClickListener(holder, model));
    }

    public static class InfomoduleHolder extends RecyclerView.ViewHolder {
        OnItemClickListener clickListener;

        InfomoduleHolder(View itemView) {
            super(itemView);
        }
    }
}
