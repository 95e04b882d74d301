/*
 * Builds shop API calls against AppConfig.getApiBaseUrl() and returns the response body. params()
 * and value() turn request extras into wire parameters, and send() or postJson() execute them.
 * Both go through open(), which adds the auth cookie and, when AppConfig turns SSL validation off,
 * disables it on the connection.
 */
package app.core;

import android.content.Context;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;

/** A call to AppConfig.getApiBaseUrl() + path, with the session key (Analytics) as the auth cookie. */
final class ApiConnection {

    private ApiConnection() {
    }

    /** Wire parameters from request extras, given as pairs (wire name, extra key). */
    static ArrayList<BasicNameValuePair> params(Request request, String... pairs) {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        // Walks the pairs two at a time, so ("shopId", "com.torlanix.extra.shopId") gives one
        // parameter; an odd trailing name is ignored.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.add(new BasicNameValuePair(pairs[i], value(request, pairs[i + 1])));
        }
        return params;
    }

    /** A String extra, else a non-zero int extra as its number (WelcomePageActivity puts shopId as an int). */
    static String value(Request request, String key) {
        String value = request.getString(key);
        // getInt is only consulted when no String is stored. A missing key reads as 0.
        int number = value == null ? request.getInt(key) : 0;
        // The String "807" stays "807", and the int 807 becomes "807". A missing key or an int 0
        // yields null.
        return value != null || number == 0 ? value : String.valueOf(number);
    }

    static String send(Context context, NetworkConnection.Method method, String path,
            ArrayList<BasicNameValuePair> params) {
        NetworkConnection connection = open(context, AppConfig.getApiBaseUrl() + path, null);
        connection.setMethod(method);
        connection.setParameters(params);
        return connection.execute().body;
    }

    /** Posts JSON; the other parameters go into the query string. */
    static String postJson(Context context, String path, String json, ArrayList<BasicNameValuePair> params) {
        // The JSON body takes the request body, so the other parameters are appended to the URL
        // instead.
        StringBuilder url = new StringBuilder(AppConfig.getApiBaseUrl()).append(path);
        try {
            for (int i = 0; i < params.size(); i++) {
                BasicNameValuePair p = params.get(i);
                // With ("shopId", "807") and ("count", "5") the URL ends in ?shopId=807&count=5,
                // each value URL-encoded as UTF-8.
                url.append(i == 0 ? '?' : '&').append(p.getName()).append('=')
                        .append(URLEncoder.encode(String.valueOf(p.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this wraps a checked exception that does not occur in
            // practice.
            throw new IllegalStateException(e);
        }
        NetworkConnection connection = open(context, url.toString(), "application/json");
        connection.setPostText(json, NetworkConnection.Method.POST);
        return connection.execute().body;
    }

    private static NetworkConnection open(Context context, String url, String contentType) {
        NetworkConnection connection = new NetworkConnection(context, url);
        if (!AppConfig.getInstance().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        HashMap<String, String> headers = new HashMap<>();
        // The session key from Analytics is sent as the auth cookie on every call, falling back to
        // "guest".
        headers.put("Cookie", "auth=" + Analytics.getCartSessionKey());
        if (contentType != null) {
            headers.put("Content-Type", contentType);
        }
        connection.setHeaderList(headers);
        return connection;
    }
}
