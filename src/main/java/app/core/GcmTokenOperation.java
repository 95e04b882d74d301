package app.core;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apiresponse.ReturnCode;

/**
 * 704: sends the new push token for the registered device (guid). The handler reads the token
 * back under notifyGcmToken, so it is echoed next to the ReturnCode.
 */
final class GcmTokenOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {
        Bundle result = ApiOperation.post("/device/token", "com.torlanix.extra.returnCode", ReturnCode.class,
                "guid", "com.torlanix.extra.guid", "token", "com.torlanix.extra.token").execute(context, request);
        result.putString("com.torlanix.extra.notifyGcmToken", request.getString("com.torlanix.extra.token"));
        return result;
    }
}
