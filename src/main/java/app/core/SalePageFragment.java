/*
 * Shows one product sale page. onResume requests the page by the id in the fragment arguments, and
 * onRequestFinished dispatches each response by its request type. The page response stores the
 * SalePage, sends analytics and a price request, and draws the images, descriptions, spec rows,
 * properties, promotions and selling start through showSalePage. Price, hot list and layout
 * template responses each fill their own views, and prices are kept in fields so a later redraw
 * shows the last known values. The image adapter and page indicator are shared with
 * PageIndicatorListener, and the context menu turns the loaded page into share content.
 */
package app.core;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.layout.LayoutTemplateDataShort;
import com.torlanix.data.model.salepage.SKUData;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.data.model.salepage.SalePageData;
import com.torlanix.data.model.salepage.SalePageHotList;
import com.torlanix.data.model.salepage.SalePageImage;
import com.torlanix.data.model.salepage.SalePagePrice;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.ProductSalePageEvent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SalePageFragment extends TorlanixFragment
{
  /**
   * Last price from a 503 response, and 0 until one arrives; showSalePage redraws with it.
   */
  private double price;
  /**
   * Package-visible so PageIndicatorListener can read the image count. It is created in onCreate,
   * so it exists before onCreateView attaches it to the pager.
   */
  ImagePagerAdapter imagePagerAdapter;
  private LayoutInflater inflater;
  private ViewPager imagePager;
  /**
   * Read from the arguments in onCreate and used to set the favorite toggle; onResume reads the
   * same argument again as the product id.
   */
  private int salePageId;
  /**
   * Shows the 1-based current image and the image count; both PageIndicatorListener and
   * showSalePage write it.
   */
  TextView pageIndicator;
  /**
   * Set from each 500 response and handed to the share factory when a share menu item is chosen.
   */
  SalePage salePage;
  private double suggestPrice;
  private TextView titleView;
  private final String tag = getClass().getSimpleName();
  /**
   * Kept from the last 500 response so that a recreated view can show the title at once in
   * onCreateView.
   */
  private String title;
  private ShareFactory.PlainShareFactory menuActions;
  private ImageLoader imageLoader = ImageLoader.getInstance();
  private TextView suggestPriceView;
  private TextView priceView;
  private LinearLayout descriptionContainer;
  private LinearLayout specContainer;
  private LinearLayout layoutTemplateContainer;
  private SoldQtyView soldQtyView;
  private LinearLayout shortDescriptionContainer;
  private LinearLayout notKeyPropertyContainer;
  private PromotionContainer promotionView;
  private TextView notKeyPropertyTitle;
  private TextView serviceInfoView;
  private TextView sellingStartText;
  private GridLayout hotListGrid;
  private TextView hotListTitle;
  /**
   * One listener instance is shared by every hot list cell.
   */
  private ItemClickListener2 itemClickListener = new ItemClickListener2(this);

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 1 with RESULT_OK is handled. The pager jumps to the page index
    // returned in the result, or 0 if it is absent.
    if ((requestCode != 1) || (resultCode != Activity.RESULT_OK))
      return;
    imagePager.setCurrentItem(data.getIntExtra("resultExtraPageIndex", 0));
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    imagePagerAdapter = new ImagePagerAdapter();
    menuActions = new ShareFactory.PlainShareFactory();
    inflater = LayoutInflater.from(getActivity());
    salePageId = getArguments().getInt("com.torlanix.product.extra.salePageId");
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
  {
    super.onCreateContextMenu(menu, view, menuInfo);
    getActivity().getMenuInflater().inflate(R.menu.salepage_share, menu);
  }

  @Override
  @SuppressLint({"NewApi"})
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_salepage, container, false);
    promotionView = (PromotionContainer)view.findViewById(R.id.salepage_promotion);
    View header = view.findViewById(R.id.salepage_header);
    ((HeaderContainer)view.findViewById(R.id.salepage_header_container)).setHeaderView(header);
    soldQtyView = (SoldQtyView)view.findViewById(R.id.salepage_sold_qty);
    pageIndicator = (TextView)view.findViewById(R.id.salepage_page_indicator);
    imagePager = (ViewPager)view.findViewById(R.id.salepage_image_pager);
    imagePager.setAdapter(imagePagerAdapter);
    // Keeps the indicator text in step as the user swipes between images.
    imagePager.setOnPageChangeListener(new PageIndicatorListener(this));
    sellingStartText = (TextView)view.findViewById(R.id.salepage_selling_start);
    CheckableItemView itemView = (CheckableItemView)view.findViewById(R.id.salepage_favorite);
    itemView.setMode(0);
    itemView.setCheckedWithId(salePageId, true);
    titleView = (TextView)view.findViewById(R.id.salepage_title);
    titleView.setText(title);
    DisplayUtils.applyPrimaryStyle(titleView);
    suggestPriceView = (TextView)view.findViewById(R.id.salepage_suggest_price);
    DisplayUtils.applySecondaryStyle(suggestPriceView);
    priceView = (TextView)view.findViewById(R.id.salepage_price);
    descriptionContainer = (LinearLayout)view.findViewById(R.id.salepage_description_container);
    layoutTemplateContainer = (LinearLayout)view.findViewById(R.id.salepage_template_container);
    specContainer = (LinearLayout)view.findViewById(R.id.salepage_spec_container);
    shortDescriptionContainer = (LinearLayout)view.findViewById(R.id.salepage_short_description_container);
    notKeyPropertyTitle = (TextView)view.findViewById(R.id.property_title);
    DisplayUtils.applyPrimaryStyle(notKeyPropertyTitle);
    notKeyPropertyContainer = (LinearLayout)view.findViewById(R.id.salepage_property_container);
    hotListTitle = (TextView)view.findViewById(R.id.salepage_hot_title);
    hotListGrid = (GridLayout)view.findViewById(R.id.salepage_hot_grid);
    // Animates hot list cells as they are added or removed, on API 13 and up.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
      hotListGrid.setLayoutTransition(new LayoutTransition());
    serviceInfoView = (TextView)view.findViewById(R.id.salepage_service_info);
    ImageButton menuButton = (ImageButton)view.findViewById(R.id.salepage_menu_button);
    // A long press on the menu button opens the share context menu; a tap goes to
    // MenuButtonClickListener.
    registerForContextMenu(menuButton);
    menuButton.setOnClickListener(new MenuButtonClickListener(this));
    // CHANGING is available from API 16, so child size changes also animate.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
      ((ViewGroup)view).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
    return view;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // This runs on every resume, so the page is requested again each time the fragment returns;
    // memory caching lets a repeated request be answered from the cache.
    int productId = getArguments().getInt("com.torlanix.product.extra.salePageId");
    Request salePageRequest = new Request(500);
    salePageRequest.setMemoryCacheEnabled(true);
    salePageRequest.put("com.torlanix.extra.productId", Integer.toString(productId));
    sendRequest(salePageRequest);
  }

  @Override
  public boolean onContextItemSelected(MenuItem item)
  {
    // Context item selections reach every fragment of the activity, so a fragment the user cannot
    // see declines and lets the visible one handle it.
    if (!getUserVisibleHint())
      return false;
    // The share factory is given the current page before any share content is built from it.
    if (item != null)
      menuActions.setData(salePage);
    switch (item.getItemId())
    {
    case R.id.menu_share_facebook:
    {
      // Builds the share content from the page; the image URL is added only when it is non-empty.
      ShareContent shareContent = menuActions.createShareContent();
      FacebookShareHelper facebookShareHelper = new FacebookShareHelper(this);
      facebookShareHelper.contentBuilder.setContentTitle(shareContent.getTitle());
      facebookShareHelper.contentBuilder.setContentDescription(shareContent.getDescription());
      facebookShareHelper.contentBuilder.setContentUrl(Uri.parse(shareContent.getUrl()));
      if (!PriceFormatter.isEmpty(shareContent.getImageUrl()))
        facebookShareHelper.contentBuilder.setImageUrl(Uri.parse(shareContent.getImageUrl()));
      facebookShareHelper.share();
      return true;
    }
    case R.id.menu_share_link:
      ShareActions.ShareIntentLauncher.launchShare(getActivity(), menuActions.createShareLink().build());
      return true;
    case R.id.menu_share_line:
      ShareActions.ShareIntentLauncher.launchShareLine(getActivity(), menuActions.createShareText().build());
      return true;
    case R.id.menu_share_image:
    {
      ShareImage shareImage = menuActions.createShareImage();
      ShareActions.ShareIntentLauncher.launchShareImage(getActivity(), shareImage.build(), shareImage.getTitle(), shareImage.getDescription());
      return true;
    }
    default:
      return super.onContextItemSelected(item);
    }
  }

  @Override
  public void onRequestFinished(Request request, Bundle resultData)
  {
    // Only requests still held in pendingRequests are handled. Each one is removed first, so a
    // second delivery of the same result is dropped.
    if (!pendingRequests.contains(request))
      return;
    pendingRequests.remove(request);
    switch (request.getRequestType())
    {
    default:
      break;
    case 201:
      // Template rows are rebuilt from scratch, and a template without a title adds no row.
      layoutTemplateContainer.removeAllViews();
      ArrayList<LayoutTemplateData> templates = resultData.getParcelableArrayList("com.torlanix.extra.layoutTemplateData");
      if ((templates != null) && (templates.size() > 0))
      {
        for (LayoutTemplateData template : templates)
        {
          if (template.Title == null)
            continue;
          View row = inflater.inflate(R.layout.salepage_text_row, null);
          ((TextView)row.findViewById(R.id.text_row)).setText(template.Title);
          layoutTemplateContainer.addView(row);
        }
        return;
      }
      break;
    case 500:
      salePage = resultData.getParcelable("com.torlanix.extra.salePage");
      // The event is posted before the data check, so subscribers hear of every 500 response, even
      // one whose page has no data.
      EventBus.getDefault().post(new ProductSalePageEvent(salePage));
      if (salePage.data == null)
        break;
      // Once page data exists, two analytics requests and the price request (type 503) follow; the
      // price comes back later through case 503.
      sendRequest(Analytics.createRequest(salePage.data.Id, salePage.data.ShopCategoryId));
      Request salePagePriceRequest = new Request(503);
      salePagePriceRequest.setMemoryCacheEnabled(true);
      salePagePriceRequest.put("com.torlanix.extra.productId", Integer.toString(salePage.data.Id));
      sendRequest(salePagePriceRequest);
      String pageName = "SpItemAd_ShopCategory_" + salePage.data.ShopCategoryId;
      sendRequest(Analytics.createRequest(pageName, (LayoutTemplateDataShort)null));
      title = salePage.data.Title;
      // The page is drawn with whatever prices the fields hold, which is 0 before the first 503
      // response; case 503 then overwrites the two price views.
      showSalePage(salePage.data);
      break;
    case 503:
      SalePagePrice salePagePrice = resultData.getParcelable("com.torlanix.extra.salePagePrice");
      // A missing price leaves both the fields and the views as they were.
      if (salePagePrice == null)
        return;
      suggestPrice = salePagePrice.SuggestPrice;
      price = salePagePrice.Price;
      suggestPriceView.setText("原價$" + PriceFormatter.format(suggestPrice));
      priceView.setText("$" + PriceFormatter.format(price));
      break;
    case 509:
      SalePageHotList hotList = resultData.getParcelable("com.torlanix.extra.salePageHotList");
      // An empty hot list returns before the title is made visible, so nothing about the hot list
      // changes.
      if (hotList.count <= 0)
        return;
      hotListTitle.setVisibility(View.VISIBLE);
      ArrayList<SalePageShort> salePageShortList = new ArrayList<SalePageShort>();
      // The hot list data is grouped, and the groups are flattened in order into one list for the
      // grid. For example, groups of 4 and 3 items give 7 items.
      int i = hotList.data.size();
      int j = 0;
      while (j < i)
      {
        salePageShortList.addAll(hotList.data.get(j));
        j++;
      }
      showHotList(salePageShortList);
      break;
    }
  }

  /**
   * Redraws the page sections from one SalePageData. The list containers are cleared first, so
   * calling it again for a new response replaces their rows rather than appending to them.
   */
  private void showSalePage(SalePageData data)
  {
    // The adapter's list is replaced in place, and notifyDataSetChanged makes the pager rebuild
    // its pages.
    imagePagerAdapter.images.clear();
    imagePagerAdapter.images.addAll(data.ImageList);
    imagePagerAdapter.notifyDataSetChanged();
    // If the image list shrank, the indicator is clamped to the last image. For example, index 4
    // with three images shows "3/3". An empty list gives index -1 and shows "0/0".
    int index = imagePager.getCurrentItem();
    if (index >= data.ImageList.size())
      index = data.ImageList.size() - 1;
    this.pageIndicator.setText(index + 1 + "/" + imagePagerAdapter.getCount());
    titleView.setText(data.Title);
    suggestPriceView.setText("原價$" + PriceFormatter.format(suggestPrice));
    priceView.setText("$" + PriceFormatter.format(price));
    // SubDescript is an HTML list flattened to one row per item. For
    // "<ul><li>A</li><li>B</li></ul>" the removals leave "A</li>B</li>", which splits into "A" and
    // "B"; text with no tags becomes a single row.
    String[] descriptionLines = data.SubDescript.replace("<ul>", "").replace("</ul>", "").replace("<li>", "").split("</li>");
    descriptionContainer.removeAllViews();
    int rowCount = 0;
    for (int i = 0; i < descriptionLines.length; i++)
    {
      if (descriptionLines[i].length() <= 0)
        continue;
      View row = this.inflater.inflate(R.layout.salepage_text_row, null);
      ((TextView)row.findViewById(R.id.text_row)).setText(descriptionLines[i]);
      // rowCount counts only the rows actually added, so insert positions stay contiguous when
      // pieces are skipped.
      descriptionContainer.addView(row, rowCount);
      rowCount++;
    }
    specContainer.removeAllViews();
    // The 10 margins are raw pixels, not dp.
    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    rowParams.setMargins(0, 10, 0, 10);
    // The product id row always goes first, at index 0.
    View idRow = this.inflater.inflate(R.layout.salepage_spec_row, null);
    ((TextView)idRow.findViewById(R.id.spec_label)).setText(getString(R.string.salepage_spec_id));
    DisplayUtils.applyPrimaryStyle((TextView)idRow.findViewById(R.id.spec_label));
    ((TextView)idRow.findViewById(R.id.spec_value)).setText(data.Id + "");
    specContainer.addView(idRow, 0, rowParams);
    // Shipping information comes only from the first major entry, and type 1 adds no shipping row.
    if (data.MajorList.size() > 0)
    {
      if (data.MajorList.get(0).ShippingTypeDef != 1)
      {
        View shippingRow = this.inflater.inflate(R.layout.salepage_spec_row, null);
        ((TextView)shippingRow.findViewById(R.id.spec_label)).setText(getString(R.string.salepage_spec_shipping));
        DisplayUtils.applyPrimaryStyle((TextView)shippingRow.findViewById(R.id.spec_label));
        // Types 2, 3 and 4 each append the row at the end. Any other type inflates the row but
        // never adds it.
        switch (data.MajorList.get(0).ShippingTypeDef)
        {
        default:
          break;
        case 2:
          // SimpleDateFormat built from a pattern alone formats in the device's default time zone
          // and locale.
          SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
          String shippingDate = data.MajorList.get(0).ShippingDate;
          // keep only the digits between the leading "/Date(" and the trailing ")/"
          long shippingMillis = Long.parseLong(shippingDate.substring(6, shippingDate.length() - 2));
          String strDate = dateFormat.format(new Date(shippingMillis));
          ((TextView)shippingRow.findViewById(R.id.spec_value)).setText(getString(R.string.salepage_shipping_date, strDate));
          specContainer.addView(shippingRow, specContainer.getChildCount(), rowParams);
          break;
        case 3:
          ((TextView)shippingRow.findViewById(R.id.spec_value)).setText(getString(R.string.salepage_shipping_days, data.MajorList.get(0).ShippingWaitingDays));
          specContainer.addView(shippingRow, specContainer.getChildCount(), rowParams);
          break;
        case 4:
          ((TextView)shippingRow.findViewById(R.id.spec_value)).setText("本商品為特殊商品，付款後店家會與您約定送貨時間");
          specContainer.addView(shippingRow, specContainer.getChildCount(), rowParams);
          break;
        }
      }
    }
    // The sold count is formatted into the resource string only when the page allows showing it;
    // otherwise the view is removed from the layout.
    if (data.IsShowSoldQty)
    {
      this.soldQtyView.setVisibility(View.VISIBLE);
      this.soldQtyView.setTagName(String.format(getString(R.string.salepage_sold_qty), data.SoldQty));
    }
    else
    {
      this.soldQtyView.setVisibility(View.GONE);
    }
    // SKU rows go after the id and shipping rows. With both present childCount starts at 2, so the
    // SKUs of every major entry land at 2, 3, and so on, in list order.
    int childCount = specContainer.getChildCount();
    // SKU rows need both HasSKU and a non-empty MajorList.
    if ((data.HasSKU) && (data.MajorList.size() > 0))
    {
      for (int i = 0; i < data.MajorList.size(); i++)
      {
        ArrayList<SKUData> skuList = data.MajorList.get(i).SKUList;
        for (int j = 0; j < skuList.size(); j++)
        {
          View skuView = this.inflater.inflate(R.layout.salepage_spec_row, null);
          ((TextView)skuView.findViewById(R.id.spec_label)).setText(skuList.get(j).Title);
          DisplayUtils.applyPrimaryStyle((TextView)skuView.findViewById(R.id.spec_label));
          ((TextView)skuView.findViewById(R.id.spec_value)).setText(skuList.get(j).DisplayPropertyName);
          specContainer.addView(skuView, childCount++, rowParams);
        }
      }
    }
    // ShortDescription is split into rows by the same tag removal and empty-piece skipping as
    // SubDescript.
    String[] shortDescriptionLines = data.ShortDescription.replace("<ul>", "").replace("</ul>", "").replace("<li>", "").split("</li>");
    shortDescriptionContainer.removeAllViews();
    int shortRowCount = 0;
    for (int i = 0; i < shortDescriptionLines.length; i++)
    {
      if (shortDescriptionLines[i].length() <= 0)
        continue;
      View row = this.inflater.inflate(R.layout.salepage_text_row, null);
      ((TextView)row.findViewById(R.id.text_row)).setText(shortDescriptionLines[i]);
      shortDescriptionContainer.addView(row, shortRowCount);
      shortRowCount++;
    }
    // With no properties, both the container and its title are hidden. Otherwise one row is added
    // per property and both are shown.
    int propertyCount = data.NotKeyPropertyList.size();
    notKeyPropertyContainer.removeAllViews();
    if (propertyCount == 0)
    {
      notKeyPropertyContainer.setVisibility(View.GONE);
      notKeyPropertyTitle.setVisibility(View.GONE);
    }
    else
    {
      for (int i = 0; i < propertyCount; i++)
      {
        View propertyView = this.inflater.inflate(R.layout.salepage_property_row, null);
        ((TextView)propertyView.findViewById(R.id.property_title)).setText(data.NotKeyPropertyList.get(i).Title);
        String content = "";
        // Content pieces are joined with no separator, so ["a", "b"] shows "ab".
        for (int j = 0; j < data.NotKeyPropertyList.get(i).ContentList.length; j++)
        {
          content = content + data.NotKeyPropertyList.get(i).ContentList[j];
        }
        ((TextView)propertyView.findViewById(R.id.property_content)).setText(content);
        notKeyPropertyContainer.addView(propertyView);
      }
      notKeyPropertyContainer.setVisibility(View.VISIBLE);
      notKeyPropertyTitle.setVisibility(View.VISIBLE);
    }
    // The promotion view is bound when there are promotions, or when the first e-coupon group
    // holds coupons; otherwise it is left as it was.
    if (((data.Promotions != null) && (data.Promotions.size() > 0)) || ((data.ECoupons != null) && (data.ECoupons.size() > 0) && (data.ECoupons.get(0).ECouponList != null) && (data.ECoupons.get(0).ECouponList.size() > 0)))
    {
      new PromotionBinder().bind(promotionView, data, getActivity());
      promotionView.setParentViewPager((ViewPager)getActivity().findViewById(R.id.salepage_parent_pager));
    }
    // Only the first service info entry is shown. When there is none, the view's visibility is not
    // changed here.
    if ((data.ServiceInfoList != null) && (data.ServiceInfoList.size() > 0))
    {
      serviceInfoView.setText(data.ServiceInfoList.get(0));
      serviceInfoView.setVisibility(View.VISIBLE);
    }
    // StatusDef is compared with the enum constant's name, so the text must match NoStart exactly.
    if (data.StatusDef.equals(SalePageStatus.NoStart.name()))
    {
      DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
      // The first run of digits inside "/Date(...)" is read as epoch milliseconds. If the pattern
      // is not found, the start text stays as it was.
      Matcher matcher = Pattern.compile("/Date\\((\\d+)\\)").matcher(salePage.data.SellingStartDateTime);
      if (matcher.find())
      {
        String startDate = dateFormat.format(new Date(Long.parseLong(matcher.group(1))));
        sellingStartText.setText(getString(R.string.salepage_selling_start, startDate));
        sellingStartText.setVisibility(View.VISIBLE);
      }
    }
  }

  private void showHotList(ArrayList<SalePageShort> items)
  {
    this.hotListGrid.removeAllViews();
    // Padding is set before the width is read, so the column width below already accounts for the
    // new left padding.
    this.hotListGrid.setPadding(DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(6.0F), 0, 0);
    int columns = this.hotListGrid.getColumnCount();
    // Each column gets an equal share of the available width; integer division drops any
    // remainder.
    int columnWidth = DisplayUtils.getAvailableWidth(this.hotListGrid.getPaddingLeft(), 0) / columns;
    int count = items.size();
    // The row count is rounded up so a short last row still gets a row. For example, 7 items in 3
    // columns give 3 rows, and the last row holds only index 6.
    int rows = (int)Math.ceil((double)count / columns);
    this.hotListGrid.setRowCount(rows);
    for (int row = 0; row < rows; row++)
    {
      int first = row * columns;
      // end is capped at count, so the last row stops at the final item.
      int end = Math.min(first + columns, count);
      for (int i = first; i < end; i++)
      {
        SalePageShort item = items.get(i);
        // The column is i % columns, so item 4 with 3 columns goes to row 1, column 1.
        GridLayout.LayoutParams cellParams = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(i % columns));
        cellParams.rightMargin = DisplayUtils.dpToPx(10.0F);
        cellParams.bottomMargin = DisplayUtils.dpToPx(10.0F);
        // The cell width subtracts its own right margin, so the cell plus its margin fills one
        // column width.
        cellParams.width = columnWidth - cellParams.rightMargin;
        View cell = LayoutInflater.from(getActivity()).inflate(R.layout.salepage_grid_item, null);
        // The item is stored as the cell's tag, and the same listener instance is set on every
        // cell.
        cell.setTag(item);
        cell.setOnClickListener(itemClickListener);
        // The scheme is prepended to PicUrl, so PicUrl is taken to come without one.
        imageLoader.displayImage("http:" + item.PicUrl, (ImageView)cell.findViewById(R.id.salepage_item_image));
        ((TextView)cell.findViewById(R.id.salepage_item_title)).setText(item.Title);
        ((TextView)cell.findViewById(R.id.salepage_item_price)).setText("$" + PriceFormatter.format(item.Price));
        CheckableItemView checkView = (CheckableItemView)cell.findViewById(R.id.salepage_item_favorite);
        checkView.setMode(0);
        checkView.setCheckedWithId(item.SalePageId, true);
        checkView.setTag(item.SalePageId);
        checkView.setVisibility(View.VISIBLE);
        hotListGrid.addView(cell, cellParams);
      }
    }
  }

  /**
   * Pages the product images held in images, which showSalePage replaces; each page view is
   * inflated only when the pager asks for it.
   */
  final class ImagePagerAdapter extends PagerAdapter
  {
    ArrayList<SalePageImage> images = new ArrayList<SalePageImage>();

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object)
    {
      viewGroup.removeView((View)object);
    }

    @Override
    public final int getCount()
    {
      return this.images.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
      // instantiateItem returns the page view itself as the key, so a view matches its key only
      // when they are the same object.
      return view.equals(object);
    }

    @Override
    public final Parcelable saveState()
    {
      // No state is saved or restored here; the image list is refilled by the next page response,
      // which onResume requests.
      return null;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int index)
    {
      View page = inflater.inflate(R.layout.salepage_image_page, viewGroup, false);
      // Each page's click listener receives the adapter and that page's index.
      page.setOnClickListener(new ImageClickListener(this, index));
      // The image URL is the scheme, then PicUrl, then a .png suffix.
      String image = "http:" + images.get(index).PicUrl + ".png";
      imageLoader.displayImage(image, (ImageView)page.findViewById(R.id.salepage_image));
      viewGroup.addView(page, 0);
      return page;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader)
    {
    }
  }
}
