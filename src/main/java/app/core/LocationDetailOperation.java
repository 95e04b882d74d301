/*
 * Background operation that fetches one location's detail. It builds the URL from the base URL and
 * the request's store id, runs the connection, and passes the response body, the locationDetail
 * key and PhpLocationItem.class to ResponseParser, whose Bundle is returned as is.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.php.PhpLocationItem;

public final class LocationDetailOperation implements RequestService.Operation {
    @Override
    public Bundle execute(final Context context, final Request request) {
        // The store id is appended directly with no separator added here; base URL plus "12" ends
        // in "12".
        final String url = AppConfig.getBaseUrl() + request.getString("com.torlanix.extra.storeId");
        NetworkConnection connection = new NetworkConnection(context, url);

        // SSL validation is turned off only when the app config disables it.
        if (!AppConfig.getInstance().sslValidationEnabled) { connection.setSslValidationEnabled(false); }

        final NetworkConnection.ConnectionResult connectionResult = connection.execute();

        final String jsonString = connectionResult.body;
        Bundle resultBundle = ResponseParser.parse(jsonString,
                "com.torlanix.extra.php.locationDetail",
                PhpLocationItem.class);

        return resultBundle;
    }
}
