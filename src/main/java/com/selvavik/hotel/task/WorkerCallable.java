/*
 * Body of each BaseTask's future. It posts onPreExecute to the main thread, marks the task as
 * started, lowers the thread priority and waits for onPreExecute to finish. Then it runs
 * doInBackground and sends the result.
 */
package com.selvavik.hotel.task;

import android.os.Process;

import java.util.concurrent.Callable;

final class WorkerCallable implements Callable {
	final BaseTask task;

	WorkerCallable(BaseTask task) {
		this.task = task;
	}

	@Override
	public final Object call() {
		this.task.workerDone.set(false);
		BaseTask.mainHandler.obtainMessage(0, this.task).sendToTarget();
		// Set before running, so TaskFuture.done does not post a second result.
		this.task.cancelled.set(true);
		this.task.status = 1;
		Process.setThreadPriority(10);
		// 等待UI线程执行完onPreExecute
		while (!this.task.workerDone.get()) {
		}
		return this.task.sendResult(this.task.runTask());
	}
}
