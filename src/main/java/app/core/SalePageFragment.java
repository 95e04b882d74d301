package app.core;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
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
  private double price;
  ImagePagerAdapter imagePagerAdapter;
  private LayoutInflater inflater;
  private ViewPager imagePager;
  private int salePageId;
  TextView pageIndicator;
  SalePage salePage;
  private double suggestPrice;
  private TextView titleView;
  private final String tag = getClass().getSimpleName();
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
  private ItemClickListener2 itemClickListener = new ItemClickListener2(this);

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 1 with RESULT_OK (-1) is handled. The pager jumps to the page index
    // returned in the result, or 0 if it is absent.
    if ((requestCode != 1) || (resultCode != -1))
      return;
    imagePager.setCurrentItem(data.getIntExtra("resultExtraPageIndex", 0));
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The byte argument only selects the package-visible constructor; its value is unused.
    imagePagerAdapter = new ImagePagerAdapter((byte)0);
    menuActions = new ShareFactory.PlainShareFactory();
    inflater = LayoutInflater.from(getActivity());
    salePageId = getArguments().getInt("com.torlanix.product.extra.salePageId");
  }

  @Override
  public void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo)
  {
    super.onCreateContextMenu(paramContextMenu, paramView, paramContextMenuInfo);
    getActivity().getMenuInflater().inflate(R.menu.salepage_share, paramContextMenu);
  }

  @Override
  @SuppressLint({"NewApi"})
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView1 = paramLayoutInflater.inflate(R.layout.fragment_salepage, paramViewGroup, false);
    promotionView = ((PromotionContainer)localView1.findViewById(R.id.salepage_promotion));
    View localView2 = localView1.findViewById(R.id.salepage_header);
    ((HeaderContainer)localView1.findViewById(R.id.salepage_header_container)).setHeaderView(localView2);
    soldQtyView = ((SoldQtyView)localView1.findViewById(R.id.salepage_sold_qty));
    pageIndicator = ((TextView)localView1.findViewById(R.id.salepage_page_indicator));
    imagePager = ((ViewPager)localView1.findViewById(R.id.salepage_image_pager));
    imagePager.setAdapter(imagePagerAdapter);
    imagePager.setOnPageChangeListener(new PageIndicatorListener(this));
    sellingStartText = ((TextView)localView1.findViewById(R.id.salepage_selling_start));
    CheckableItemView itemView = (CheckableItemView)localView1.findViewById(R.id.salepage_favorite);
    itemView.setMode(0);
    itemView.setCheckedWithId(salePageId, true);
    titleView = ((TextView)localView1.findViewById(R.id.salepage_title));
    // title is null on first creation and is only set when the sale page response arrives, so a
    // recreated view shows the last loaded title.
    titleView.setText(title);
    DisplayUtils.applyPrimaryStyle(titleView);
    suggestPriceView = ((TextView)localView1.findViewById(R.id.salepage_suggest_price));
    DisplayUtils.applySecondaryStyle(suggestPriceView);
    priceView = ((TextView)localView1.findViewById(R.id.salepage_price));
    descriptionContainer = ((LinearLayout)localView1.findViewById(R.id.salepage_description_container));
    layoutTemplateContainer = ((LinearLayout)localView1.findViewById(R.id.salepage_template_container));
    specContainer = ((LinearLayout)localView1.findViewById(R.id.salepage_spec_container));
    shortDescriptionContainer = ((LinearLayout)localView1.findViewById(R.id.salepage_short_description_container));
    notKeyPropertyTitle = ((TextView)localView1.findViewById(R.id.property_title));
    DisplayUtils.applyPrimaryStyle(notKeyPropertyTitle);
    notKeyPropertyContainer = ((LinearLayout)localView1.findViewById(R.id.salepage_property_container));
    hotListTitle = ((TextView)localView1.findViewById(R.id.salepage_hot_title));
    hotListGrid = ((GridLayout)localView1.findViewById(R.id.salepage_hot_grid));
    if (Build.VERSION.SDK_INT >= 13)
      hotListGrid.setLayoutTransition(new LayoutTransition());
    serviceInfoView = ((TextView)localView1.findViewById(R.id.salepage_service_info));
    ImageButton menuButton = (ImageButton)localView1.findViewById(R.id.salepage_menu_button);
    registerForContextMenu(menuButton);
    menuButton.setOnClickListener(new MenuButtonClickListener(this));
    // Type 4 is LayoutTransition.CHANGING, which is available from API 16, so child size changes
    // also animate.
    if (Build.VERSION.SDK_INT >= 16)
      ((ViewGroup)localView1).getLayoutTransition().enableTransitionType(4);
    return localView1;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    int productId = getArguments().getInt("com.torlanix.product.extra.salePageId");
    // Request type 500 loads the sale page. It is sent on every resume, so the page refreshes
    // after returning to it.
    Request salePageRequest = new Request(500);
    salePageRequest.setMemoryCacheEnabled(true);
    salePageRequest.put("com.torlanix.extra.productId", Integer.toString(productId));
    sendRequest(salePageRequest);
  }

  @Override
  public boolean onContextItemSelected(MenuItem paramMenuItem)
  {
    // Fragments in a pager all receive context menu selections, so only the visible one handles
    // them.
    if (!getUserVisibleHint())
      return false;
    if (paramMenuItem != null)
      menuActions.setData(salePage);
    switch (paramMenuItem.getItemId())
    {
    case R.id.menu_share_facebook:
    {
      ShareContent shareContent = menuActions.createShareContent();
      FacebookShareHelper facebookShareHelper = new FacebookShareHelper(this);
      facebookShareHelper.contentBuilder.setContentTitle(shareContent.getTitle());
      facebookShareHelper.contentBuilder.setContentDescription(shareContent.getDescription());
      facebookShareHelper.contentBuilder.setContentUrl(Uri.parse(shareContent.getUrl()));
      // The image URL is optional and is only set when non-empty.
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
      return super.onContextItemSelected(paramMenuItem);
    }
  }

  @Override
  public void onRequestFinished(Request paramRequest, Bundle paramBundle)
  {
    // Responses to requests this fragment did not issue, or has already handled, are ignored.
    // Removing the request here makes each response handled once.
    if (!pendingRequests.contains(paramRequest))
      return;
    pendingRequests.remove(paramRequest);
    switch (paramRequest.getRequestType())
    {
    default:
      break;
    case 201:
      // Old template rows are cleared before the new ones are added, and entries without a Title
      // are skipped.
      layoutTemplateContainer.removeAllViews();
      ArrayList<LayoutTemplateData> localArrayList = paramBundle.getParcelableArrayList("com.torlanix.extra.layoutTemplateData");
      if ((localArrayList != null) && (localArrayList.size() > 0))
      {
        for (LayoutTemplateData localLayoutTemplateData : localArrayList)
        {
          if (localLayoutTemplateData.Title == null)
            continue;
          View localView = inflater.inflate(R.layout.salepage_text_row, null);
          ((TextView)localView.findViewById(R.id.text_row)).setText(localLayoutTemplateData.Title);
          layoutTemplateContainer.addView(localView);
        }
        return;
      }
      break;
    case 500:
      salePage = ((SalePage)paramBundle.getParcelable("com.torlanix.extra.salePage"));
      EventBus.getDefault().post(new ProductSalePageEvent(salePage));
      if (salePage.data == null)
        break;
      int ProductId = salePage.data.Id;
      int ProductCategoryId = salePage.data.ShopCategoryId;
      Request analyticsRequest = Analytics.createRequest(ProductId, ProductCategoryId);
      sendRequest(analyticsRequest);
      int salePageId = salePage.data.Id;
      // The price request is keyed by the loaded page's Id, not by the fragment argument.
      Request salePagePriceRequest = new Request(503);
      salePagePriceRequest.setMemoryCacheEnabled(true);
      salePagePriceRequest.put("com.torlanix.extra.productId", Integer.toString(salePageId));
      sendRequest(salePagePriceRequest);
      if (salePage.data != null)
      {
        String str1 = String.valueOf(salePage.data.ShopCategoryId);
        // For example, category 12 gives "SpItemAd_ShopCategory_12".
        String pageName = "SpItemAd_ShopCategory_" + str1;
        LayoutTemplateDataShort nullLayoutTemplate = (LayoutTemplateDataShort)null;
        Request adRequest = Analytics.createRequest(pageName, nullLayoutTemplate);
        sendRequest(adRequest);
      }
      title = salePage.data.Title;
      // Prices are zero until the 503 response arrives, so this may first show zeros. The 503 case
      // rewrites both price views itself, so the order of the two responses does not matter.
      showSalePage(salePage.data);
      break;
    case 503:
      SalePagePrice salePagePrice = (SalePagePrice)paramBundle.getParcelable("com.torlanix.extra.salePagePrice");
      // A missing price leaves both price views unchanged.
      if (salePagePrice == null)
        return;
      suggestPrice = salePagePrice.SuggestPrice;
      price = salePagePrice.Price;
      TextView suggestPriceView = this.suggestPriceView;
      double suggestPriceText = suggestPrice;
      AppContext.getInstance();
      String suggestPriceStr = PriceFormatter.format(suggestPriceText);
      suggestPriceView.setText("原價$" + suggestPriceStr);
      String str = "$" + PriceFormatter.format(price);
      priceView.setText(str);
      break;
    case 509:
      SalePageHotList hotList = (SalePageHotList)paramBundle.getParcelable("com.torlanix.extra.salePageHotList");
      // With no hot items, neither the title nor the grid is touched.
      if (hotList.count <= 0)
        return;
      hotListTitle.setVisibility(View.VISIBLE);
      ArrayList<SalePageShort> salePageShortList = new ArrayList<SalePageShort>();
      // The hot list arrives as a list of lists and is flattened in order.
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

  private void showSalePage(SalePageData paramSalePageData)
  {
    ImagePagerAdapter imagePagerAdapter = this.imagePagerAdapter;
    ArrayList<SalePageImage> localArrayList1 = paramSalePageData.ImageList;
    imagePagerAdapter.images.clear();
    imagePagerAdapter.images.addAll(localArrayList1);
    imagePagerAdapter.notifyDataSetChanged();
    // If the image list shrank, the indicator is clamped to the last image. For example, index 4
    // with three images shows "3/3". An empty list gives j = -1 and shows "0/0".
    int i = imagePager.getCurrentItem();
    int j = i;
    if (j >= paramSalePageData.ImageList.size())
      j = paramSalePageData.ImageList.size() - 1;
    this.pageIndicator.setText(j + 1 + "/" + imagePagerAdapter.getCount());
    titleView.setText(paramSalePageData.Title);
    TextView suggestPriceView = this.suggestPriceView;
    double suggestPriceText = suggestPrice;
    AppContext.getInstance();
    String suggestPriceStr = PriceFormatter.format(suggestPriceText);
    suggestPriceView.setText("原價$" + suggestPriceStr);
    String str = "$" + PriceFormatter.format(price);
    priceView.setText(str);
    // Only these list tags are removed; any other markup stays as literal text. For example,
    // "<ul><li>A</li><li>B</li></ul>" splits into "A" and "B". split drops trailing empty strings,
    // and inner empty pieces are skipped below.
    String[] arrayOfString1 = paramSalePageData.SubDescript.replace("<ul>", "").replace("</ul>", "").replace("<li>", "").split("</li>");
    descriptionContainer.removeAllViews();
    int k = 0;
    for (int m = 0; m < arrayOfString1.length; m++)
    {
      if (arrayOfString1[m].length() <= 0)
        continue;
      View localView7 = this.inflater.inflate(R.layout.salepage_text_row, null);
      ((TextView)localView7.findViewById(R.id.text_row)).setText(arrayOfString1[m]);
      // k counts only the rows actually added, so insert positions stay contiguous when pieces are
      // skipped.
      descriptionContainer.addView(localView7, k);
      k++;
    }
    specContainer.removeAllViews();
    // -2 is WRAP_CONTENT. The 10 margins are raw pixels, not dp.
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
    localLayoutParams.setMargins(0, 10, 0, 10);
    View localView3 = this.inflater.inflate(R.layout.salepage_spec_row, null);
    ((TextView)localView3.findViewById(R.id.spec_label)).setText(getString(R.string.salepage_spec_id));
    DisplayUtils.applyPrimaryStyle((TextView)localView3.findViewById(R.id.spec_label));
    ((TextView)localView3.findViewById(R.id.spec_value)).setText(paramSalePageData.Id + "");
    // The product Id row is always the first spec row.
    specContainer.addView(localView3, 0, localLayoutParams);
    if (paramSalePageData.MajorList.size() > 0)
    {
      // Only the first major entry decides shipping. Type 1 adds no row. Types other than 2, 3 and
      // 4 inflate a row but never add it.
      if (paramSalePageData.MajorList.get(0).ShippingTypeDef != 1)
      {
        View localView7 = this.inflater.inflate(R.layout.salepage_spec_row, null);
        ((TextView)localView7.findViewById(R.id.spec_label)).setText(getString(R.string.salepage_spec_shipping));
        DisplayUtils.applyPrimaryStyle((TextView)localView7.findViewById(R.id.spec_label));
        switch (paramSalePageData.MajorList.get(0).ShippingTypeDef)
        {
        default:
          break;
        case 2:
          SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
          String shippingDate = paramSalePageData.MajorList.get(0).ShippingDate;
          // keep only the digits between the leading "/Date(" and the trailing ")/"
          long shippingMillis = Long.parseLong(shippingDate.substring(6, shippingDate.length() - 2));
          String strDate = localSimpleDateFormat.format(new Date(shippingMillis));
          ((TextView)localView7.findViewById(R.id.spec_value)).setText(getString(R.string.salepage_shipping_date, strDate));
          specContainer.addView(localView7, specContainer.getChildCount(), localLayoutParams);
          break;
        case 3:
          ((TextView)localView7.findViewById(R.id.spec_value)).setText(getString(R.string.salepage_shipping_days, paramSalePageData.MajorList.get(0).ShippingWaitingDays));
          specContainer.addView(localView7, specContainer.getChildCount(), localLayoutParams);
          break;
        case 4:
          ((TextView)localView7.findViewById(R.id.spec_value)).setText("本商品為特殊商品，付款後店家會與您約定送貨時間");
          specContainer.addView(localView7, specContainer.getChildCount(), localLayoutParams);
          break;
        }
      }
    }
    if (paramSalePageData.IsShowSoldQty)
    {
      this.soldQtyView.setVisibility(0);
      this.soldQtyView.setTagName(String.format(getString(R.string.salepage_sold_qty), new Object[] { Integer.valueOf(paramSalePageData.SoldQty) }));
    }
    else
    {
      this.soldQtyView.setVisibility(8);
    }
    // This count is taken after the Id and shipping rows, so SKU rows always follow them.
    int childCount = specContainer.getChildCount();
    if ((paramSalePageData.HasSKU) && (paramSalePageData.MajorList.size() > 0))
    {
      for (int i5 = 0; i5 < paramSalePageData.MajorList.size(); i5++)
      {
        ArrayList<SKUData> skuList = paramSalePageData.MajorList.get(i5).SKUList;
        for (int i6 = 0; i6 < skuList.size(); i6++)
        {
          View skuView = this.inflater.inflate(R.layout.salepage_spec_row, null);
          ((TextView)skuView.findViewById(R.id.spec_label)).setText(skuList.get(i6).Title);
          DisplayUtils.applyPrimaryStyle((TextView)skuView.findViewById(R.id.spec_label));
          ((TextView)skuView.findViewById(R.id.spec_value)).setText(skuList.get(i6).DisplayPropertyName);
          specContainer.addView(skuView, childCount++, localLayoutParams);
        }
      }
    }
    String[] arrayOfString2 = paramSalePageData.ShortDescription.replace("<ul>", "").replace("</ul>", "").replace("<li>", "").split("</li>");
    shortDescriptionContainer.removeAllViews();
    int i2 = 0;
    for (int i3 = 0; i3 < arrayOfString2.length; i3++)
    {
      if (arrayOfString2[i3].length() <= 0)
        continue;
      View localView5 = this.inflater.inflate(R.layout.salepage_text_row, null);
      ((TextView)localView5.findViewById(R.id.text_row)).setText(arrayOfString2[i3]);
      shortDescriptionContainer.addView(localView5, i2);
      i2++;
    }
    // An empty property list hides both the title and the container. Several content strings are
    // joined with no separator.
    int i4 = paramSalePageData.NotKeyPropertyList.size();
    notKeyPropertyContainer.removeAllViews();
    if (i4 == 0)
    {
      notKeyPropertyContainer.setVisibility(8);
      notKeyPropertyTitle.setVisibility(8);
    }
    else
    {
      for (int i6 = 0; i6 < i4; i6++)
      {
        View propertyView = this.inflater.inflate(R.layout.salepage_property_row, null);
        String localListTitle = paramSalePageData.NotKeyPropertyList.get(i6).Title;
        ((TextView)propertyView.findViewById(R.id.property_title)).setText(localListTitle);
        String localListContent = "";
        for (int i10 = 0; i10 < paramSalePageData.NotKeyPropertyList.get(i6).ContentList.length; i10++)
        {
          localListContent = localListContent + paramSalePageData.NotKeyPropertyList.get(i6).ContentList[i10];
        }
        TextView localTextView4 = (TextView)propertyView.findViewById(R.id.property_content);
        localTextView4.setText(localListContent);
        notKeyPropertyContainer.addView(propertyView);
      }
      notKeyPropertyContainer.setVisibility(0);
      notKeyPropertyTitle.setVisibility(0);
    }
    // Promotions show when the promotion list is non-empty or the first coupon group holds
    // coupons. The parent ViewPager is looked up in the activity, not in this layout.
    if (((paramSalePageData.Promotions != null) && (paramSalePageData.Promotions.size() > 0)) || ((paramSalePageData.ECoupons != null) && (paramSalePageData.ECoupons.size() > 0) && (paramSalePageData.ECoupons.get(0).ECouponList != null) && (paramSalePageData.ECoupons.get(0).ECouponList.size() > 0)))
    {
      new PromotionBinder().bind(promotionView, paramSalePageData, getActivity());
      ViewPager viewPager5 = (ViewPager)getActivity().findViewById(R.id.salepage_parent_pager);
      promotionView.setParentViewPager(viewPager5);
    }
    // Only the first service info entry is shown, and nothing here hides the view again.
    if ((paramSalePageData.ServiceInfoList != null) && (paramSalePageData.ServiceInfoList.size() > 0))
    {
      serviceInfoView.setText(paramSalePageData.ServiceInfoList.get(0));
      serviceInfoView.setVisibility(0);
    }
    if (paramSalePageData.StatusDef.equals(SalePageStatus.NoStart.name()))
    {
      DateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
      // The start time is shown only for the NoStart status. Unlike the shipping date, this is a
      // regex search, so a non-matching value leaves the label unchanged instead of throwing.
      Pattern localPattern = Pattern.compile("/Date\\((\\d+)\\)");
      String dateTime = salePage.data.SellingStartDateTime;
      Matcher matcher = localPattern.matcher(dateTime);
      if (matcher.find())
      {
        String group = matcher.group(1);
        Date customDate = new Date(Long.parseLong(group));
        String strDate1 = simpleDateFormat1.format(customDate);
        String str3 = getString(R.string.salepage_selling_start, strDate1);
        sellingStartText.setText(str3);
        sellingStartText.setVisibility(0);
      }
    }
  }

  private void showHotList(ArrayList<SalePageShort> paramArrayList)
  {
    // Column width is the available width divided by the column count. The row count is rounded
    // up: 5 items in 2 columns gives 3 rows, and item 4 sits in row 2, column 0.
    this.hotListGrid.removeAllViews();
    this.hotListGrid.setPadding(DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(6.0F), 0, 0);
    int i = this.hotListGrid.getColumnCount();
    int j = DisplayUtils.getAvailableWidth(this.hotListGrid.getPaddingLeft(), 0) / i;
    int k = paramArrayList.size();
    int m = (int)Math.ceil((double)k / i);
    this.hotListGrid.setRowCount(m);
    for (int n = 0; n < m; n++)
    {
      int i1 = n * i;
      int i2 = Math.min(i1 + i, k);
      for (int i3 = i1; i3 < i2; i3++)
      {
        SalePageShort localSalePageShort = paramArrayList.get(i3);
        GridLayout.LayoutParams localLayoutParams1 = new GridLayout.LayoutParams(GridLayout.spec(n), GridLayout.spec(i3 % i));
        localLayoutParams1.rightMargin = DisplayUtils.dpToPx(10.0F);
        localLayoutParams1.bottomMargin = DisplayUtils.dpToPx(10.0F);
        // The right margin is taken off the cell width so that a full row of cells plus margins
        // fits the column share.
        localLayoutParams1.width = (j - localLayoutParams1.rightMargin);
        View localView = LayoutInflater.from(getActivity()).inflate(R.layout.salepage_grid_item, null);
        localView.setTag(localSalePageShort);
        localView.setOnClickListener(itemClickListener);
        ImageView localImageView = (ImageView)localView.findViewById(R.id.salepage_item_image);
        imageLoader.displayImage("http:" + localSalePageShort.PicUrl, localImageView);
        ((TextView)localView.findViewById(R.id.salepage_item_title)).setText(localSalePageShort.Title);
        TextView localPriceText = (TextView)localView.findViewById(R.id.salepage_item_price);
        AppContext.getInstance();
        localPriceText.setText("$" + PriceFormatter.format(localSalePageShort.Price));
        CheckableItemView localCheckView = (CheckableItemView)localView.findViewById(R.id.salepage_item_favorite);
        localCheckView.setMode(0);
        localCheckView.setCheckedWithId(localSalePageShort.SalePageId, true);
        // The check view's tag holds the SalePageId, and the root view's tag holds the whole item
        // for the click listener.
        localCheckView.setTag(Integer.valueOf(localSalePageShort.SalePageId));
        localCheckView.setVisibility(0);
        hotListGrid.addView(localView, localLayoutParams1);
      }
    }
  }

  /**
   * The pager keeps no adapter state: saveState returns null and restoreState does nothing. The
   * images list is replaced in place by showSalePage.
   */
  final class ImagePagerAdapter extends PagerAdapter
  {
    ArrayList<SalePageImage> images = new ArrayList<SalePageImage>();

    private ImagePagerAdapter()
    {
    }

    ImagePagerAdapter(byte unused)
    {
      this();
    }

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
    public final boolean isViewFromObject(View paramView, Object paramObject)
    {
      return paramView.equals(paramObject);
    }

    @Override
    public final Parcelable saveState()
    {
      return null;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int index)
    {
      View localView = inflater.inflate(R.layout.salepage_image_page, viewGroup, false);
      localView.setOnClickListener(new ImageClickListener(this, index));
      ImageView localImageView = (ImageView)localView.findViewById(R.id.salepage_image);
      // PicUrl has no scheme or extension here, so "http:" is added in front and ".png" at the
      // end.
      String image = "http:" + images.get(index).PicUrl + ".png";
      imageLoader.displayImage(image, localImageView);
      // Each page view is its own key object, which is why isViewFromObject compares the view and
      // the key directly and destroyItem removes that object.
      viewGroup.addView(localView, 0);
      return localView;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader)
    {
    }
  }
}
