/*
 * Shop home screen built as a six-column grid RecyclerView inside a swipe-refresh layout. A
 * ConcatAdapter places fixed header views before the RecommendAdapter's items: a banner flipper, a
 * header image and, if any coupons or promotions exist, a promotion strip. Content loads as a
 * chain of DataDroid requests: onResume sends the layout request (type 205) when the list is
 * empty. Its response fills the header, banner and layout sections, records the recommend category
 * ids and sends the info-module request (206). Later responses append ranking (5000) and
 * recommendation pages (207), and scrolling to the end fetches the next page of 50.
 * Pull-to-refresh clears the list and starts the chain again.
 */
package app.core;

import android.content.res.TypedArray;
import android.graphics.Color;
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

public final class ShopIntroFragment extends BaseFragment implements View.OnClickListener, LoadMoreTrigger.OnLoadMoreListener
{
    /**
     * Package-visible so ScrollToTopClickListener and the span lookup can reach the same adapter
     * that holds the header views.
     */
    ConcatAdapter concatAdapter;
    private RequestDataHandler dataHandler;
    /**
     * Offset of the next recommendation page. It grows by COUNT_PER_REQUEST on each non-empty 207
     * response and is reset to 0 on refresh and when the view is destroyed.
     */
    private int startIndex;
    private static final int COUNT_PER_REQUEST = 50;
    private PromotionContainer bannerFlipper;
    /**
     * Ids collected from the recommend layout template by bindRecommendList; they are sent with
     * every recommendation request and cleared on each layout response.
     */
    private ArrayList cidList = new ArrayList();
    private ImageView headerImage;
    /**
     * Code of the info-module template, saved before the 206 request so its response can be
     * converted with it.
     */
    private String infoModuleCode;
    RecyclerView recyclerView;
    private ShopIntroduceEntity shopIntroduceEntity;
    private RecommendAdapter recommendAdapter;
    /**
     * Uses the same shop id, 807, that every request in this fragment sends.
     */
    private final LayoutConverter layoutConverter = new LayoutConverter(807);
    /**
     * One listener is shared by every banner image; it reads the banner's data from the clicked
     * view's tag.
     */
    private BannerClickListener itemClickListener = new BannerClickListener(this);
    /**
     * Adapter item count taken at the first non-empty 207 response, before that page is added; it
     * is set only while it is still 0 or less.
     */
    int lastItemCount;

