package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** The sale page ids the member traced or moved to favourites, kept on the device. */
public final class FavoriteStore {
    private static final String KEY_IDS = "favorite.salePageIds";

    private final SharedPreferences preferences;

    public FavoriteStore(Context context) {
        preferences = context.getSharedPreferences("com.torlanix.favorite", Context.MODE_PRIVATE);
    }

    public void add(Integer salePageId) {
        Set<String> ids = new HashSet<>(preferences.getStringSet(KEY_IDS, new HashSet<String>()));
        ids.add(String.valueOf(salePageId));
        preferences.edit().putStringSet(KEY_IDS, ids).commit();
    }

    public boolean contains(int salePageId) {
        return preferences.getStringSet(KEY_IDS, new HashSet<String>()).contains(String.valueOf(salePageId));
    }
}
