package com.selvavik.hotel.utility;

import com.selvavik.hotel.model.Hotel;

import java.util.Collections;
import java.util.List;

/**
 * Sorts hotels in place by distance, nearest first.
 */
public final class QuickSorter {

    /**
     * Sorts the entries from index low to index high, both included.
     */
    public static void sort(List<Hotel> hotels, int low, int high) {
        if (hotels == null || low >= high) {
            return;
        }
        float pivot = hotels.get(high).getDistance();
        int store = low;
        for (int i = low; i < high; i++) {
            if (hotels.get(i).getDistance() < pivot) {
                Collections.swap(hotels, i, store);
                store++;
            }
        }
        Collections.swap(hotels, store, high);
        sort(hotels, low, store - 1);
        sort(hotels, store + 1, high);
    }
}
