/*
 * Fixed sidebar entry with its own drawable, title and navigation name. It has no badge, bundle or
 * sub-list, reports itself as not expanded, and ignores badge and expand updates, so its state
 * cannot change.
 */
package app.core;

import android.os.Bundle;

import java.util.List;

public final class SideBarAddLineItem implements SideBarItem
{
 @Override
 public final String getBadge()
 {
  return null;
 }

 @Override
 public final Bundle getBundle()
 {
  return null;
 }

 @Override
 public final int getDrawable()
 {
  return R.drawable.sidebar_add_line;
 }

 @Override
 public final boolean getExpend()
 {
  return false;
 }

 @Override
 public final List<SideBarItem> getNextList()
 {
  return null;
 }

 @Override
 public final String getNavigateName()
 {
  return "sidebaraddLine";
 }

 @Override
 public final String getSideBarTitle()
 {
  return "加入本店LINE";
 }

 @Override
 public final void setBadge(String badge)
 {
 }

 @Override
 public final void setExpend(boolean expanded)
 {
 }
}
