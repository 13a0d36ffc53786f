/*
 * Task callback that starts a new AppStartTask through the shared TaskManager whenever a task
 * finishes, whatever the outcome; none of its arguments are read.
 */
package com.selvavik.hotel.data;

import com.selvavik.hotel.task.AppStartTask;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.task.TaskManager;

final class HotelFailureCallback implements TaskCallback
{
    HotelFailureCallback()
    {
    }

    @Override
    public final void onTaskFinished(Object listener, AsyncDialogTask asynctask, Exception exception)
    {
        TaskManager.getInstance().execute(new AppStartTask());
    }
}
