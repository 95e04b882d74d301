package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** Sale page ids traced or moved to favourites, kept on the device ("ids"). */
public final class FavoriteStore {
    public final SharedPreferences preferences;

    public FavoriteStore(Context context) {
        preferences = context.getSharedPreferences("com.torlanix.favorite", Context.MODE_PRIVATE);
    }

    public void add(Integer salePageId) {
        Set<String> ids = new HashSet<>(preferences.getStringSet("ids", new HashSet<String>()));
        ids.add(String.valueOf(salePageId));
        preferences.edit().putStringSet("ids", ids).commit();
    }
}