    /**
     * The arguments carry the ShopIntroduction, so onCreate can read its entity again after the
     * framework recreates the fragment.
     */
    public static final ShopIntroFragment newInstance(ShopIntroduction shopIntroduction)
    {
        ShopIntroFragment fragment = new ShopIntroFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.shopIntroduction", shopIntroduction);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        dataHandler = new RequestDataHandler(getActivity());
        // This throws if the fragment was not created through newInstance, because the argument
        // bundle would then be missing.
        shopIntroduceEntity = ((ShopIntroduction)getArguments().getParcelable("com.torlanix.extra.shopIntroduction")).shopIntroduceEntity;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        swipeRefreshLayout = (SwipeRefreshLayout)inflater.inflate(R.layout.shop_intro_refresh, container, false);
        // With attachToRoot true, inflate returns the root passed in, so res is the swipe refresh
        // layout itself; the cast to ScrollableLayout below requires that view to be one.
        View res = inflater.inflate(R.layout.shop_intro_content, this.swipeRefreshLayout, true);
        this.setupSwipeRefresh();
        recyclerView = (RecyclerView)res.findViewById(R.id.shop_intro_recycler);
        recyclerView.setHasFixedSize(true);
        ((ScrollableLayout)res).setScrollableChild(recyclerView);
        // Six spans per row; the ConcatSpanSizeLookup set further down decides how many spans each
        // row takes.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 6);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration());
        // The recycler is passed as parent only for layout params and the view is not attached;
        // the ConcatAdapter shows it as the header with key 1.
        headerImage = (ImageView)getLayoutInflater(null).inflate(R.layout.shop_intro_header_image, recyclerView, false);
        recommendAdapter = new RecommendAdapter(recyclerView);
        concatAdapter = new ConcatAdapter(recommendAdapter);
        bannerFlipper = new PromotionContainer(getActivity());
        bannerFlipper.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        bannerFlipper.setParentViewPager((ViewPager)getActivity().findViewById(R.id.main_pager));
        bannerFlipper.setFlipperBackgroundColor(Color.WHITE);
        // The banner flipper is the first child (key 0), the header image the second (key 1)
        ConcatAdapter.ViewItem bannerItem = concatAdapter.new ViewItem();
        bannerItem.view = bannerFlipper;
        bannerItem.key = 0;
        concatAdapter.items.append(bannerItem.key, bannerItem);
        ConcatAdapter.ViewItem headerItem = concatAdapter.new ViewItem();
        headerItem.view = headerImage;
        headerItem.key = 1;
        concatAdapter.items.append(headerItem.key, headerItem);
        PromotionContainer promotionStrip = new PromotionContainer(getActivity());
        promotionStrip.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        promotionStrip.setParentViewPager((ViewPager)getActivity().findViewById(R.id.main_pager));
        PromotionBinder promotionBinder = new PromotionBinder();
        ShopIntroduceEntity entity = shopIntroduceEntity;
        FragmentActivity activity = getActivity();
        promotionStrip.removeAllViews();
        promotionStrip.setIndicatorGravity(PromotionContainer.IndicatorGravity.RIGHT);
        promotionBinder.couponHelper = new ECouponHelper();
        promotionBinder.coupons = new ArrayList<>();
        // This replaces the empty list just assigned, and the null check below covers
        // collectCoupons returning null.
        promotionBinder.coupons = promotionBinder.collectCoupons(entity.ECouponList);
        promotionBinder.promotions = PromotionUtils.toPromotionList(entity.PromotionList);
        if ((promotionBinder.coupons != null) && (promotionBinder.coupons.size() > 0))
        {
            int size = promotionBinder.coupons.size();
            for (int i = 0; i < size; i++)
            {
                PromotionTagView tagView = new PromotionTagView(activity);
                tagView.setTagColors(R.color.promo_tag_fill, R.color.promo_tag_border);
                // Coupon tags all use one fixed label, while promotion tags below get theirs from
                // each promotion's condition and discount types.
                tagView.setTagText("折價券");
                tagView.setTagTextColor(R.color.promo_tag_text);
                tagView.setTitleTextColor(R.color.promo_title_text);
                tagView.setTitle(promotionBinder.coupons.get(i).EcouponWording);
                tagView.setClickStrategy(new PromotionTagView.CouponClickStrategy(activity, promotionBinder.coupons.get(i)));
                promotionStrip.addView(tagView);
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
                promotionStrip.addView(tagView);
            }
        }
        // Flipping starts even with no children; the strip joins the adapter only if at least one
        // coupon or promotion tag was added.
        promotionStrip.startFlipping();
        if (promotionStrip.getChildCount() > 0)
        {
            ConcatAdapter.ViewItem promotionItem = concatAdapter.new ViewItem();
            promotionItem.view = promotionStrip;
            // The key is the current item count, which here is 2 after the banner (0) and header
            // (1), so the strip comes right after them.
            promotionItem.key = concatAdapter.items.size();
            concatAdapter.items.append(promotionItem.key, promotionItem);
        }
        recyclerView.setAdapter(concatAdapter);
        // The lookup needs the adapter to answer span sizes, and span-index caching lets
        // GridLayoutManager reuse each position's computed span index.
        ConcatSpanSizeLookup spanSizeLookup = new ConcatSpanSizeLookup();
        spanSizeLookup.adapter = concatAdapter;
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        View goTopButton = res.findViewById(R.id.shop_intro_go_top);
        goTopButton.setOnClickListener(new ScrollToTopClickListener(this));
        // Scroll events go through a nested chain of listeners: image loading, the load-more
        // trigger that calls onLoadMore, and the go-top button visibility listener.
        recyclerView.setOnScrollListener(new ImageScrollListener(ImageLoader.getInstance(), true, true, new LoadMoreTrigger(this, new ScrollToTopVisibilityListener(this, layoutManager, goTopButton))));
        return res;
    }

