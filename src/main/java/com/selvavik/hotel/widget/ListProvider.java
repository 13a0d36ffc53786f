/*
 * Supplies rows to DialogItemAdapter in provider mode, where indexes run from 0 to getCount() - 1.
 */
package com.selvavik.hotel.widget;

public interface ListProvider {
    int getCount();
    
    String getItemText(int index);
}
