/*
 * Stores a freshly downloaded city list. On success, a city table that has rows is dropped and
 * recreated, then the list is written and the update is recorded. A task error or a null result
 * leaves the table alone.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.data.CityDbUtils;
import com.selvavik.hotel.task.TaskListener;
import com.selvavik.hotel.utility.CityUpdateUtils;
import com.selvavik.hotel.utility.LogUtil;

import java.util.List;

final class CityDataCallback
  implements TaskListener
{
  final SplashActivity activity;

  CityDataCallback(SplashActivity splashActivity)
  {
    this.activity = splashActivity;
  }

  @Override
  public final void onTaskResult(Object result, Exception exception)
  {
    if ((exception == null) && (result != null)) {
      try
      {
        // The unchecked cast passes the list straight to replaceCities.
        List cities = (List)result;
        if (CityDbUtils.tableHasRows(this.activity, "city"))
        {
          CityDbUtils.dropCityTable(this.activity);
          CityDbUtils.createCityTable(this.activity);
          LogUtil.log("Hours", "drop");
        }
        // An exception here is only printed, and if it comes before recordCityUpdate, the update
        // is not recorded.
        CityDbUtils.replaceCities(InnmallApp.getInstance(), cities);
        CityUpdateUtils.recordCityUpdate(this.activity);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
