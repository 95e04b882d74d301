package com.torlanix.event;

/** Posted when GCM registration failed. */
public class GCMFailEvent {
}
