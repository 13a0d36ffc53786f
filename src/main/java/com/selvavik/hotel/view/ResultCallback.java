/*
 * Callback pairing a refresh hook with one that receives an untyped result.
 */
package com.selvavik.hotel.view;

public interface ResultCallback {
    void onRefresh();
    
    void onResult(Object value);
}
