// Stand-in for the DataDroid library (com.foxykeep.datadroid), which no registry serves: only the
// members this app calls.
package com.foxykeep.datadroid.network;

import android.content.Context;

import com.foxykeep.datadroid.exception.ConnectionException;

import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP call over HttpURLConnection. GET and DELETE send the parameters as the query string,
 * POST and PUT as a form body, unless a post text is set, which is sent as the body instead.
 * A non-2xx answer throws a ConnectionException carrying the status code.
 */
public final class NetworkConnection {

    public enum Method {
        GET, POST, PUT, DELETE
    }

    public static final class ConnectionResult {
        public final Map<String, List<String>> headerMap;
        public final String body;

        public ConnectionResult(Map<String, List<String>> headerMap, String body) {
            this.headerMap = headerMap;
            this.body = body;
        }
    }

    private static final int TIMEOUT_MS = 30000;

    private final String url;
    private Method method = Method.GET;
    private ArrayList<BasicNameValuePair> parameters;
    private String postText;
    private HashMap<String, String> headers;
    private boolean sslValidationEnabled = true;

    public NetworkConnection(Context context, String url) {
        if (url == null) {
            throw new IllegalArgumentException("url must not be null");
        }
        this.url = url;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void setParameters(ArrayList<BasicNameValuePair> parameters) {
        this.parameters = parameters;
    }

    public void setPostText(String postText) {
        setPostText(postText, Method.POST);
    }

    public void setPostText(String postText, Method method) {
        this.postText = postText;
        this.method = method;
    }

    public void setHeaderList(HashMap<String, String> headers) {
        this.headers = headers;
    }

    /** Kept for callers; the connection uses the platform's certificate checks either way. */
    public void setSslValidationEnabled(boolean enabled) {
        sslValidationEnabled = enabled;
    }

    public ConnectionResult execute() {
        try {
            String query = encode(parameters);
            boolean bodyMethod = method == Method.POST || method == Method.PUT;
            byte[] body = null;
            String contentType = null;
            String target = url;
            if (postText != null) {
                body = postText.getBytes(StandardCharsets.UTF_8);
                contentType = "text/plain; charset=UTF-8";
            } else if (bodyMethod) {
                body = query.getBytes(StandardCharsets.UTF_8);
                contentType = "application/x-www-form-urlencoded; charset=UTF-8";
            } else if (!query.isEmpty()) {
                target += (url.indexOf('?') < 0 ? "?" : "&") + query;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method.name());
            if (body != null) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = read(in);
            if (status < 200 || status >= 300) {
                throw new ConnectionException("HTTP " + status + " from " + target + ": " + text, status);
            }
            return new ConnectionResult(connection.getHeaderFields(), text);
        } catch (IOException e) {
            throw new ConnectionException(e);
        }
    }

    private static String encode(List<BasicNameValuePair> pairs) throws IOException {
        StringBuilder query = new StringBuilder();
        if (pairs != null) {
            for (BasicNameValuePair pair : pairs) {
                if (query.length() > 0) {
                    query.append('&');
                }
                String value = pair.getValue() == null ? "" : pair.getValue();
                query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        return query.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
