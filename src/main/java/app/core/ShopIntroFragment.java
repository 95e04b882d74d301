package app.core;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apirequest.InfoModuleOfficialValues;
import com.torlanix.data.model.apirequest.RecommendSalePageListValue;
import com.torlanix.data.model.infomodule.InfoModuleClientOfficial;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.shopinfo.ShopIntroduceEntity;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Shop home fragment. A six-column grid shows fixed header views (banner flipper, header picture,
 * optional promotion strip) from the concat adapter, followed by the recommend list. The 205
 * layout response starts a chain of requests, and each response sends the next one.
 */
public final class ShopIntroFragment extends BaseFragment implements View.OnClickListener, LoadMoreTrigger.OnLoadMoreListener
{
    ConcatAdapter concatAdapter;
    private RequestDataHandler dataHandler;
    /**
     * Offset of the next recommend page. It grows by COUNT_PER_REQUEST per non-empty page (0, 50,
     * 100) and resets to 0 on refresh and when the view is destroyed.
     */
    private int startIndex;
    private static final int COUNT_PER_REQUEST = 50;
    private PromotionContainer bannerFlipper;
    /**
     * Filled by bindRecommendList. createRecommendValue hands this same list to every recommend
     * request.
     */
    private ArrayList cidList = new ArrayList();
    private ImageView headerImage;
    private String infoModuleCode;
    RecyclerView recyclerView;
    private ShopIntroduceEntity shopIntroduceEntity;
    private RecommendAdapter recommendAdapter;
    private final LayoutConverter layoutConverter = new LayoutConverter(807);
    private BannerClickListener itemClickListener = new BannerClickListener(this);
    /**
     * Set once, on the first non-empty recommend page, to the item count before that page is
     * added. Nothing here resets it.
     */
    int lastItemCount;

    /**
     * onCreate reads the introduction back under this same key. Without the argument, onCreate
     * throws.
     */
    public static final ShopIntroFragment newInstance(ShopIntroduction shopIntroduction)
    {
        ShopIntroFragment localShopIntroFragment = new ShopIntroFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.shopIntroduction", shopIntroduction);
        localShopIntroFragment.setArguments(bundle);
        return localShopIntroFragment;
    }

