/*
 * Background operation that asks the Facebook Graph OAuth endpoint for an app access token. It
 * uses the app id and secret taken from the request and returns the token in a Bundle under the
 * fb.token key.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

public final class FacebookTokenOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) throws OperationException {
        Bundle result = null;
        String appID = request.getString("fb.appid");
        String appSecrete = request.getString("fb.appsecrete");
        String urlPath = String.format("https://graph.facebook.com/oauth/access_token?client_id=%s&client_secret=%s&grant_type=client_credentials", appID, appSecrete);


        NetworkConnection connection = new NetworkConnection(context, urlPath);
        connection.setMethod(NetworkConnection.Method.GET);

        // SSL validation is turned off only when the app config disables it; otherwise the
        // connection default stays.
        if (!AppConfig.getInstance().sslValidationEnabled)
            connection.setSslValidationEnabled(false);

        NetworkConnection.ConnectionResult connectionRes = connection.execute();
        String resultBody = connectionRes.body;

        result = new Bundle();
        try {
            String TOKEN_KEY = "com.torlanix.extra.fb.token";
            // Takes the text after the first "=" and strips newlines: body "access_token=abc\n"
            // yields "abc". A body without "=", or a null body, throws inside the try and is
            // rethrown as OperationException carrying the body.
            String token = resultBody.split("=")[1].replace("\n", "");
            result.putString(TOKEN_KEY, token);
        } catch (Exception e) {
            throw new OperationException(e, resultBody);
        }

        return result;
    }
}
