/*
 * Describes one shop API call as data: HTTP method, path, result key, and a result model or list
 * type. execute() picks the transport: a JSON post when jsonExtra is set, otherwise a plain GET or
 * POST of the mapped parameters. It then parses the body into a Bundle, either through
 * ResponseParser for a single model or through Gson for a list.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * A shop API call whose JSON answer (a model, or with listType an array of them) goes under
 * resultKey. Parameters: pairs (wire name, extra key); jsonExtra: the extra posted as JSON body.
 */
final class ApiOperation implements RequestService.Operation {

    private final NetworkConnection.Method method;
    private final String path;
    private final String resultKey;
    /**
     * Used only when listType is null.
     */
    private final Class<? extends Parcelable> resultClass;
    private final Type listType;
    /**
     * Key of the request extra whose String is posted as the JSON body. Null means parameters go
     * in the request itself.
     */
    private final String jsonExtra;
    /**
     * Flat pairs of (wire name, extra key), consumed two at a time by ApiConnection.params.
     */
    private final String[] params;

    private ApiOperation(NetworkConnection.Method method, String path, String resultKey,
            Class<? extends Parcelable> resultClass, Type listType, String jsonExtra, String[] params) {
        this.method = method;
        this.path = path;
        this.resultKey = resultKey;
        this.resultClass = resultClass;
        this.listType = listType;
        this.jsonExtra = jsonExtra;
        this.params = params;
    }

    static ApiOperation get(String path, String key, Class<? extends Parcelable> cls, String... params) {
        return new ApiOperation(NetworkConnection.Method.GET, path, key, cls, null, null, params);
    }

    static ApiOperation post(String path, String key, Class<? extends Parcelable> cls, String... params) {
        return new ApiOperation(NetworkConnection.Method.POST, path, key, cls, null, null, params);
    }

    /**
     * The method is fixed to POST; params end up in the query string.
     */
    static ApiOperation postJson(String path, String key, Class<? extends Parcelable> cls, String jsonExtra,
            String... params) {
        return new ApiOperation(NetworkConnection.Method.POST, path, key, cls, null, jsonExtra, params);
    }

    static ApiOperation getList(String path, String key, Type listType, String... params) {
        return new ApiOperation(NetworkConnection.Method.GET, path, key, null, listType, null, params);
    }

    /**
     * Has no parameter pairs, so only the JSON body is sent.
     */
    static ApiOperation postJsonList(String path, String key, Type listType, String jsonExtra) {
        return new ApiOperation(NetworkConnection.Method.POST, path, key, null, listType, jsonExtra, new String[0]);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        // With jsonExtra set, the stored method is not consulted, because postJson always posts.
        String body = jsonExtra != null
                ? ApiConnection.postJson(context, path, request.getString(jsonExtra), ApiConnection.params(request, params))
                : ApiConnection.send(context, method, path, ApiConnection.params(request, params));
        if (listType == null) {
            return ResponseParser.parse(body, resultKey, resultClass);
        }
        // Gson builds the list from listType. The declared element type must be Parcelable for the
        // Bundle below to carry it.
        ArrayList<? extends Parcelable> list = AppConfig.gson.fromJson(body, listType);
        Bundle result = new Bundle();
        result.putParcelableArrayList(resultKey, list);
        return result;
    }
}