    @Override
    public final void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        dataHandler = new RequestDataHandler(getActivity());
        // getParcelable yields null for a missing key, so the field access fails when the argument
        // is absent.
        shopIntroduceEntity = ((ShopIntroduction)getArguments().getParcelable("com.torlanix.extra.shopIntroduction")).ShopIntroduceEntity_2;
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
    {
        swipeRefreshLayout = ((SwipeRefreshLayout)paramLayoutInflater.inflate(R.layout.shop_intro_refresh, paramViewGroup, false));
        // With attachToRoot true, inflate returns the root. So res is the refresh layout itself,
        // and the lookups below search the whole inflated tree.
        View res = paramLayoutInflater.inflate(R.layout.shop_intro_content, this.swipeRefreshLayout, true);
        this.setupSwipeRefresh();
        recyclerView = (RecyclerView)res.findViewById(R.id.shop_intro_recycler);
        recyclerView.setHasFixedSize(true);
        ((ScrollableLayout)res).setScrollableChild(recyclerView);
        GridLayoutManager localGridLayoutManager = new GridLayoutManager(getActivity(), 6);
        recyclerView.setLayoutManager(localGridLayoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration());
        headerImage = ((ImageView)getLayoutInflater(null).inflate(R.layout.shop_intro_header_image, recyclerView, false));
        recommendAdapter = new RecommendAdapter(recyclerView);
        concatAdapter = new ConcatAdapter(recommendAdapter);
        bannerFlipper = new PromotionContainer(getActivity());
        getResources();
        bannerFlipper.setBackgroundColor(-1144158);
        bannerFlipper.setParentViewPager((ViewPager)getActivity().findViewById(R.id.main_pager));
        getResources();
        bannerFlipper.setFlipperBackgroundColor(-1);
        // The banner flipper is the first child (key 0), the header image the second (key 1)
        ConcatAdapter.ViewItem bannerItem = concatAdapter.new ViewItem();
        bannerItem.view = bannerFlipper;
        bannerItem.key = 0;
        // Keys 0 and 1 are fixed. The 205 handler deletes key 1 when the layout has no header
        // picture.
        concatAdapter.items.append(bannerItem.key, bannerItem);
        ConcatAdapter localConcatAdapter1 = concatAdapter;
        ImageView localImageView = headerImage;
        ConcatAdapter.ViewItem localViewItem = localConcatAdapter1.new ViewItem();
        localViewItem.view = localImageView;
        localViewItem.key = 1;
        localConcatAdapter1.items.append(localViewItem.key, localViewItem);
        // The promotion strip holds one tag view per coupon, then one per promotion, from the
        // introduction entity.
        PromotionContainer localPromotionContainer = new PromotionContainer(getActivity());
        getResources();
        localPromotionContainer.setBackgroundColor(-1144158);
        localPromotionContainer.setParentViewPager((ViewPager)getActivity().findViewById(R.id.main_pager));
        PromotionBinder promotionBinder = new PromotionBinder();
        ShopIntroduceEntity entity = shopIntroduceEntity;
        FragmentActivity activity = getActivity();
        localPromotionContainer.removeAllViews();
        localPromotionContainer.setIndicatorGravity(PromotionContainer.IndicatorGravity.RIGHT);
        promotionBinder.couponHelper = new ECouponHelper();
        promotionBinder.coupons = new ArrayList<>();
        promotionBinder.coupons = promotionBinder.collectCoupons(entity.ECouponList);
        promotionBinder.promotions = PromotionUtils.toPromotionList(entity.PromotionList);
        if ((promotionBinder.coupons != null) && (promotionBinder.coupons.size() > 0))
        {
            int size = promotionBinder.coupons.size();
            for (int i = 0; i < size; i++)
            {
                PromotionTagView tagView = new PromotionTagView(activity);
                tagView.setTagColors(R.color.promo_tag_fill, R.color.promo_tag_border);
                tagView.setTagText("折價券");
                tagView.setTagTextColor(R.color.promo_tag_text);
                tagView.setTitleTextColor(R.color.promo_title_text);
                tagView.setTitle(promotionBinder.coupons.get(i).EcouponWording);
                tagView.setClickStrategy(new PromotionTagView.CouponClickStrategy(activity, promotionBinder.coupons.get(i)));
                localPromotionContainer.addView(tagView);
            }
        }
        if ((promotionBinder.promotions != null) && (promotionBinder.promotions.size() > 0))
        {
            for (Promotion promotion : promotionBinder.promotions)
            {
                PromotionTagView tagView = new PromotionTagView(activity);
                String tagText = PromotionUtils.getTagText(promotion.PromotionConditionType, promotion.PromotionConditionDiscountType);
                tagView.setTagColors(R.color.promo_tag_fill, R.color.promo_tag_border);
                tagView.setTagText(tagText);
                tagView.setTagTextColor(R.color.promo_tag_text);
                tagView.setTitleTextColor(R.color.promo_title_text);
                tagView.setTitle(promotion.Title);
                tagView.setClickStrategy(new PromotionTagView.PromotionClickStrategy(activity, promotion.Id));
                localPromotionContainer.addView(tagView);
            }
        }
        localPromotionContainer.startFlipping();
        // The strip is added only if it got at least one tag. Its key is the current item count,
        // here 2, because keys 0 and 1 already exist.
        if (localPromotionContainer.getChildCount() > 0)
        {
            ConcatAdapter localConcatAdapter2 = concatAdapter;
            int size = localConcatAdapter2.items.size();
            ConcatAdapter.ViewItem promotionItem = localConcatAdapter2.new ViewItem();
            promotionItem.view = localPromotionContainer;
            promotionItem.key = size;
            localConcatAdapter2.items.append(promotionItem.key, promotionItem);
        }
        recyclerView.setAdapter(concatAdapter);
        ConcatSpanSizeLookup localConcatSpanSizeLookup = new ConcatSpanSizeLookup();
        localConcatSpanSizeLookup.adapter = concatAdapter;
        localConcatSpanSizeLookup.setSpanIndexCacheEnabled(true);
        localGridLayoutManager.setSpanSizeLookup(localConcatSpanSizeLookup);
        View localView = res.findViewById(R.id.shop_intro_go_top);
        localView.setOnClickListener(new ScrollToTopClickListener(this));
        // Scrolling drives paging: LoadMoreTrigger calls onLoadMore, and the same listener toggles
        // the scroll-to-top button.
        recyclerView.setOnScrollListener(new ImageScrollListener(ImageLoader.getInstance(), true, true, new LoadMoreTrigger(this, new ScrollToTopVisibilityListener(this, localGridLayoutManager, localView))));
        return res;
    }

