/*
 * Asks the API to add one hotel to the favorites, using the id of the hotel given at construction.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.protocol.InnmallApi;

public final class AddFavoriteTask extends AsyncDialogTask {
    Hotel hotel;
    
    @Override
    protected final Object fetchData(){
        // The hotel must be non-null, or getHid() throws here.
        return InnmallApi.addFavorite(hotel.getHid());
   }
    
    public AddFavoriteTask(Context context, String tip, Hotel hotel) {
        super(context, tip);
        this.hotel = hotel;
    }
}
