/*
 * Turns a tapped search suggestion into a location and passes it on. The item's "location" string
 * is split into latitude and longitude, and its sitename becomes the address. If the device can
 * locate, a background reverse-geocode task carries everything to AdwordsLocationCallback.
 * Otherwise the location is returned at once as the activity result, and the screen then either
 * starts a hotel search or closes.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.AdwordsFeedBack;
import com.selvavik.hotel.model.AdwordsItems;
import com.selvavik.hotel.task.ReverseGeocodeTask;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.ListUtils;

final class AdwordsSearchItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AdwordsActivity activity;

  AdwordsSearchItemClickListener(AdwordsActivity adwordsActivity)
  {
    this.activity = adwordsActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, final int position, long id)
  {
    final AdwordsFeedBack feedBack = new AdwordsFeedBack();
    final Intent intent = new Intent();
    final String str = this.activity.searchAdapter.getResult(position).location;
    AdwordsItems item = this.activity.searchAdapter.getResult(position);
    // The string must have the form "lat,lng": "31.2,121.5" gives latitude 31.2 and longitude
    // 121.5, and a string with no comma or a non-number throws here, outside the try below.
    String[] coordinates = str.split(",");
    final InnLocation location = new InnLocation();
    final String strSite = this.activity.searchAdapter.getResult(position).sitename;
    location.setAddress(strSite);
    double d1 = Double.parseDouble(coordinates[0]);
    double d2 = Double.parseDouble(coordinates[1]);
    location.setLatitude(d1);
    location.setLongitude(d2);
    // The tag is stored on the activity before branching, so both paths see the tapped item's tag.
    this.activity.tag = this.activity.searchAdapter.getResult(position).tag;
    final String strSource = this.activity.searchAdapter.getResult(position).source;
    // On the geocode path the result is finished in the callback, and an exception while building
    // or starting the task is only printed.
    if (ListUtils.canLocate(this.activity)) {
      try
      {
        ReverseGeocodeTask geocodeTask = new ReverseGeocodeTask(this.activity, d1, d2);
        geocodeTask.setShowProgress(false);
        // The callback receives every value it needs to finish after geocoding, including the raw
        // coordinate string and the tapped position.
        geocodeTask.setListener(new AdwordsLocationCallback(this, location, intent, strSite, item, feedBack, strSource, str, position));
        TaskManager taskManager = TaskManager.getInstance();
        TaskManager.execute(geocodeTask);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    } else {
      // Without locating, the raw coordinates and sitename are returned under "inLocation" with
      // RESULT_OK.
      intent.putExtra("inLocation", location);
      this.activity.setResult(Activity.RESULT_OK, intent);
      // When the screen was opened with search options, the place-type location starts a search
      // directly instead of only closing.
      if (this.activity.searchOption != null)
      {
        location.setType(InnLocation.type_place);
        HotelSearchActivity.startSearch(this.activity, this.activity.searchOption, location);
      }
      else
      {
        this.activity.closeActivity();
      }
    }
  }
}
