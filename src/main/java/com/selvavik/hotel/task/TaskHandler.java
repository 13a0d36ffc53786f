/*
 * Main-thread handler for task messages. What 0 runs onPreExecute and then releases the waiting
 * worker. What 1 calls onCancelled or onPostExecute, depending on whether the future was
 * cancelled, and then sets status to 2.
 */
package com.selvavik.hotel.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TaskHandler extends Handler {
	public TaskHandler(Looper looper) {
		super(looper);
	}

	@Override
	@SuppressWarnings({ "rawtypes" })
	public final void handleMessage(Message msg) {
		AsyncResult asyncResult;
		BaseTask task;
		switch (msg.what) {
		case 0:
			task = (BaseTask) msg.obj;
			task.onPreExecute();
			// Set only after onPreExecute returns; WorkerCallable spins until it sees this.
			task.workerDone.set(true);
			break;
		case 1:
			asyncResult = (AsyncResult) msg.obj;
			task = asyncResult.task;
			if (task.future.isCancelled())
				task.onCancelled();
			else
				task.onPostExecute(asyncResult.data);
			task.status = 2;
		default:
			break;
		}
	}
}
