/*
 * List row holder that shows a sale page's shop block, product code, bullet description and extra
 * properties. The constructor looks up each child view once and hides the shop block. bind fills
 * the views when the row's item is a SalePage and hides the block otherwise. Each SalePage bind
 * clears and rebuilds the three dynamic layouts, so a recycled row never keeps views from an
 * earlier page. The category listener is set once and reads shopCategoryId when tapped, while the
 * two shop buttons get new listeners that carry the current page.
 */
package app.core;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.salepage.SalePage;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class ShopInfoViewHolder extends BaseViewHolder {
    /**
     * Package-visible so that the click listeners can reach the context.
     */
    Context context2;

    private View shopInfoView;

    private TextView shopName;
    private ImageView shopIcon;
    private ImageButton firstButton;
    private ImageButton secondButton;

    private LinearLayout productCodeLayout;
    private LinearLayout descriptionLayout;
    private LinearLayout propertyLayout;
    private TextView propertyHeader;
    private TextView categoryText;

    /**
     * Set on each SalePage bind and read when the category row is tapped. It stays 0 until the
     * first SalePage bind.
     */
    int shopCategoryId;

	public ShopInfoViewHolder(Context context, View itemView) {
		super(context, itemView);

        context2 = context;

        productCodeLayout = (LinearLayout) itemView.findViewById(R.id.list_product_code_layout);
        descriptionLayout = (LinearLayout) itemView.findViewById(R.id.list_description_layout);
        shopInfoView = itemView.findViewById(R.id.shop_info);
        shopIcon = (ImageView) shopInfoView.findViewById(R.id.shop_icon);
        shopName = (TextView) shopInfoView.findViewById(R.id.shop_name);
        firstButton = (ImageButton) shopInfoView.findViewById(R.id.button_first);
        secondButton = (ImageButton) shopInfoView.findViewById(R.id.button_second);

        // The shop block starts hidden; bind shows it for a sale page.
        shopInfoView.setVisibility(View.GONE);
        // One listener per holder is enough, because it reads host.shopCategoryId at click time.
        itemView.findViewById(R.id.list_categoryText_layout).setOnClickListener(
                new ShopCategoryClickListener(this)
        );
        categoryText = (TextView) itemView.findViewById(R.id.list_categoryText_text);
        propertyHeader = (TextView) itemView.findViewById(R.id.list_property_text);
        DisplayUtils.applyPrimaryStyle(propertyHeader);
        propertyLayout = (LinearLayout) itemView.findViewById(R.id.list_property_layout);
	}

	@Override
	public final void bind(Object item, int position) {
		super.bind(item, position);

		// The cast expects a SalePageListItem; any other item type throws ClassCastException.
		SalePageListAdapter.SalePageListItem listItem = (SalePageListAdapter.SalePageListItem) item;
		if (listItem.item instanceof SalePage) {
            SalePage salepage = listItem.item;
            shopInfoView.setVisibility(View.VISIBLE);
            shopCategoryId = salepage.data.ShopCategoryId;
            categoryText.setText(salepage.data.CategoryText);

            shopName.setText(salepage.data.ShopName);
            // The icon value gets an http: prefix, so a scheme-relative value that starts with //
            // becomes an http URL.
            ImageLoader.getInstance().displayImage("http:" + salepage.data.ShopIcon, shopIcon);

            firstButton.setOnClickListener(new ShopActionClickListener(this, salepage));
            secondButton.setOnClickListener(new ShopPageClickListener(this, salepage));

            // Cleared first, so a rebound row shows exactly one product code view, inserted at
            // index 0 with an 8dp top margin.
            productCodeLayout.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, DisplayUtils.dpToPx(8.0F), 0, 0);
            View descriptionView = LayoutInflater.from(context2).inflate(R.layout.list_product_code_item, null);
            TextView productCodeText = (TextView) descriptionView.findViewById(R.id.list_product_code_item_text);
            productCodeText.setText("商品編號︰" + salepage.data.Id);
            productCodeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            DisplayUtils.applyPrimaryStyle(productCodeText);
            descriptionView.findViewById(R.id.list_product_code_item_rating).setVisibility(View.GONE);
            productCodeLayout.addView(descriptionView, 0, lp);

            // The HTML list is flattened by hand, and a null SubDescript throws
            // NullPointerException. Example: <ul><li>A</li><li>B</li></ul> becomes A</li>B</li>,
            // which splits into A and B. Other tags stay in the text.
            String description = salepage.data.SubDescript;
            description = description.replace("<ul>", "");
            description = description.replace("</ul>", "");
            description = description.replace("<li>", "");
            String list[] = description.split("</li>");
            descriptionLayout.removeAllViews();
            // Kept apart from the loop index because empty parts are skipped, which keeps the rows
            // contiguous.
            int descriptionLayoutIndex = 0;
            for (int descriptionListIndex = 0; descriptionListIndex < list.length; descriptionListIndex++) {

                // Empty parts, such as those between adjacent </li> tags, get no row.
                if (list[descriptionListIndex].length() > 0) {

                    View descriptItemView = LayoutInflater.from(context2).inflate(R.layout.sub_description_list_item, null);
                    TextView descriptionText = (TextView) descriptItemView.findViewById(R.id.sub_description_item_text);
                    descriptionText.setText(list[descriptionListIndex]);
                    descriptionText.setTextColor(0xFF333333);
                    descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                    descriptionLayout.addView(descriptItemView, descriptionLayoutIndex++);
                }
            }

            // NotKeyPropertyList must not be null. An empty list hides both the property header
            // and the property layout.
            int size = salepage.data.NotKeyPropertyList.size();

            propertyLayout.removeAllViews();
            if (size != 0) {
                for (int propertyIndex = 0; propertyIndex < size; propertyIndex++) {
                    View propaertyView = LayoutInflater.from(context2).inflate(R.layout.list_property_item, null);

                    TextView listTitleText = (TextView) propaertyView.findViewById(R.id.list_property_item_text);
                    listTitleText.setText(salepage.data.NotKeyPropertyList.get(propertyIndex).Title);
                    listTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    listTitleText.setTextColor(0xFF333333);

                    String listContentText = "";
                    // Content entries are joined with no separator, so the entries S and M give
                    // SM.
                    for (int contentIndex = 0; contentIndex < salepage.data.NotKeyPropertyList.get(propertyIndex).ContentList.length; contentIndex++) {
                        listContentText += "" + salepage.data.NotKeyPropertyList.get(propertyIndex).ContentList[contentIndex];

                    }

                    TextView listContentTextTextView = (TextView) propaertyView.findViewById(R.id.list_property_item_subtext);
                    listContentTextTextView.setText(listContentText);
                    listContentTextTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    listContentTextTextView.setTextColor(0xFF333333);
                    propertyLayout.addView(propaertyView);
                }
                propertyLayout.setVisibility(View.VISIBLE);
                propertyHeader.setVisibility(View.VISIBLE);
            } else {
                propertyLayout.setVisibility(View.GONE);
                propertyHeader.setVisibility(View.GONE);
            }
		} else {
		    // Only the shop block is hidden here; the other layouts are left as they are.
		    shopInfoView.setVisibility(View.GONE);
		}
	}

}
