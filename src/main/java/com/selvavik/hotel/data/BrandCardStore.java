package com.selvavik.hotel.data;

import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.protocol.model.CardListResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.view.InnmallApp;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * In memory: the brand types of the user's bound member cards and the hids of the hotels the user
 * marked as favourite. reload() fetches the bound cards again; clear() forgets both.
 */
public final class BrandCardStore {
    private static final Set<String> boundBrandTypes = new HashSet<String>();
    private static final Set<String> favoriteHids = new HashSet<String>();
    /** Counts reloads, so that a reload started before reset() does not fill the store. */
    private static int generation;

    public static synchronized void setFavorite(String hid, boolean favorite) {
        if (favorite) {
            favoriteHids.add(hid);
        } else {
            favoriteHids.remove(hid);
        }
    }

    public static synchronized void remove(String brandType) {
        boundBrandTypes.remove(brandType);
    }

    /**
     * Drops the result of any reload still running.
     */
    public static synchronized void reset() {
        generation++;
    }

    public static synchronized void clear() {
        boundBrandTypes.clear();
        favoriteHids.clear();
    }

    /**
     * Fetches the bound card list in the background and keeps the cards' brand types.
     */
    public static void reload() {
        final int started;
        synchronized (BrandCardStore.class) {
            started = ++generation;
        }
        TaskManager.execute(new AsyncDialogTask(InnmallApp.getInstance(), false) {
            @Override
            protected Object fetchData() {
                return InnmallApi.getBoundCardList();
            }

            @Override
            protected void postResult(Object result) {
                CardListResult cards = (CardListResult) result;
                if (cards == null || cards.getStat() != 1 || cards.binding == null) {
                    return;
                }
                synchronized (BrandCardStore.class) {
                    if (started != generation) {
                        return;
                    }
                    boundBrandTypes.clear();
                    addBrandTypes(cards.binding.fast);
                    addBrandTypes(cards.binding.high);
                }
            }
        });
    }

    private static void addBrandTypes(List<HotelCard> cards) {
        if (cards != null) {
            for (HotelCard card : cards) {
                boundBrandTypes.add(card.getBrandType());
            }
        }
    }
}
