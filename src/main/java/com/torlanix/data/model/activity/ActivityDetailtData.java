package com.torlanix.data.model.activity;

/** One shop activity (campaign); ActivityDetail parcels it. */
public class ActivityDetailtData {
    int ActivityId;
    String ActivityName;

    public int getActivityId() { return ActivityId; }
    public String getActivityName() { return ActivityName; }
}
