package com.torlanix.event;

/** Posted when the side-bar category tree has been loaded. */
public class ShowCategoryTreeEvent {
}