    /**
     * Rebuilds the banner flipper from the banner template. Each image gets the first entry's
     * PicHeight, so all banners share one height, and each carries its data as tag plus the shared
     * click listener. With no banner data the flipper keeps its current children and only starts
     * flipping.
     */
    private void bindBannerList(ArrayList<LayoutTemplateCodeAndData> templates)
    {
        LayoutTemplateCodeAndData bannerTemplate = (LayoutTemplateCodeAndData)CollectionUtils.find(templates, new BannerTemplatePredicate(this));
        if ((bannerTemplate != null) && (bannerTemplate.Data != null) && (!bannerTemplate.Data.isEmpty()))
        {
            bannerFlipper.removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            ImageLoader imageLoader = ImageLoader.getInstance();
            LayoutTemplateData first = bannerTemplate.Data.get(0);
            // A null first entry leaves the height at 0 for every banner.
            int picHeight = 0;
            if (first != null)
                picHeight = first.PicHeight;
            int count = bannerTemplate.Data.size();
            // The loop leaves only through the i >= count branch, which starts flipping and
            // returns, so the call after the if block runs only when there is no banner data.
            for (int i = 0; ; i++)
            {
                if (i >= count)
                {
                    bannerFlipper.startFlipping();
                    return;
                }
                LayoutTemplateData banner = bannerTemplate.Data.get(i);
                BannerImageView bannerView = new BannerImageView(getActivity(), picHeight);
                bannerView.setLayoutParams(layoutParams);
                bannerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                bannerView.setTag(banner);
                bannerView.setOnClickListener(itemClickListener);
                // FullUrl goes through toImageUrl and then gets an http: scheme before loading.
                String url = "http:" + DisplayUtils.toImageUrl(banner.PicturePath.FullUrl);
                imageLoader.displayImage(url, bannerView);
                bannerFlipper.addView(bannerView);
            }
        }
        bannerFlipper.startFlipping();
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // Rebinds every row each time the fragment starts; the adapter's data is not reloaded
        // here.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Loads only when the list is empty, so returning to a filled screen does not refetch,
        // while a view recreated after onDestroyView has an empty adapter and reloads.
        if (recommendAdapter.getItemCount() <= 0)
        {
            Request layoutRequest = new Request(205);
            // Memory caching lets DataDroid serve a repeated identical layout request from memory
            // instead of the network.
            layoutRequest.setMemoryCacheEnabled(true);
            layoutRequest.put("com.torlanix.extra.shopId", Integer.toString(807));
            sendRequest(layoutRequest);
        }
    }

    @Override
    public final void onDestroyView()
    {
        // Clearing the adapter and the page offset here is what makes onResume reload when the
        // view is created again.
        headerImage.setImageDrawable(null);
        recommendAdapter.clear();
        startIndex = 0;
        super.onDestroyView();
    }

    @Override
    protected final void onRequestSuccess(Request request, Bundle resultData)
    {
        // The request is removed from the pending list before the activity check, so a response
        // that arrives after detach is still cleared out.
        pendingRequests.remove(request);
        if (getActivity() != null)
            handleResponse(request, resultData);
    }