    /**
     * Replaces the flipper's children with one image per banner datum. Every image uses the first
     * datum's PicHeight, or 0 when that datum is null. Without a usable banner template, the old
     * children stay and flipping still restarts.
     */
    private void bindBannerList(ArrayList<LayoutTemplateCodeAndData> paramArrayList)
    {
        LayoutTemplateCodeAndData localLayoutTemplateCodeAndData = (LayoutTemplateCodeAndData)CollectionUtils.find(paramArrayList, new BannerTemplatePredicate(this));
        if ((localLayoutTemplateCodeAndData != null) && (localLayoutTemplateCodeAndData.Data != null) && (!localLayoutTemplateCodeAndData.Data.isEmpty()))
        {
            bannerFlipper.removeAllViews();
            FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -2);
            ImageLoader localImageLoader = ImageLoader.getInstance();
            LayoutTemplateData localLayoutTemplateData1 = (LayoutTemplateData)localLayoutTemplateCodeAndData.Data.get(0);
            int i = 0;
            if (localLayoutTemplateData1 != null)
                i = localLayoutTemplateData1.PicHeight;
            int j = localLayoutTemplateCodeAndData.Data.size();
            for (int k = 0; ; k++)
            {
                if (k >= j)
                {
                    bannerFlipper.startFlipping();
                    return;
                }
                LayoutTemplateData localLayoutTemplateData2 = (LayoutTemplateData)localLayoutTemplateCodeAndData.Data.get(k);
                BannerImageView localBannerImageView = new BannerImageView(getActivity(), i);
                localBannerImageView.setLayoutParams(localLayoutParams);
                localBannerImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                localBannerImageView.setTag(localLayoutTemplateData2);
                localBannerImageView.setOnClickListener(itemClickListener);
                // The scheme is prepended here, so toImageUrl must return a URL without one.
                String str = "http:" + DisplayUtils.toImageUrl(localLayoutTemplateData2.PicturePath.FullUrl);
                localImageLoader.displayImage(str, localBannerImageView);
                bannerFlipper.addView(localBannerImageView);
            }
        }
        bannerFlipper.startFlipping();
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // The layout is fetched only when the recommend list is empty, which means first creation
        // or after onDestroyView cleared it.
        if (recommendAdapter.getItemCount() <= 0)
        {
            Request localRequest = new Request(205);
            localRequest.setMemoryCacheEnabled(true);
            localRequest.put("com.torlanix.extra.shopId", Integer.toString(807));
            sendRequest(localRequest);
        }
    }

    @Override
    public final void onDestroyView()
    {
        // Clearing here makes onResume fetch again for the next view, with paging back at offset
        // 0.
        headerImage.setImageDrawable(null);
        recommendAdapter.clear();
        startIndex = 0;
        super.onDestroyView();
    }

    @Override
    protected final void onRequestSuccess(Request paramRequest, Bundle paramBundle)
    {
        // Unlike onRequestFinished, the response is skipped once the fragment has no activity.
        pendingRequests.remove(paramRequest);
        if (getActivity() != null)
            handleResponse(paramRequest, paramBundle);
    }

    private void handleResponse(Request paramRequest, Bundle paramBundle)
    {
        dataHandler.handle(paramRequest, paramBundle);
        // The ranking section is added only when it has entries. The first recommend page is
        // requested either way.
        if (paramRequest.getRequestType() == 5000)
        {
            SaleRanking localSaleRanking = (SaleRanking)paramBundle.getParcelable("com.torlanix.extra.hot.salepage.ranking");
            if ((localSaleRanking != null) && (localSaleRanking.data != null) && (!localSaleRanking.data.isEmpty()))
            {
                ArrayList localArrayList1 = new ArrayList();
                RouteInfo localRouteInfo = Navigator.createRoute(getString(R.string.route_hot_ranking));
                SectionItem localSectionItem = new SectionItem("熱銷排行榜", localRouteInfo);
                localArrayList1.add(localSectionItem);
                TypedArray localTypedArray = getResources().obtainTypedArray(R.array.ranking_badges);
                ArrayList localArrayList2 = LayoutConverter.convertRanking(localSaleRanking, localTypedArray);
                localArrayList1.addAll(localArrayList2);
                recommendAdapter.addItems(localArrayList1);
            }
            RecommendSalePageListValue localRecommendSalePageListValue = createRecommendValue();
            localRecommendSalePageListValue.cidList.size();
            sendRequest(Analytics.createRecommendRequest(localRecommendSalePageListValue));
            return;
        }
        if (paramRequest.getRequestType() == 205)
        {
            ArrayList layoutTemplates = paramBundle.getParcelableArrayList("com.torlanix.extra.allHomeLayoutList");
            LayoutTemplateCodeAndData headerTemplate = (LayoutTemplateCodeAndData)CollectionUtils.find(layoutTemplates, new HeaderTemplatePredicate(this));
            if ((headerTemplate != null) && (headerTemplate.Data != null) && (!headerTemplate.Data.isEmpty()))
            {
                // Only the first header datum is shown. Its tag is what onClick navigates with.
                LayoutTemplateData tag = (LayoutTemplateData)headerTemplate.Data.get(0);
                headerImage.setTag(tag);
                headerImage.setOnClickListener(this);
                // Cancels any load still pending on this reused view before starting the new one.
                ImageLoader.getInstance().cancelDisplayTask(headerImage);
                String url = "http:" + DisplayUtils.toImageUrl(headerTemplate.Data.get(0).PicturePath.FullUrl);
                ImageLoader.getInstance().displayImage(url, headerImage);
            }
            else
            {
                // No header picture: drop the header child (key 1)
                concatAdapter.items.delete(1);
            }
            // Order matters. Banners and converted layout items come first. Then cidList is
            // filled, which later recommend requests carry. requestInfoModules goes last because
            // it sends the next request.
            bindBannerList(layoutTemplates);
            List items = (List)layoutConverter.convert(layoutTemplates);
            recommendAdapter.addItems(items);
            bindRecommendList(layoutTemplates);
            requestInfoModules(layoutTemplates);
            return;
        }
        if (paramRequest.getRequestType() == 206)
        {
            ArrayList infoModules = paramBundle.getParcelableArrayList("com.torlanix.extra.infoModuleOfficial");

            if ((infoModules != null) && (!infoModules.isEmpty()))
            {
                // infoModuleCode was stored by requestInfoModules before this request was sent.
                ArrayList list = new ArrayList();
                RouteInfo routeInfo = new RouteInfo();
                routeInfo.targetClass = TopicActivity.class;
                routeInfo.action = "com.torlanix.CONTENT_REDIRECT";
                routeInfo.enterAnim = R.anim.redirect_enter;
                routeInfo.exitAnim = R.anim.redirect_exit;
                list.add(new SectionItem("主題推薦", routeInfo));
                list.addAll(LayoutConverter.convertInfoModules(infoModules, infoModuleCode));
                recommendAdapter.addItems(list);
            }
            // The next step is requested whether or not any modules came back.
            Request infoModuleRequest = Analytics.createInfoModuleRequest(807, "Weekly", 4);
            sendRequest(infoModuleRequest);
        }
        else if (paramRequest.getRequestType() == 207)
        {
            RecommendSalePageListReturnCode returnCode = (RecommendSalePageListReturnCode)paramBundle.getParcelable("com.torlanix.extra.returnCode");
            // An empty page adds nothing and leaves startIndex unchanged, so the next load-more
            // asks for the same offset again.
            if ((returnCode.Data != null) && (!returnCode.Data.isEmpty()))
            {
                if (lastItemCount <= 0)
                    lastItemCount = recommendAdapter.getItemCount();
                ArrayList list = new ArrayList();

                // The section title goes in front of the first page only.
                if (startIndex == 0)
                    list.add(new SectionItem("最新推薦商品", null));
                List list2 = LayoutConverter.convertRecommends(returnCode.Data, RecyclerItemBase.getDefaultType());
                list.addAll(list2);
                startIndex += COUNT_PER_REQUEST;
                recommendAdapter.addItems(list);
            }
        }

    }

    @Override
    public final void onRequestConnectionError(Request paramRequest, int paramInt)
    {
        super.onRequestConnectionError(paramRequest, paramInt);
        handleRequestError(paramRequest);
    }

    @Override
    public final void onRequestDataError(Request paramRequest)
    {
        super.onRequestDataError(paramRequest);
        handleRequestError(paramRequest);
    }

    /**
     * A failed 206 or 5000 step still sends the request that its success would have sent, so the
     * chain keeps going. Other failures stop it.
     */
    private void handleRequestError(Request paramRequest)
    {
        if (paramRequest.getRequestType() == 206)
        {
            Request localRequest2 = Analytics.createInfoModuleRequest(807, "Weekly", 4);
            sendRequest(localRequest2);
            return;
        }
        if (paramRequest.getRequestType() == 5000)
        {
            RecommendSalePageListValue localRecommendSalePageListValue = createRecommendValue();
            localRecommendSalePageListValue.cidList.size();
            Request localRequest1 = Analytics.createRecommendRequest(localRecommendSalePageListValue);
            sendRequest(localRequest1);
        }
    }

    /**
     * Sends request 206 with one client entry (id, type, order) per datum of the info module
     * template. Without that template, it sends directly what the 206 response would have sent
     * next.
     */
    private void requestInfoModules(ArrayList<LayoutTemplateCodeAndData> paramArrayList)
    {
        LayoutTemplateCodeAndData localLayoutTemplateCodeAndData = (LayoutTemplateCodeAndData)CollectionUtils.find(paramArrayList, new InfoModuleTemplatePredicate(this));
        if ((localLayoutTemplateCodeAndData != null) && (localLayoutTemplateCodeAndData.Data != null) && (!localLayoutTemplateCodeAndData.Data.isEmpty()))
        {
            InfoModuleOfficialValues localInfoModuleOfficialValues = new InfoModuleOfficialValues();
            localInfoModuleOfficialValues.shopId = 807;
            int i = localLayoutTemplateCodeAndData.Data.size();
            for (int j = 0; ; j++)
            {
                if (j >= i)
                {
                    // Stored before sending, because the 206 response reads it to convert the
                    // modules.
                    infoModuleCode = localLayoutTemplateCodeAndData.Code;
                    Request localRequest = new Request(206);
                    localRequest.put("com.torlanix.extra.infoModuleValues", AppConfig.gson.toJson(localInfoModuleOfficialValues));
                    localRequest.setMemoryCacheEnabled(true);
                    sendRequest(localRequest);
                    return;
                }
                LayoutTemplateData localLayoutTemplateData = (LayoutTemplateData)localLayoutTemplateCodeAndData.Data.get(j);
                InfoModuleClientOfficial localInfoModuleClientOfficial = new InfoModuleClientOfficial();
                localInfoModuleClientOfficial.InfoModuleId = localLayoutTemplateData.TargetInfo.TargetId;
                localInfoModuleClientOfficial.InfoModuleType = localLayoutTemplateData.TargetInfo.TargetType;
                localInfoModuleClientOfficial.Order = localLayoutTemplateData.Order;
                localInfoModuleOfficialValues.infoModuleClients.add(localInfoModuleClientOfficial);
            }
        }
        Request localRequest = Analytics.createInfoModuleRequest(807, "Weekly", 4);
        sendRequest(localRequest);
    }

    private void bindRecommendList(ArrayList<LayoutTemplateCodeAndData> paramArrayList)
    {
        // Cleared first so a refresh does not accumulate old ids. With no recommend template, the
        // list stays empty.
        cidList.clear();
        LayoutTemplateCodeAndData localLayoutTemplateCodeAndData = (LayoutTemplateCodeAndData)CollectionUtils.find(paramArrayList, new RecommendTemplatePredicate(this));
        if (localLayoutTemplateCodeAndData != null)
        {
            CollectionUtils.collect(localLayoutTemplateCodeAndData.Data, new RecommendItemTransformer(this), cidList);
            RecyclerItemBase.setSourceCode(localLayoutTemplateCodeAndData.Code);
        }
    }

    @Override
    protected final void onRequestFinished(Request paramRequest, Bundle paramBundle)
    {
        // A response reaching a fragment no longer attached is dropped.
        pendingRequests.remove(paramRequest);
        if (getActivity() != null)
            handleResponse(paramRequest, paramBundle);
    }

    @Override
    public final void onClick(View paramView)
    {
        Analytics.trackEvent("首頁版位", "ad_click", "形象圖");
        // The tag is set by the 205 handler before this listener is registered.
        LayoutTemplateData localLayoutTemplateData = (LayoutTemplateData)paramView.getTag();
        Navigator.navigate(getActivity(), 807, localLayoutTemplateData);
    }

    @Override
    public final void onRefresh()
    {
        // Resets the same state as onDestroyView but keeps the concat header views, then reloads
        // the layout.
        Analytics.trackEvent("ui_action", "pull_to_refresh", "Refresh_Main_最新動態");
        headerImage.setImageDrawable(null);
        recommendAdapter.clear();
        startIndex = 0;
        Request localRequest = new Request(205);
        localRequest.setMemoryCacheEnabled(true);
        localRequest.put("com.torlanix.extra.shopId", Integer.toString(807));
        sendRequest(localRequest);
    }

    @Override
    public final void onLoadMore()
    {
        RecommendSalePageListValue localRecommendSalePageListValue = createRecommendValue();
        localRecommendSalePageListValue.cidList.size();
        Request localRequest = Analytics.createRecommendRequest(localRecommendSalePageListValue);
        sendRequest(localRequest);
    }

    /**
     * Builds the value for the next page. For example, startIndex 50 asks for up to 50 items from
     * offset 50, newest first, filtered by cidList.
     */
    private RecommendSalePageListValue createRecommendValue()
    {
        RecommendSalePageListValue localRecommendSalePageListValue = new RecommendSalePageListValue();
        localRecommendSalePageListValue.shopId = 807;
        localRecommendSalePageListValue.orderby = "Newest";
        localRecommendSalePageListValue.startIndex = startIndex;
        localRecommendSalePageListValue.maxCount = COUNT_PER_REQUEST;
        localRecommendSalePageListValue.cidList = cidList;
        return localRecommendSalePageListValue;
    }
}
