/*
 * Runs a network operation as a fixed chain: subclasses supply the parameters from the request,
 * send them and turn the connection result into the result Bundle. The execute method feeds each
 * step's output into the next. The two helpers let subclasses build the parameter list and a
 * configured connection.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.Arrays;

/** An operation in three steps: build the parameters, send them, parse the answer. */
public abstract class BaseNetworkRequest implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {
        // Steps run innermost first (buildParams, then sendRequest, then parseResult), so each
        // step sees only the previous step's return value.
        return parseResult(sendRequest(context, buildParams(request)));
    }

    protected abstract ArrayList<BasicNameValuePair> buildParams(Request request);

    protected abstract NetworkConnection.ConnectionResult sendRequest(Context context, ArrayList<BasicNameValuePair> params);

    protected abstract Bundle parseResult(NetworkConnection.ConnectionResult result);

    protected ArrayList<BasicNameValuePair> createParams(BasicNameValuePair... params) {
        // Arrays.asList gives a fixed-size view of the varargs array, so it is copied into an
        // ArrayList that subclasses can still add to.
        return new ArrayList<>(Arrays.asList(params));
    }

    protected static NetworkConnection createConnection(Context context, String url,
            ArrayList<BasicNameValuePair> params, NetworkConnection.Method method) {
        NetworkConnection connection = new NetworkConnection(context, url);
        connection.setMethod(method);
        connection.setParameters(params);
        // SSL validation follows the app-wide AppConfig flag for every connection built here. The
        // connection is only configured, and the caller still has to execute it.
        connection.setSslValidationEnabled(AppConfig.getInstance().sslValidationEnabled);
        return connection;
    }
}
