package app.core;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.foxykeep.datadroid.requestmanager.Request;

/** Common step for every shop-home answer before its own handling: records what arrived. */
public class RequestDataHandler {
    private static final String TAG = "RequestData";

    public RequestDataHandler(Context context) {
    }

    public void handle(Request request, Bundle data) {
        Log.d(TAG, "answer " + request.getRequestType() + " " + (data == null ? "{}" : data.keySet()));
    }
}
