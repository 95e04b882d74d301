/*
 * Request-service operation that fetches a location list. It sends the request's lat and lon as
 * parameters to the API base URL joined with the request's shop id, then parses the body into
 * PhpLocationList. The list's feed and store_sort flag are returned in a Bundle. Any failure,
 * checked or not, is rethrown unchanged through sneakyThrow.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.php.PhpLocationList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class LocationListOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(Context context, Request request) {
        try {
            List<NameValuePair> requestParams = new ArrayList<>();
            requestParams.add(new BasicNameValuePair("lat", request.getString("lat")));
            requestParams.add(new BasicNameValuePair("lon", request.getString("lon")));

            // The shop id string is appended directly to the base API URL, so it forms the end of
            // the request path.
            NetworkConnection networkConnection = new NetworkConnection(context, AppConfig.getApiUrl() + request.getString("com.torlanix.extra.shopId"));
            networkConnection.setParameters((ArrayList) requestParams);

            // SSL validation is switched off only when the app config disables it; otherwise
            // NetworkConnection keeps its own setting.
            if (!AppConfig.getInstance().sslValidationEnabled) {
                networkConnection.setSslValidationEnabled(false);
            }

            NetworkConnection.ConnectionResult response = networkConnection.execute();

            PhpLocationList apiPhpLocationList = ResponseParser.parse(response.body, PhpLocationList.class);
            // A body that parses to null is reported as an OperationException wrapping a
            // ResponseException.
            if (apiPhpLocationList == null) {
                throw new OperationException(new ResponseException("Web API response: " + null));
            }
            Bundle responseBundle = new Bundle();
            responseBundle.putParcelableArrayList("com.torlanix.extra.php.locationList", apiPhpLocationList.feed);
            // The caller reads the feed and the store_sort flag back under these two extra keys.
            responseBundle.putBoolean("com.torlanix.extra.php.locationListstoreSort", apiPhpLocationList.store_sort);

            return responseBundle;
        } catch (Throwable thrown) {
            // Catching Throwable and passing it to sneakyThrow lets checked exceptions leave
            // execute without being declared or wrapped again.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler sees no checked
        // exception; the cast is erased at runtime and the original throwable propagates as is.
        throw (T) thrown;
    }
}
