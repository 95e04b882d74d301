package com.torlanix.event;

/** Posted with the GCM token; mType 0 = register the device (700), 1 = update the token (704). */
public class GCMRegEvent {
    public String mRegId;
    public int mType;

    public GCMRegEvent(String regId, int type) {
        this.mRegId = regId;
        this.mType = type;
    }
}
