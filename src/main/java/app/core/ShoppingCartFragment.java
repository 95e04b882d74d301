/*
 * Shows a shop's shopping cart as a list with summary footers and moves the cart through numbered
 * request types. Lifecycle callbacks build the list and its footers and start loading the cart. On
 * resume, a fresh cart is requested when none is held or a coupon change is pending.
 * onRequestFinished handles each finished request by type, stores any returned cart in the cart
 * field and redraws through updateCartViews. The checkout button, coupon and promotion callbacks
 * and event-bus events send further requests or open other screens. checkoutState.enabled gates
 * the button: sendRequest clears it for type 904, and 904 results and successful 909 results set
 * it again.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apirequest.SalePageItemValues;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.data.model.shoppingcart.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.ShoppingCartSalePageV3;
import com.torlanix.data.model.shoppingcart.ShoppingCartV3;
import com.torlanix.event.ShoppingCartSalePageOnModifyEvent;
import com.torlanix.event.ShoppingCartSelectCouponEvent;
import com.torlanix.product.LargePicturePagerActivity;

import java.util.ArrayList;

public class ShoppingCartFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, CartSummaryView.Listener
{
    /**
     * Mutable holder for whether the proceed button may act; it starts false, so onClick ignores
     * taps until a cart result enables it.
     */
    public static final class CheckoutState
    {
        boolean enabled = false;
    }

    /**
     * Request code passed to the promotion page opened from openPromotionPage; onActivityResult
     * reloads the cart only for this code together with result 2001.
     */
    private static final int REQUEST_CODE = 1001;
    private CartAdapter cartAdapter;
    private ViewGroup cartContainer;
    private TextView totalPriceView;
    private CartSummaryView summaryView;
    private ExtraFooterView extraFooterView;
    private CheckoutState checkoutState;
    /**
     * Set when the coupon dialog opens and cleared only by a 904 result; while it is set, onResume
     * re-sends the held cart data instead of doing nothing.
     */
    private boolean checkoutPending;
    ProgressBar progressBar;
    private CartPresenter presenter;
    private FavoriteStore favoriteStore;
    /**
     * Last cart returned by the server. It is null before the first load and after the move to
     * checkout. The handlers for 903, 906, 907 and 910, and showCouponDialog, read cart.Data
     * directly.
     */
    ShoppingCartV3 cart;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Non-view state is created here, once per fragment instance, so it survives the view
        // being recreated.
        this.checkoutState = new CheckoutState();
        this.cartAdapter = new CartAdapter(getActivity());
        this.cartAdapter.fragment = this;
        this.favoriteStore = new FavoriteStore(getActivity());
        this.presenter = new CartPresenter(getActivity(), this);
    }

    /**
     * Inflates the cart layout and keeps the container, total-price text and progress bar; the
     * proceed button sends its taps to onClick.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_shoppingcart, container, false);
        this.cartContainer = (ViewGroup) view.findViewById(R.id.no_layoutscroll);
        this.totalPriceView = (TextView) view.findViewById(R.id.cart_total_price);

        view.findViewById(R.id.cart_proceed_btn).setOnClickListener(this);

        this.progressBar = (ProgressBar) view.findViewById(R.id.shop_home_progress);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // A blank TextView 10 dp high is the first footer; it spaces the last cart row from the
        // summary.
        TextView spacer = new TextView(getActivity());
        spacer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(10.0F)));
        getListView().addFooterView(spacer);

        // All footers are added before setListAdapter, the order that older ListView versions
        // require. The summary footer reports taps to this fragment both as its listener and as
        // its promotion listener.
        this.summaryView = (CartSummaryView) getLayoutInflater(null).inflate(R.layout.activity_shoppingcart_footer, null);
        summaryView.listener = this;
        summaryView.promotionListener = this;
        getListView().addFooterView(summaryView);

        this.extraFooterView = new ExtraFooterView(getActivity());
        // Added with isSelectable false, so this footer never produces item clicks.
        getListView().addFooterView(extraFooterView, null, false);
        setListAdapter(cartAdapter);

        // Each empty-view step is guarded separately, so a missing empty view just skips all
        // three.
        if (emptyView != null)
            ((ImageView) emptyView.findViewById(R.id.custom_empty_icon)).setImageResource(R.drawable.icon_card);
        if (emptyView != null)
            ((TextView) emptyView.findViewById(R.id.custom_empty_title)).setText(R.string.cart_empty_title);
        if (emptyView != null)
            ((TextView) emptyView.findViewById(R.id.custom_empty_subtitle)).setText(R.string.cart_empty_subtitle);

        getListView().setOnItemClickListener(this);

        // The list stays hidden until updateCartViews chooses between the list and the empty view.
        getListView().setVisibility(View.GONE);

        // Without a shop name argument, the title falls back to the generic shopping cart string.
        String shopName = null;
        if (getArguments() != null)
        {
            shopName = getArguments().getString("com.torlanix.shoppingcartv3.shopName");
        }

        ViewUtils.setActionBarTitle(shopName == null ? getString(R.string.shopping_cart) :
                shopName, this.actionBar);

        presenter.cartManager.loadCart(Analytics.getCartSessionKey());
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registration is paired with unregister in onStop, so bus events reach this fragment only
        // while it is started.
        EventBus.getDefault().register(this, true, 0);
        Analytics.trackScreen("商店購物車");
        Analytics.flush();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        /**
         * cart 為空且需要重刷
         */
        if (cart == null)
        {
            this.cart = null;
            // The shop id comes from the arguments and defaults to 807 when there are no arguments
            // or no such key.
            Request request = Analytics.createCartRequest(getArguments() != null ? getArguments().getInt("com.torlanix.shoppingcartv3.shopId", 807) : 807, DisplayUtils.getAppVersionName());
            sendRequest(request);
            progressBar.setVisibility(View.VISIBLE);
        }
        else if(this.checkoutPending)
        {
            // After showCouponDialog sets checkoutPending, the held cart data is sent again as a
            // cart request on every resume until a 904 result clears the flag.
            Request request = Analytics.createCartRequest(cart.Data, DisplayUtils.getAppVersionName());
            sendRequest(request);
            progressBar.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Static form of the same shop id lookup used in onResume and reloadCart; it gives 807 when
     * the arguments or the key are missing.
     */
    static int getShopId(ShoppingCartFragment fragment)
    {
        return fragment.getArguments() != null ? fragment.getArguments().getInt("com.torlanix.shoppingcartv3.shopId", 807) : 807;
    }

    /**
     * 刷新購物車
     */
    private void reloadCart()
    {
        // Because cart is cleared first, any onResume before the new cart arrives also takes the
        // no-cart branch and requests it again.
        this.cart = null;
        Request request = Analytics.createCartRequest(getArguments() != null ? getArguments().getInt("com.torlanix.shoppingcartv3.shopId", 807) : 807, DisplayUtils.getAppVersionName());
        sendRequest(request);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * updateCartViews dereferences these fields, so it depends on a live view after this point.
     */
    @Override
    public void onDestroyView()
    {
        this.summaryView = null;
        this.extraFooterView = null;
        this.cartContainer = null;
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // After the base menu is built, the cart and alternate action-bar items are hidden on this
        // screen.
        actionBarMenuState.cartItem.setVisible(false);
        actionBarMenuState.alternateItem.setVisible(false);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData)
    {
        // Only requests this fragment sent and still lists in pendingRequests are handled. Each is
        // removed once seen, and the progress bar is hidden for every one of them.
        if (pendingRequests.contains(request))
        {
            progressBar.setVisibility(View.GONE);
            pendingRequests.remove(request);

            switch (request.getRequestType())
            {
                // sale page loaded: show its pictures
                case 500:
                    // Copies title, suggested price and price into the picture description, then
                    // opens the picture viewer at index 0.
                    SalePage salePage = resultData.getParcelable("com.torlanix.extra.salePage");
                    LargePicturePagerActivity.PictureDescription d = new LargePicturePagerActivity.PictureDescription();
                    d.title = salePage.data.Title;
                    d.suggestPrice = salePage.data.SuggestPrice;
                    d.price = salePage.data.Price;

                    final ArrayList<String> pictures = new ArrayList<String>();
                    for (int i = 0, n = salePage.data.ImageList.size(); i < n; i++)
                    {
                        pictures.add("http:" + salePage.data.ImageList.get(i).PicUrl + ".png");
                    }
                    Navigator.openPictures(this, 0, pictures, 0, d);
                    break;

                // sale page added to the trace list
                case 800:
                    // On a successful add, the id goes into the local favorite store, and a toast
                    // and a bus message report it. A type 906 request with the same item follows,
                    // and its result is handled below as a removal from the cart.
                    if (resultData.getBoolean("com.torlanix.extra.traceSalePageAdd"))
                    {
                        final SalePageItemValues spi = resultData.getParcelable("com.torlanix.extra.traceSalePageItem");
                        favoriteStore.add(Integer.valueOf(spi.salePageId));

                        DisplayUtils.showToast(getActivity(),
                                getString(R.string.salepage_trace_add_success));
                        EventBus.getDefault().post("onTraceItemAddOrRemoveSuccess");

                        Request traceRequest = new Request(906);
                        traceRequest.put("com.torlanix.extra.salePageItem", spi);
                        traceRequest.setMemoryCacheEnabled(true);
                        this.sendRequest(traceRequest);
                    }
                    break;

                // Type 901 results are left entirely to the presenter.
                case 901:
                    presenter.handleRequest(request, resultData);
                    break;

                case 903:
                    // Only API0001 re-posts the current cart data as a cart request; any other
                    // code is dropped here without feedback.
                    final ReturnCode returnCode = resultData.getParcelable("com.torlanix.extra.returnCode");
                    if (ReturnCodes.API0001.name().equals(returnCode.ReturnCode))
                    {
                        final Request updateRequest = Analytics.createCartRequest(this.cart.Data,
                                                                                  DisplayUtils.getAppVersionName());
                        this.sendRequest(updateRequest);
                    }
                    break;

                // shopping cart loaded
                case 904:
                    // A loaded cart re-enables checkout and ends any pending coupon change before
                    // the views are redrawn.
                    this.checkoutState.enabled = true;
                    this.checkoutPending = false;
                    this.cart = resultData.getParcelable("com.torlanix.extra.shoppingCart");
                    updateCartViews();
                    break;

                // sale page removed from the cart
                case 906:
                    if (resultData.getBoolean("com.torlanix.extra.shoppingCartDel"))
                    {
                        boolean removed = false;
                        SalePageItemValues sp = resultData.getParcelable("com.torlanix.extra.shoppingCartSalePageItem");

                        if (sp != null && sp.theSalePage != null)
                        {
                            ShoppingCartSalePageV3 theSalePage = sp.theSalePage;
                            // The || short-circuits, so the sold-out list is searched only when
                            // the item was not found in the sale page list.
                            removed = removed || this.cart.Data.SalePageList.remove(theSalePage);
                            removed = removed || this.cart.Data.SoldoutSalePageList.remove(theSalePage);

                            // When the item is found, the adapter is emptied at once, then the
                            // changed cart data is sent as an update request.
                            if (removed)
                            {
                                cartAdapter.items.clear();
                                cartAdapter.notifyDataSetChanged();
                            }

                            if (removed)
                            {
                                final Request updateRequest = Analytics.createCartRequest(this.cart.Data,
                                                                                          DisplayUtils.getAppVersionName());
                                this.sendRequest(updateRequest);
                            }
                        }
                        // The cart is reloaded whenever a deletion is reported, even when the item
                        // was not found locally.
                        presenter.cartManager.loadCart(Analytics.getCartSessionKey());
                    }
                    break;

                // checkout: open the checkout page on success
                case 907:
                    // On API0001, rc.Data is passed on as the checkout URL, together with the
                    // selected checkout type (null when none is set) and the cart itself. cart is
                    // then cleared, so coming back here makes onResume load a fresh cart.
                    final ReturnCode rc = resultData.getParcelable("com.torlanix.extra.returnCode");
                    if (ReturnCodes.API0001.name().equals(rc.ReturnCode))
                    {
                        String checkoutType = this.cart.Data.SelectedCheckoutType != null ?
                                this.cart.Data.SelectedCheckoutType.Type : null;
                        Bundle extra = new Bundle();
                        extra.putString("com.torlanix.extra.url", rc.Data);
                        extra.putString("shoppingCartCheckoutType", checkoutType);
                        extra.putParcelable("shopping.cart", this.cart);
                        this.cart = null;
                        Navigator.navigateTo(getActivity(),
                                             ShoppingCartCheckoutActivity.class,
                                             extra);
                    }
                    else
                    {
                        // Other codes show the server's message in a dialog that cannot be
                        // cancelled and has only an OK button.
                        new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.oops)
                            .setMessage(rc.Message)
                            .setPositiveButton(R.string.ok, null)
                            .setCancelable(false)
                            .show();
                    }
                    break;

                // shopping cart updated
                case 909:
                    // The response replaces cart before its return code is checked, so even a
                    // failed update becomes the held cart.
                    this.cart = resultData.getParcelable("com.torlanix.extra.shoppingCart");
                    if (ReturnCodes.API0001.name().equals(this.cart.ReturnCode))
                    {
                        this.checkoutState.enabled = true;
                        this.updateCartViews();
                    }
                    else if (this.cart.ReturnCode.equals(ReturnCodes.API0003.name()))
                    {
                        presenter.cartManager.loadCart(Analytics.getCartSessionKey());
                        AppDialog.DialogBuilder reloginDialog = new AppDialog.DialogBuilder(getActivity());
                        reloginDialog.message = reloginDialog.context.getString(R.string.ninegrid_issue_need_relogin);
                        ReloginClickListener reloginListener = new ReloginClickListener(this);
                        reloginDialog.positiveText = reloginDialog.context.getString(R.string.ok);
                        reloginDialog.positiveListener = reloginListener;
                        reloginDialog.show();
                    }
                    else
                        {
                            AppDialog.DialogBuilder messageDialog = new AppDialog.DialogBuilder(getActivity());
                            messageDialog.message = this.cart.Message;
                            messageDialog.positiveText = messageDialog.context.getString(R.string.ok);
                            messageDialog.positiveListener = null;
                            messageDialog.show();
                        }
                    break;

                // sold-out items moved to favorites
                case 910:
                    // Moved ids are saved to the favorite store even when moveToFav is false.
                    boolean moveToFav = resultData.getBoolean("com.torlanix.extra.shoppingCartMoveToFav");
                    saveMoveToFavIds(resultData);
                    if (moveToFav)
                    {
                        // On success, the sold-out list is cleared locally and the rest of the
                        // cart is sent as JSON in a type 911 request.
                        this.cart.Data.SoldoutSalePageList.clear();
                        final ShoppingCartData cartData = this.cart.Data;
                        final String appVersion = DisplayUtils.getAppVersionName();
                        final Request request1 = new Request(911);
                        request1.put("com.torlanix.extra.shoppingCart", AppConfig.gson.toJson(cartData));
                        request1.put("com.torlanix.extra.appVersionName", appVersion);
                        request1.setMemoryCacheEnabled(true);
                        this.sendRequest(request1);
                    }
                    break;

                // cart updated after the move to favorites
                case 911:
                    cart = resultData.getParcelable("com.torlanix.extra.shoppingCart");
                    // With at least one sale page left, checkout starts at once and the cart is
                    // tracked; a missing or empty cart triggers a full reload instead.
                    if (cart != null && cart.Data != null && cart.Data.SalePageList != null && cart.Data.SalePageList.size() > 0)
                    {
                        final Request updateRequest = Analytics.createCheckoutRequest(cart);
                        this.sendRequest(updateRequest);
                        progressBar.setVisibility(View.VISIBLE);

                        this.trackCart(cart);
                    }
                    else
                    {
                        reloadCart();
                    }
                    break;
            }
        }
    }

    /**
     * A failed 910 still records any favorite ids that came back, then reloads the cart.
     */
    @Override
    public void onRequestCustomError(Request request, Bundle resultData)
    {
        super.onRequestCustomError(request, resultData);

        switch (request.getRequestType())
        {
            case 910:
                this.saveMoveToFavIds(resultData);
                this.reloadCart();
                break;
        }
    }

    /**
     * Only a return from the promotion page with result 2001 reloads the cart; any other result
     * keeps the current one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE)
        {
            if (resultCode == 2001)
            {
                this.reloadCart();
            }
        }
    }

    /**
     * A missing id list adds nothing; each id in the list is passed to FavoriteStore as it comes,
     * duplicates included.
     */
    private void saveMoveToFavIds(Bundle resultData)
    {
        ArrayList<Integer> favIdList = resultData.getIntegerArrayList("com.torlanix.extra.shoppingCartMoveToFavIds");
        if (favIdList != null)
        {
            for (Integer favId : favIdList)
                this.favoriteStore.add(favId);
        }
    }

    /**
     * Redraws everything from cart.Data. With data, the empty view shows only when the summary has
     * no items, and the list takes the opposite visibility. With null data, the adapter and
     * summary are cleared and the empty view is shown.
     */
    private void updateCartViews()
    {
        if (this.cart.Data != null)
        {
            final ShoppingCartData cartData = this.cart.Data;
            CartSummaryView.CartSummary summary = new CartSummaryView.CartSummary(cartData);
            this.emptyView.setVisibility(summary.hasItems() ? View.GONE : View.VISIBLE);
            this.getListView().setVisibility(emptyView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            this.cartAdapter.setItems(summary.items);
            this.summaryView.bind(summary);
            this.extraFooterView.setContent(summary);

            // A negative TotalDiscount selects the product discount label; zero or more selects
            // the cart discount label.
            String discountStr = this.cart.Data.TotalDiscount < 0 ? this.getString(R.string.product_discount) : this.getString(R.string.shoppingcart_discount);
            String priceText = PriceFormatter.currencyPrefix + PriceFormatter.format(this.cart.Data.TotalPayment);
            StyledText spanText = new PlainText(priceText);
            // The label and a space come first, then the price in the price colour.
            this.totalPriceView.setText(TextUtils.concat(discountStr, " ",
                    new ColorSpan(spanText, getResources().getColor(R.color.price)).build()));

            // The container's visibility follows the adapter's row count, not summary.hasItems.
            if (cartAdapter.getCount() > 0)
            {
                this.cartContainer.setVisibility(View.VISIBLE);
            }
            else
                {
                    this.cartContainer.setVisibility(View.GONE);
                }
        }
        else
            {
                this.getListView().setVisibility(View.GONE);
                this.emptyView.setVisibility(View.VISIBLE);
                cartAdapter.items.clear();
                cartAdapter.notifyDataSetChanged();
                this.summaryView.removeAllViews();
                this.cartContainer.setVisibility(View.GONE);
            }
    }
    /**
     * Ignored while checkout is disabled. Sold-out items first bring up a dialog whose confirm
     * button is handled by CartConfirmClickListener. Otherwise a cart with sale pages goes
     * straight to a checkout request, and with no cart at all the cart is reloaded.
     */
    @Override
    public void onClick(View v)
    {
        if (this.checkoutState.enabled)
        {
            Analytics.trackEvent("ui_action", "checkout", "下一步");
            int soldoutProductCount = 0;

            if (cart != null && cart.Data != null)
            {
                // For example, 2 sold-out items show the message formatted with 2, and no checkout
                // request is sent from this tap.
                soldoutProductCount = cart.Data.SoldoutSalePageList.size();

                if (soldoutProductCount > 0)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getString(R.string.cart_soldout_to_fav_message, soldoutProductCount));
                    builder.setPositiveButton(R.string.cart_soldout_shift_short, new CartConfirmClickListener(this));
                    builder.setCancelable(false).show();
                }
                else if(cart.Data.SalePageList.size() > 0)
                {
                    Request request = Analytics.createCheckoutRequest(this.cart);

                    sendRequest(request);
                    progressBar.setVisibility(View.VISIBLE);

                    this.trackCart(cart);
                }

            }
            else
            {
                reloadCart();
            }
        }
    }

    /**
     * Every cart load of type 904 disables checkout first, so taps are ignored until its result
     * enables checkout again in onRequestFinished.
     */
    @Override
    public final void sendRequest(Request request)
    {
        if (request.getRequestType() == 904)
            this.checkoutState.enabled = false;
        super.sendRequest(request);
    }

    /**
     * The row id is used as the product id for a type 500 sale page request with memory caching;
     * its result opens the picture viewer.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Analytics.trackEvent("ui_action", "cart_peek", "看商店購物車內商品");

        // footer views report a negative id
        if (id >= 0)
        {
            final Request request = new Request(500);
            request.setMemoryCacheEnabled(true);
            request.put("com.torlanix.extra.productId", Integer.toString((int) id));
            sendRequest(request);
        }
    }

    /**
     * Marks a coupon change as pending so the next onResume re-sends the cart. It then shows the
     * coupon dialog fragment on the back stack, with the cart data and the shouldShowDialog flag.
     */
    @Override
    public final void showCouponDialog(boolean shouldShowDialog)
    {
        this.checkoutPending = true;
        ShoppingCartData shoppingcart_data = this.cart.Data;
        CouponDialogFragment couponDialogFragment = new CouponDialogFragment();
        Bundle b = new Bundle();
        b.putParcelable("com.torlanix.ecoupon.shoppingCart", shoppingcart_data);
        b.putBoolean("com.torlanix.ecoupon.shouldShowDialog", shouldShowDialog);
        couponDialogFragment.setArguments(b);

        FragmentActivity activity = getActivity();
        FragmentDialogRequest fragmentDialogRequest = new FragmentDialogRequest(getActivity());
        fragmentDialogRequest.fragment = couponDialogFragment;
        fragmentDialogRequest.addToBackStack = true;
        DisplayUtils.showFragmentDialog(activity, fragmentDialogRequest);
    }

    /**
     * Opens the promotion page for p_id with a slide-in animation, marked as coming from the cart
     * and without a shop home button; the launcher gets REQUEST_CODE and this fragment.
     */
    @Override
    public final void openPromotionPage(int p_id)
    {
        Analytics.trackEvent("ui_action", "btn_press", "從購物車進入活動頁");

        FragmentActivity activity = getActivity();
        Bundle extras = new Bundle();
        extras.putInt("promotionId", p_id);
        extras.putBoolean("showShopHomeButton", false);
        extras.putBoolean("fromshoppingcart", true);

        ActivityLauncher launcher = new ActivityLauncher();
        launcher.activityClass = ContentRedirectActivity.class;
        launcher.action = "com.torlanix.CONTENT_REDIRECT";
        launcher.enterAnimResId = R.anim.slide_in_left;
        launcher.exitAnimResId = R.anim.static_anim;
        launcher.extras = extras;
        launcher.requestCode = ShoppingCartFragment.REQUEST_CODE;
        launcher.fragment = this;
        launcher.start(activity);
    }

    /**
     * The sticky event is removed first so it is not delivered again, then the coupon-updated cart
     * data is uploaded as a cart request.
     */
    public void onEventMainThread(ShoppingCartSelectCouponEvent event)
    {
        EventBus.getDefault().removeStickyEvent(event);

        // upload
        final Request updateRequest = Analytics.createCartRequest(event.getData(), DisplayUtils.getAppVersionName());
        this.sendRequest(updateRequest);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Opens coupon selection for the promotion at the event's position; that position must be a
     * valid index into ReachQtyPromotionList, or get throws.
     */
    public void onEventMainThread(ShoppingCartSalePageOnModifyEvent event)
    {
        FragmentActivity act = getActivity();
        ShoppingCartData cartData = event.getData();
        int selectedPosition = event.getPosition();

        Bundle extras = new Bundle();
        extras.putParcelable("com.shoppingcart.select.coupon.data", cartData);
        extras.putInt("com.shoppingcart.select.coupon.pos", selectedPosition);
        extras.putInt("com.shoppingcart.select.coupon.promotionid", cartData.ReachQtyPromotionList.get(selectedPosition).getPromotionId());

        ActivityLauncher starter = new ActivityLauncher();
        starter.enterAnimResId = R.anim.slide_in_left;
        starter.exitAnimResId = R.anim.static_anim;
        starter.activityClass = CouponSelectActivity.class;
        starter.extras = extras;
        starter.start(act);

    }

    /**
     * Reports the cart to ShoppingCartTracker with the fixed code TWD, and only while an activity
     * is available.
     */
    private void trackCart(ShoppingCartV3 cart)
    {
        FragmentActivity activity = this.getActivity();
        if (activity != null)  // the fragment may be detached
        {
            ShoppingCartTracker.trackCart(activity, cart, "TWD");
        }
    }
}
