package app.core;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.JsonParseException;

/** Turns a JSON answer into its model with the app's Gson. */
public final class ResponseParser {
    private ResponseParser() {
    }

    /** The model in a Bundle under key; a body that does not parse throws JsonParseException. */
    public static Bundle parse(String json, String key, Class<? extends Parcelable> cls) {
        Bundle result = new Bundle();
        result.putParcelable(key, AppConfig.gson.fromJson(json, cls));
        return result;
    }

    /** The model, or null when the body does not parse. */
    public static <T> T parse(String json, Class<T> cls) {
        try {
            return AppConfig.gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
