package app.core;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.salepage.SalePageShort;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class SalePageItemViewHolder extends BaseViewHolder
{
    private ImageView pictureView;

    private TextView priceView;

    private TextView titleView;

    private SalePageClickListener clickListener;
    private View root;

    public SalePageItemViewHolder(Context paramContext, View paramView)
    {
        super(paramContext, paramView);
        clickListener = new SalePageClickListener(this);
        root = paramView;
        pictureView = ((ImageView)paramView.findViewById(R.id.salepage_item_image));
        titleView = ((TextView)paramView.findViewById(R.id.salepage_item_title));
        priceView = ((TextView)paramView.findViewById(R.id.salepage_item_price));
        paramView.setOnClickListener(clickListener);
    }

    @Override
    public final void bind(Object object, int paramInt)
    {
        // Even positions get 8 dp on the left and 4 on the right, and odd ones the reverse. Two
        // adjacent cells therefore share 4 + 4 = 8 dp, matching the 8 dp outer edges.
        int i = DisplayUtils.dpToPx(4.0F);
        int j = DisplayUtils.dpToPx(8.0F);
        if (paramInt % 2 == 0)
        {
            root.setPadding(j, j, i, j);
        }
        else
        {
            root.setPadding(i, j, j, j);
        }

        ListItem.SalePageItem k = (ListItem.SalePageItem)object;
        if (k != null)
        {
            SalePageShort spo = k.salePage;
            if (spo != null)
            {
                // The click listener on root receives the item through this tag, including its
                // current position.
                k.position = paramInt;
                root.setTag(k);

                String picPath = "http:" + spo.PicUrl;
                ImageLoader.getInstance().displayImage(picPath, pictureView);
                titleView.setText(spo.Title);
                TextView textView = priceView;
                // Currency is refreshed before the price is formatted.
                AppContext.refreshCurrency();
                String price = "$" + PriceFormatter.format(spo.Price);
                textView.setText(price);

                CheckableItemView checkableItemView = (CheckableItemView)itemView.findViewById(R.id.salepage_item_favorite);
                checkableItemView.setMode(0);
                // The check state is keyed by SalePageId, and the view's tag carries the same id.
                checkableItemView.setCheckedWithId(spo.SalePageId, false);
                checkableItemView.setTag(Integer.valueOf(spo.SalePageId));
                checkableItemView.setVisibility(0);
            }
        }

        // Called for every item, including null ones or items without a sale page.
        super.bind(object, paramInt);
    }

}
