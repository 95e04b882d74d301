/*
 * Shows a two-column grid of sale pages that is loaded once the activity is created. load() picks
 * one of two requests from the fragment arguments and sendRequest dispatches it. onRequestFinished
 * then builds a new SalePageListAdapter from whichever list the result Bundle carries, replacing
 * any earlier adapter.
 */
package app.core;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.category.SalePageList;
import com.torlanix.data.model.ranking.SaleRanking;

/**
 * The main pager's SalePageList tab: the sale pages of the category in Navigator.EXTRA_SHOP_CATEGORY_ID (0 = all);
 * with the argument "ranking", the HotSaleRanking tab: the hot ranking (5000).
 */
public class SalePageListFragment extends TorlanixFragment {
    /**
     * Null until onCreateView runs; onRequestFinished does not fill it while it is null.
     */
    private RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(getActivity());
        // Built in code with no layout file; the grid manager lays out two items per row.
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        return list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the list normally exists by the time the reply arrives.
        load();
    }

    /** Asks the list again, for the category of the activity's current intent. */
    void load() {
        // A missing argument Bundle and a false "ranking" flag both take the category path below.
        if (getArguments() != null && getArguments().getBoolean("ranking")) {
            sendRequest(Analytics.createInfoModuleRequest(AppConfig.getInstance().shopId, "Weekly", 50));
            return;
        }
        Request request = new Request(ShopRequestService.TYPE_SALE_PAGE_LIST);
        request.setMemoryCacheEnabled(true);
        // The category comes from the host activity's intent and defaults to 0 when the extra is
        // absent; like the other extras, it is sent as a string.
        request.put("com.torlanix.extra.categoryId", String.valueOf(getActivity().getIntent().getIntExtra(Navigator.EXTRA_SHOP_CATEGORY_ID, 0)));
        request.put("com.torlanix.extra.maxCount", "50");
        request.put("com.torlanix.extra.orderBy", "Newest");
        request.put("com.torlanix.extra.startIndex", "0");
        sendRequest(request);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // A reply reaches the adapter only if remove reports it was still pending and the view
        // exists.
        if (pendingRequests.remove(request) && list != null) {
            SalePageList pages = resultData.getParcelable("com.torlanix.extra.salePageList");
            SaleRanking ranking = resultData.getParcelable("com.torlanix.extra.hot.salepage.ranking");
            SalePageListAdapter adapter = new SalePageListAdapter(getActivity());
            // A category reply fills the salePageList key and a ranking reply fills the
            // hot.salepage.ranking key, so the null check picks whichever list came back.
            adapter.addItems(LayoutConverter.convertRecommends(pages != null ? pages.data : ranking.data, 0));
            list.setAdapter(adapter);
        }
    }
}
