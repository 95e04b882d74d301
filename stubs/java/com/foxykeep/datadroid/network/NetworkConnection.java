// Stand-in for DataDroid (com.foxykeep.datadroid), which no registry serves: only the members this app calls.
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
 * One HTTP call. GET/DELETE send the parameters as the query string, POST/PUT as a form body, or
 * the post text as the body when set. A non-2xx answer throws ConnectionException(status).
 */
public final class NetworkConnection {

    public enum Method {
        GET, POST, PUT, DELETE
    }

    public static final class ConnectionResult {
        public final Map<String, List<String>> headerMap;
        public final String body;

        ConnectionResult(Map<String, List<String>> headerMap, String body) {
            this.headerMap = headerMap;
            this.body = body;
        }
    }

    private final String url;
    private Method method = Method.GET;
    private ArrayList<BasicNameValuePair> parameters;
    private String postText;
    private HashMap<String, String> headers;
    private boolean sslValidationEnabled = true;

    public NetworkConnection(Context context, String url) {
        this.url = url;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void setParameters(ArrayList<BasicNameValuePair> parameters) {
        this.parameters = parameters;
    }

    public void setPostText(String postText, Method method) {
        this.postText = postText;
        this.method = method;
    }

    public void setHeaderList(HashMap<String, String> headers) {
        this.headers = headers;
    }

    /** Only stored: platform certificate checks apply. */
    public void setSslValidationEnabled(boolean enabled) {
        sslValidationEnabled = enabled;
    }

    public ConnectionResult execute() {
        try {
            StringBuilder query = new StringBuilder();
            if (parameters != null) {
                for (BasicNameValuePair pair : parameters) {
                    query.append(query.length() > 0 ? "&" : "").append(URLEncoder.encode(pair.getName(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
                }
            }
            String target = url;
            String body = null;
            String contentType = "text/plain; charset=UTF-8";
            if (postText != null) {
                body = postText;
            } else if (method == Method.POST || method == Method.PUT) {
                body = query.toString();
                contentType = "application/x-www-form-urlencoded; charset=UTF-8";
            } else if (query.length() > 0) {
                target += (url.indexOf('?') < 0 ? "?" : "&") + query;
            }
            // A host the code names can be pointed at this machine: setting "datadroid.host.<host>".
            String local = System.getProperty("datadroid.host." + new URL(target).getHost());
            if (local != null) {
                // getFile keeps the path and query, so only the scheme, host and port change: a
                // target with path /app/cdn and query v=1 becomes the property's base followed by
                // /app/cdn?v=1. DataDroid's own NetworkConnection has no such redirect.
                target = local + new URL(target).getFile();
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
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
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            String text = read(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
            if (status < 200 || status >= 300) {
                throw new ConnectionException("HTTP " + status + " from " + target + ": " + text, status);
            }
            return new ConnectionResult(connection.getHeaderFields(), text);
        } catch (IOException e) {
            throw new ConnectionException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return out.toString("UTF-8");
    }
}
