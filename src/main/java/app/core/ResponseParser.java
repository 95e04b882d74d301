package app.core;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.JsonParseException;

/** JSON answer to model (app Gson). */
public final class ResponseParser {
    /** The model under key; a body that does not parse throws JsonParseException (a data error). */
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
