/*
 * Runs one location attempt as an AsyncDialogTask. onDialogShown() initialises the provider, and
 * fetchData() runs locate(). locate() starts locating, polls the provider's cached fix, fills in
 * missing address text by reverse geocoding, and stores the result on the owning LocationManager.
 * postResult() then pauses the provider and hands the result to the waiting listeners.
 */
package com.selvavik.hotel.location;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;

import java.util.Iterator;

final class LocationTask extends AsyncDialogTask {
	/**
	 * With 500 ms between polls, 30 retries cap the wait at about 30 × 500 = 15000 ms, or 15
	 * seconds.
	 */
	private int retriesLeft = 30;
	private long intervalMillis = 500;
	private InnLocation result2;
	final LocationManager owner;
	/**
	 * Cleared while locating; postResult(), onCancelled() and the early returns in locate() set it
	 * back to true.
	 */
	boolean finished = true;	

    public LocationTask(LocationManager owner, Context context) {
        super(context, true);
        this.owner = owner;
    }

	@Override
	protected final Object fetchData() {
		return locate();
	}
    
    @Override
    protected final void postResult(Object data) {
    	finished = true;
		if (owner.provider != null) {
			owner.provider.pause();
		}
    	if (!isCancelled()) {
    		LogUtil.i("AnimateTask", "location result:" + result2);
    		notifyListeners(result2);
    	}
    }

	@Override
	protected final void onDialogShown() {
		finished = false;
		owner.provider.init();
	}
	
	private Void locate() {
		finished = false;
    	if (!isCancelled()) {
			owner.provider.startLocating();
				
			// The loop ends on the first valid fix, on cancellation, on interruption, or when the
			// retries run out.
			while (LocationUtils.isInvalidLocation(result2) && retriesLeft > 0) {
				try {
					Thread.sleep(intervalMillis);
						retriesLeft--;
					} catch (InterruptedException e) {
						Log.e("AnimateTask", "InterruptedException"); 
						finished = true;
						return null;
					}
					result2 = owner.provider.getLastLocation();
					if (LocationUtils.isInvalidLocation(result2)) {
						if (isCancelled()) {
							finished = true;
							return null;
						}
						continue;
					} else {
						break;
					}
			}
			
			// Gives the provider one more read after the retries; for the AMap provider it returns
			// the same cached field.
			if (LocationUtils.isInvalidLocation(result2)) {
				result2 = owner.provider.getLocation();
			}

			if (result2 != null) {

				// If any text field is missing, a network lookup replaces the whole object; if the
				// lookup throws, the provider's fix is kept.
				if(TextUtils.isEmpty(result2.getCity())
					   || TextUtils.isEmpty(result2.getAddress())
					   || TextUtils.isEmpty(result2.getShortAddress())) {
						try {
							result2 = LocationUtils.reverseGeocode(result2.getLatitude(), result2.getLongitude());
						} catch (Exception e) {
							LogUtil.d("AnimateTask", "====经纬度反查位置失败===="); 
						}
			
				}

				result2.setType(InnLocation.type_locate);
				result2.setCity(LocationUtils.stripCitySuffix(result2.getCity()));
			}
		
    	} else {
    		finished = true;
    		return null;
    	}
		// Written even when result2 is null, so a failed attempt also clears the manager's
		// previous location.
		owner.location = result2;
    	return null;
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
		finished = true;
		if (InnmallApp.getInstance().locationHelper != null) {
			owner.provider.pause();
		}
	}
	
	private void notifyListeners(InnLocation location) {
		if (owner.listeners != null) {
			synchronized (owner.listeners) {
				Iterator<LocationListener> it = owner.listeners.iterator();  
		        while(it.hasNext()) {  
		        	LocationListener l = it.next();  
		            l.onLocation(location);
                    if(location != null && !TextUtils.isEmpty(location.getCity())) {
                        AppConfig.locatedCity = location.getCity();
                    }
		            // Each listener is removed right after it is called, so callers must add
		            // themselves again before the next start().
		            it.remove();  
		        }
				
			}
		}
	}
}
