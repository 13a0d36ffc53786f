/*
 * Shows a Bitmap delivered in message.obj on the activity's image view, on the handler's thread;
 * any other object type fails the cast.
 */
package com.selvavik.hotel.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class StreetViewImageHandler extends Handler
{
	final StreetViewActivity activity;
	
	StreetViewImageHandler(StreetViewActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message message)
	{
		this.activity.imageView.setImageBitmap((Bitmap) message.obj);
	}
}
