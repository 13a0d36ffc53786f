package com.belverix.android.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.belverix.android.model.CarouselImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached ads, kept as one Gson JSON list in SharedPreferences. The worker thread that fetches
 * ads writes while the main thread reads, so every access is synchronized.
 */
public class AdRepository {

    private static final String PREFS_NAME = "ad_cache";
    private static final String KEY_ADS = "ads";
    private static final Object LOCK = new Object();

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public AdRepository(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every stored ad in the order it was added; an empty list when there is none.
     */
    public List<CarouselImage> getAll() {
        synchronized (LOCK) {
            String json = prefs.getString(KEY_ADS, null);
            if (json == null) {
                return new ArrayList<>();
            }
            List<CarouselImage> list = gson.fromJson(json, new TypeToken<List<CarouselImage>>() {
            }.getType());
            return list == null ? new ArrayList<CarouselImage>() : list;
        }
    }

    /**
     * Adds the ad, replacing a stored one with the same id.
     */
    public void add(CarouselImage image) {
        synchronized (LOCK) {
            List<CarouselImage> list = getAll();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == image.getId()) {
                    list.remove(i);
                    break;
                }
            }
            list.add(image);
            prefs.edit().putString(KEY_ADS, gson.toJson(list)).commit();
        }
    }

    public void deleteAll() {
        synchronized (LOCK) {
            prefs.edit().remove(KEY_ADS).commit();
        }
    }
}
