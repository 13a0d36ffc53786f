/*
 * Callback interface with one method that receives a single int.
 */
package com.selvavik.hotel.widget;

/*
 * 索引选择回调
 */
public interface IndexCallback {
    void onIndexSelected(int flag);
}
