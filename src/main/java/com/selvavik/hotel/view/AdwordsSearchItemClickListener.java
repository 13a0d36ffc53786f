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

/**
 * Picks an adwords item and turns it into an InnLocation for the search. Its location string is
 * read as "latitude,longitude".
 */
final class AdwordsSearchItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AdwordsActivity activity;

  AdwordsSearchItemClickListener(AdwordsActivity paramAdwordsActivity)
  {
    this.activity = paramAdwordsActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, final int paramInt, long paramLong)
  {
    final AdwordsFeedBack localAdwordsFeedBack = new AdwordsFeedBack();
    final Intent localIntent = new Intent();
    final String str = this.activity.searchAdapter.getResult(paramInt).location;
    AdwordsItems localAdwordsItems = this.activity.searchAdapter.getResult(paramInt);
    // A location with no comma, or with a non-numeric part, throws here, before any task is
    // started or any result is set.
    String[] arrayOfString = str.split(",");
    final InnLocation localInnLocation = new InnLocation();
    final String strSite = this.activity.searchAdapter.getResult(paramInt).sitename;
    localInnLocation.setAddress(strSite);
    double d1 = Double.parseDouble(arrayOfString[0]);
    double d2 = Double.parseDouble(arrayOfString[1]);
    localInnLocation.setLatitude(d1);
    localInnLocation.setLongitude(d2);
    // The item's tag is stored on the activity before either branch runs.
    this.activity.tag = this.activity.searchAdapter.getResult(paramInt).tag;
    final String strSource = this.activity.searchAdapter.getResult(paramInt).source;
    if (ListUtils.canLocate(this.activity)) {
      // When location is available, the coordinates are reverse-geocoded without a progress
      // dialog, and AdwordsGeocodeCallback finishes the flow. A failure to start is only printed.
      try
      {
        ReverseGeocodeTask localReverseGeocodeTask = new ReverseGeocodeTask(this.activity, d1, d2);
        localReverseGeocodeTask.setShowProgress(false);
        localReverseGeocodeTask.setListener(new AdwordsLocationCallback(this, localInnLocation, localIntent, strSite, localAdwordsItems, localAdwordsFeedBack, strSource, str, paramInt));
        TaskManager localTaskManager = TaskManager.getInstance();
        TaskManager.execute(localReverseGeocodeTask);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    } else {
      // Without location, the raw coordinates and sitename are returned at once as the result.
      localIntent.putExtra("inLocation", localInnLocation);
      this.activity.setResult(Activity.RESULT_OK, localIntent);
      // With a search source the location is marked type 3 and a search starts; otherwise the
      // activity just closes.
      if (this.activity.searchOption != null)
      {
        localInnLocation.setType(InnLocation.type_place);
        HotelSearchActivity.startSearch(this.activity, this.activity.searchOption, localInnLocation);
      }
      else
      {
        this.activity.closeActivity();
      }
    }
  }
}