    private void handleResponse(Request request, Bundle resultData)
    {
        // The shared data handler sees every response first; the branches below then update the
        // list by request type.
        dataHandler.handle(request, resultData);
        // Ranking response: a section title linked to the hot-ranking route, then the converted
        // ranking entries with badges from the ranking_badges array. The recommendation request is
        // sent whether or not ranking data arrived.
        if (request.getRequestType() == 5000)
        {
            SaleRanking ranking = resultData.getParcelable("com.torlanix.extra.hot.salepage.ranking");
            if ((ranking != null) && (ranking.data != null) && (!ranking.data.isEmpty()))
            {
                ArrayList items = new ArrayList();
                items.add(new SectionItem("熱銷排行榜", Navigator.createRoute(getString(R.string.route_hot_ranking))));
                TypedArray badges = getResources().obtainTypedArray(R.array.ranking_badges);
                items.addAll(LayoutConverter.convertRanking(ranking, badges));
                recommendAdapter.addItems(items);
            }
            sendRequest(Analytics.createRecommendRequest(createRecommendValue()));
            return;
        }
        if (request.getRequestType() == 205)
        {
            // Layout response: the header image is loaded if the header template has data;
            // otherwise the header child is removed, so the grid starts with the banner.
            ArrayList layoutTemplates = resultData.getParcelableArrayList("com.torlanix.extra.allHomeLayoutList");
            LayoutTemplateCodeAndData headerTemplate = (LayoutTemplateCodeAndData)CollectionUtils.find(layoutTemplates, new HeaderTemplatePredicate(this));
            if ((headerTemplate != null) && (headerTemplate.Data != null) && (!headerTemplate.Data.isEmpty()))
            {
                LayoutTemplateData tag = headerTemplate.Data.get(0);
                headerImage.setTag(tag);
                headerImage.setOnClickListener(this);
                // Any pending load into the header view is cancelled before the new one starts, so
                // an older image cannot land after a refresh.
                ImageLoader.getInstance().cancelDisplayTask(headerImage);
                String url = "http:" + DisplayUtils.toImageUrl(headerTemplate.Data.get(0).PicturePath.FullUrl);
                ImageLoader.getInstance().displayImage(url, headerImage);
            }
            else
            {
                // No header picture: drop the header child (key 1)
                concatAdapter.items.delete(1);
            }
            // Banner, layout sections and recommend ids are handled before the info-module request
            // goes out, so these sections are in the adapter ahead of anything that request's
            // response adds.
            bindBannerList(layoutTemplates);
            List items = (List)layoutConverter.convert(layoutTemplates);
            recommendAdapter.addItems(items);
            bindRecommendList(layoutTemplates);
            requestInfoModules(layoutTemplates);
            return;
        }
        if (request.getRequestType() == 206)
        {
            // Info-module response: if it is non-empty, a topic section header routing to
            // TopicActivity with the redirect animations comes first, then the modules converted
            // with the code saved by requestInfoModules. The follow-up request is sent even when
            // the list is empty.
            ArrayList infoModules = resultData.getParcelableArrayList("com.torlanix.extra.infoModuleOfficial");

            if ((infoModules != null) && (!infoModules.isEmpty()))
            {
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
            Request infoModuleRequest = Analytics.createInfoModuleRequest(807, "Weekly", 4);
            sendRequest(infoModuleRequest);
        }
        else if (request.getRequestType() == 207)
        {
            RecommendSalePageListReturnCode returnCode = resultData.getParcelable("com.torlanix.extra.returnCode");
            // An empty page adds nothing and leaves startIndex unchanged, so the next load-more
            // asks for the same offset again.
            if ((returnCode.Data != null) && (!returnCode.Data.isEmpty()))
            {
                if (lastItemCount <= 0)
                    lastItemCount = recommendAdapter.getItemCount();
                ArrayList list = new ArrayList();

                // Only the page at offset 0 gets a section title.
                if (startIndex == 0)
                    list.add(new SectionItem("最新推薦商品", null));
                List list2 = LayoutConverter.convertRecommends(returnCode.Data, RecyclerItemBase.getDefaultType());
                list.addAll(list2);
                // For example, after two non-empty pages startIndex is 100, so the third request
                // starts at item 100.
                startIndex += COUNT_PER_REQUEST;
                recommendAdapter.addItems(list);
            }
        }

    }

    @Override
    public final void onRequestConnectionError(Request request, int statusCode)
    {
        super.onRequestConnectionError(request, statusCode);
        handleRequestError(request);
    }

    @Override
    public final void onRequestDataError(Request request)
    {
        super.onRequestDataError(request);
        handleRequestError(request);
    }

    /**
     * When the info-module or ranking step fails, the chain still moves on by sending the same
     * request a success would have sent, so one failed step does not stop later sections from
     * loading.
     */
    private void handleRequestError(Request request)
    {
        if (request.getRequestType() == 206)
        {
            sendRequest(Analytics.createInfoModuleRequest(807, "Weekly", 4));
            return;
        }
        if (request.getRequestType() == 5000)
        {
            sendRequest(Analytics.createRecommendRequest(createRecommendValue()));
        }
    }

    /**
     * Builds the 206 request body: one InfoModuleClientOfficial per template entry, carrying its
     * target id, target type and order, serialized with AppConfig's Gson. With no info-module data
     * it skips 206 and directly sends the Analytics info-module request that a 206 response would
     * have sent.
     */
    private void requestInfoModules(ArrayList<LayoutTemplateCodeAndData> templates)
    {
        LayoutTemplateCodeAndData infoModuleTemplate = (LayoutTemplateCodeAndData)CollectionUtils.find(templates, new InfoModuleTemplatePredicate(this));
        if ((infoModuleTemplate != null) && (infoModuleTemplate.Data != null) && (!infoModuleTemplate.Data.isEmpty()))
        {
            InfoModuleOfficialValues values = new InfoModuleOfficialValues();
            values.shopId = 807;
            int count = infoModuleTemplate.Data.size();
            for (int i = 0; ; i++)
            {
                if (i >= count)
                {
                    // Saved here so the 206 response can pass it to convertInfoModules.
                    infoModuleCode = infoModuleTemplate.Code;
                    Request infoModuleRequest = new Request(206);
                    infoModuleRequest.put("com.torlanix.extra.infoModuleValues", AppConfig.gson.toJson(values));
                    infoModuleRequest.setMemoryCacheEnabled(true);
                    sendRequest(infoModuleRequest);
                    return;
                }
                LayoutTemplateData module = infoModuleTemplate.Data.get(i);
                InfoModuleClientOfficial client = new InfoModuleClientOfficial();
                client.InfoModuleId = module.TargetInfo.TargetId;
                client.InfoModuleType = module.TargetInfo.TargetType;
                client.Order = module.Order;
                values.infoModuleClients.add(client);
            }
        }
        sendRequest(Analytics.createInfoModuleRequest(807, "Weekly", 4));
    }

    /**
     * Refills cidList from the recommend template through RecommendItemTransformer; clearing it
     * first stops ids from an earlier layout from piling up. Without that template the list stays
     * empty and the source code is left as it was.
     */
    private void bindRecommendList(ArrayList<LayoutTemplateCodeAndData> templates)
    {
        cidList.clear();
        LayoutTemplateCodeAndData recommendTemplate = (LayoutTemplateCodeAndData)CollectionUtils.find(templates, new RecommendTemplatePredicate(this));
        if (recommendTemplate != null)
        {
            CollectionUtils.collect(recommendTemplate.Data, new RecommendItemTransformer(this), cidList);
            // A static setter on RecyclerItemBase, so the template code is shared by all items
            // rather than stored per item.
            RecyclerItemBase.setSourceCode(recommendTemplate.Code);
        }
    }

    @Override
    protected final void onRequestFinished(Request request, Bundle resultData)
    {
        // A response reaching a fragment no longer attached is dropped.
        pendingRequests.remove(request);
        if (getActivity() != null)
            handleResponse(request, resultData);
    }

    @Override
    public final void onClick(View view)
    {
        // Only the header image registers this fragment as its click listener, so the tag here is
        // the header's LayoutTemplateData.
        Analytics.trackEvent("首頁版位", "ad_click", "形象圖");
        Navigator.navigate(getActivity(), 807, (LayoutTemplateData)view.getTag());
    }

    @Override
    public final void onRefresh()
    {
        // Resets the same state as onDestroyView, then sends the layout request directly, because
        // onResume's empty-list check does not run during a refresh.
        Analytics.trackEvent("ui_action", "pull_to_refresh", "Refresh_Main_最新動態");
        headerImage.setImageDrawable(null);
        recommendAdapter.clear();
        startIndex = 0;
        Request layoutRequest = new Request(205);
        layoutRequest.setMemoryCacheEnabled(true);
        layoutRequest.put("com.torlanix.extra.shopId", Integer.toString(807));
        sendRequest(layoutRequest);
    }

    @Override
    public final void onLoadMore()
    {
        // Each call asks for the page at the current startIndex, which advances only when a
        // non-empty 207 response arrives, so two calls before a reply request the same offset.
        sendRequest(Analytics.createRecommendRequest(createRecommendValue()));
    }

    /**
     * Describes one newest-first page of up to 50 items starting at startIndex, filtered by the
     * category ids from the recommend template.
     */
    private RecommendSalePageListValue createRecommendValue()
    {
        RecommendSalePageListValue value = new RecommendSalePageListValue();
        value.shopId = 807;
        value.orderby = "Newest";
        value.startIndex = startIndex;
        value.maxCount = COUNT_PER_REQUEST;
        value.cidList = cidList;
        return value;
    }
}
