package com.selvavik.hotel.view;

import com.selvavik.hotel.data.CityDbUtils;
import com.selvavik.hotel.task.TaskListener;
import com.selvavik.hotel.utility.CityUpdateUtils;
import com.selvavik.hotel.utility.LogUtil;

import java.util.List;

/**
 * Refreshes the local city table from a downloaded list, only on success with a non-null result.
 */
final class CityDataCallback
  implements TaskListener
{
  final SplashActivity activity;

  CityDataCallback(SplashActivity paramSplashActivity)
  {
    this.activity = paramSplashActivity;
  }

  @Override
  public final void onTaskResult(Object paramObject, Exception paramException)
  {
    if ((paramException == null) && (paramObject != null)) {
      try
      {
        List localList = (List)paramObject;
        // An existing non-empty table is dropped and recreated, so the replace starts from an
        // empty table.
        if (CityDbUtils.tableHasRows(this.activity, "city"))
        {
          CityDbUtils.dropCityTable(this.activity);
          CityDbUtils.createCityTable(this.activity);
          LogUtil.log("Hours", "drop");
        }
        CityDbUtils.replaceCities(InnmallApp.getInstance(), localList);
        // The update is recorded only after the replace succeeds; any exception skips it and is
        // only printed.
        CityUpdateUtils.recordCityUpdate(this.activity);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
}
