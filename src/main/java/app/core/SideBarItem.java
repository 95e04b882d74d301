package app.core;

import android.os.Bundle;

import java.util.List;

/** An entry of the side-bar drawer; categories may carry child entries and an expanded flag. */
public interface SideBarItem {
    String getBadge();
    Bundle getBundle();
    int getDrawable();
    boolean getExpend();
    List<SideBarItem> getNextList();
    String getNavigateName();
    String getSideBarTitle();
    void setBadge(String badge);
    void setExpend(boolean expend);
}
