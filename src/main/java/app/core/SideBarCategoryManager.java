/*
 * Keeps the sidebar's top-level shop categories in a lazily created shared instance.
 * loadCategories sends request type 100 for shop 807; onRequestFinished replaces the list with the
 * returned ShopCategory entries wrapped as SideBarShopCategory and posts ShowCategoryTreeEvent
 * when the list is non-empty. findCategoryIndex then searches that list and one level of children
 * for a category id. Every callback ignores requests not sent here and removes handled ones;
 * errors show a connection or data error message.
 */
package app.core;

import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.category.ShopCategory;
import com.torlanix.data.model.category.ShopCategoryList;
import com.torlanix.event.ShowCategoryTreeEvent;
import com.torlanix.sidebar.models.SideBarShopCategory;

import java.util.ArrayList;

public final class SideBarCategoryManager implements RequestManager.RequestListener {

    public static SideBarCategoryManager instance;
    public ArrayList<SideBarShopCategory> categories;
    private RequestExecutor requestManager;
    private ArrayList<Request> pendingRequests;

    public static SideBarCategoryManager getInstance() {
        if (instance == null) {
            instance = new SideBarCategoryManager();
        }
        return instance;
    }

    public SideBarCategoryManager() {
        categories = new ArrayList<SideBarShopCategory>();
        requestManager = RequestExecutor.getInstance(AppContext.getInstance());
        pendingRequests = new ArrayList<Request>();
    }

    /**
     * Returns {top index, child index}: a top-level match gives {i, -1} and a child match gives
     * {i, j}. For example, if the id is the fourth entry under the second category, the result is
     * {1, 3}. No match also returns {0, -1}, the same as a match on the first category.
     */
    public final int[] findCategoryIndex(final int targeId) {
        int[] mapIndex = { 0, -1 };
        int list = 0;
        for (SideBarShopCategory category : categories) {
            if (category.shopCategory.ShopCategory_Id == targeId) {
                mapIndex[0] = list;
                break;
            }

            // Only one level below the top is searched. The child index counts every entry in
            // getNextList, including ones that are not SideBarShopCategory.
            if (category.getNextList() != null) {
                int leaf = 0;
                for (SideBarItem subCategory : category.getNextList()) {
                    if (subCategory instanceof SideBarShopCategory) {
                        if (((SideBarShopCategory) subCategory).shopCategory.ShopCategory_Id == targeId) {
                            mapIndex[0] = list;
                            mapIndex[1] = leaf;
                            return mapIndex;
                        }

                    }
                    leaf++;
                }
            }
            ++list;
        }

        return mapIndex;
    }

    public final void loadCategories() {
        Request getShopCategoryListRequest = new Request(100);
        getShopCategoryListRequest.setMemoryCacheEnabled(true);
        getShopCategoryListRequest.put("com.torlanix.extra.shopId", Integer.toString(807));

        requestManager.execute(getShopCategoryListRequest, this);
        pendingRequests.add(getShopCategoryListRequest);
    }

    @Override
    public final void onRequestFinished(final Request request, final Bundle resultData) {
        if (!pendingRequests.contains(request)) {
            return;
        }
        pendingRequests.remove(request);

        switch (request.getRequestType()) {
            case 100: {
                final ShopCategoryList categoryList = resultData.getParcelable("com.torlanix.extra.shopCategoryList");
                // The list is cleared before refilling, so a repeat load replaces rather than
                // appends.
                categories.clear();

                for (ShopCategory category : categoryList.List) {
                    SideBarShopCategory sideBarShopCategory = new SideBarShopCategory(category);
                    categories.add(sideBarShopCategory);
                }

                // Listeners get ShowCategoryTreeEvent only when at least one category arrived.
                if (categories.size() > 0) {
                    EventBus.getDefault().post(new ShowCategoryTreeEvent());
                }

                break;
            }

        }
    }

    @Override
    public final void onRequestConnectionError(final Request request, final int statusCode) {
        if (!pendingRequests.contains(request)) {
            return;
        }
        pendingRequests.remove(request);

        DisplayUtils.showConnectionError(AppContext.getInstance());
    }

    @Override
    public final void onRequestDataError(final Request request) {
        if (!pendingRequests.contains(request)) {
            return;
        }
        pendingRequests.remove(request);

        DisplayUtils.showDataError(AppContext.getInstance());
    }

    @Override
    public final void onRequestCustomError(final Request request, final Bundle resultData) {
        if (!pendingRequests.contains(request)) {
            return;
        }
        pendingRequests.remove(request);

        // Custom errors are reported with the connection-error message.
        DisplayUtils.showConnectionError(AppContext.getInstance());
    }
}
