/*
 * View holder for one sale-page grid cell. It looks up the image, title and price views once; bind
 * then fills them from a ListItem.SalePageItem and sets up the favorite toggle. bind also stores
 * the item as the root view's tag, so the SalePageClickListener created here can read it on click,
 * and it ends by calling the base bind.
 */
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

    public SalePageItemViewHolder(Context context, View view)
    {
        super(context, view);
        clickListener = new SalePageClickListener(this);
        root = view;
        pictureView = (ImageView)view.findViewById(R.id.salepage_item_image);
        titleView = (TextView)view.findViewById(R.id.salepage_item_title);
        priceView = (TextView)view.findViewById(R.id.salepage_item_price);
        view.setOnClickListener(clickListener);
    }

    @Override
    public final void bind(Object object, int position)
    {
        int inner = DisplayUtils.dpToPx(4.0F);
        int outer = DisplayUtils.dpToPx(8.0F);
        // Even positions put the 4dp inner gap on the right and odd positions put it on the left,
        // so an even cell next to an odd one meets it with 4+4=8dp, matching the 8dp outer edges;
        // position 2 gets padding (8,8,4,8)dp.
        if (position % 2 == 0)
        {
            root.setPadding(outer, outer, inner, outer);
        }
        else
        {
            root.setPadding(inner, outer, outer, outer);
        }

        ListItem.SalePageItem item = (ListItem.SalePageItem)object;
        if (item != null)
        {
            SalePageShort salePage = item.salePage;
            if (salePage != null)
            {
                // The position is recorded on the item before the root is tagged, so a click on
                // this view can tell which position it came from.
                item.position = position;
                root.setTag(item);

                // PicUrl is stored without a scheme, so http: is prefixed before loading.
                String picPath = "http:" + salePage.PicUrl;
                ImageLoader.getInstance().displayImage(picPath, pictureView);
                titleView.setText(salePage.Title);
                AppContext.refreshCurrency();
                priceView.setText("$" + PriceFormatter.format(salePage.Price));

                CheckableItemView checkableItemView = (CheckableItemView)itemView.findViewById(R.id.salepage_item_favorite);
                // Mode, check state, tag and visibility are set on each bind because a recycled
                // view still carries the previous item's values.
                checkableItemView.setMode(0);
                checkableItemView.setCheckedWithId(salePage.SalePageId, false);
                checkableItemView.setTag(salePage.SalePageId);
                checkableItemView.setVisibility(View.VISIBLE);
            }
        }

        super.bind(object, position);
    }

}
