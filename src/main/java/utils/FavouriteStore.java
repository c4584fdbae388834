/*
 * Keeps the favourite skins in a private preferences file named "favourites", under a key of the
 * same name, as one JSON array string. Every change is read, modify, write: getFavourites parses
 * the whole array into a new list, the list is changed, and save serializes and stores it whole.
 * No list is kept between calls, so each call sees the latest stored state.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import models.SkinItem;

/**
 * The favourite skins, kept on the device as a JSON array of preview, texture and index.
 */
public class FavouriteStore {
    public static final String KEY = "favourites";

    public final SharedPreferences prefs;

    public FavouriteStore(Context context) {
        prefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    public List<SkinItem> getFavourites() {
        List<SkinItem> favourites = new ArrayList<>();
        try {
            // A missing key reads as "[]", giving an empty list; malformed JSON or an entry
            // lacking a field stops the loop, and the entries read before it are returned.
            JSONArray array = new JSONArray(prefs.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                favourites.add(new SkinItem(item.getString("preview"), item.getString("texture"), item.getInt("index")));
            }
        } catch (JSONException ignored) {
        }
        return favourites;
    }

    public void addFavourite(String preview, String texture, int index) {
        List<SkinItem> favourites = getFavourites();
        // There is no duplicate check, so adding the same skin twice stores two entries.
        favourites.add(new SkinItem(preview, texture, index));
        save(favourites);
    }

    public void removeFavourite(String preview, String texture, int index) {
        // Matching is by getKey, preview, texture and index joined, so every stored entry with
        // that key is removed, duplicates included; a skin that is not stored leaves the list as
        // it was.
        String key = new SkinItem(preview, texture, index).getKey();
        List<SkinItem> favourites = getFavourites();
        favourites.removeIf(item -> item.getKey().equals(key));
        save(favourites);
    }

    private void save(List<SkinItem> favourites) {
        JSONArray array = new JSONArray();
        try {
            for (SkinItem item : favourites) {
                // Uses the same three field names getFavourites reads back.
                array.put(new JSONObject().put("preview", item.getPreview())
                        .put("texture", item.getTexture()).put("index", item.getIndex()));
            }
        } catch (JSONException ignored) {
        }
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new string, so a getFavourites right after sees the change.
        prefs.edit().putString(KEY, array.toString()).apply();
    }
}
