/*
 * Adapts a ShopCategory tree to side-bar items: the constructor recursively wraps every child
 * category, so one call builds the whole subtree, and the side bar reads titles, child lists and a
 * bundle carrying the category id. Badge and expand state are plain mutable fields that callers
 * set.
 */
package com.torlanix.sidebar.models;

import android.os.Bundle;

import com.torlanix.data.model.category.ShopCategory;

import java.util.ArrayList;
import java.util.List;

import app.core.SideBarItem;

/** A shop category in the side bar; its sub-categories become the child entries. */
public class SideBarShopCategory implements SideBarItem {
    public ShopCategory shopCategory;
    /**
     * Null rather than empty when the category has no children.
     */
    private List<SideBarItem> nextList;
    private String badge;
    private boolean expend;

    public SideBarShopCategory(ShopCategory shopCategory) {
        this.shopCategory = shopCategory;
        // A null or empty ChildList both leave nextList null; a category with 3 children gets 3
        // wrapped items, each built the same way down the tree.
        if (shopCategory.ChildList != null && !shopCategory.ChildList.isEmpty()) {
            nextList = new ArrayList<SideBarItem>();
            for (ShopCategory child : shopCategory.ChildList) {
                nextList.add(new SideBarShopCategory(child));
            }
        }
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.extra.categoryId", shopCategory.ShopCategory_Id);
        return bundle;
    }

    @Override public String getBadge() { return badge; }
    @Override public int getDrawable() { return 0; }
    @Override public boolean getExpend() { return expend; }
    @Override public List<SideBarItem> getNextList() { return nextList; }
    @Override public String getNavigateName() { return "sidebarShopCategory"; }
    @Override public String getSideBarTitle() { return shopCategory.ShopCategory_Name; }
    @Override public void setBadge(String badge) { this.badge = badge; }
    @Override public void setExpend(boolean expend) { this.expend = expend; }
}
