/*
 * FutureTask that hands the outcome to BaseTask.sendResult when the worker did not already do so.
 * WorkerCallable sets the cancelled flag as soon as it starts. So done() posts only for a task
 * cancelled before it ran, and the result it posts is null.
 */
package com.selvavik.hotel.task;

import com.selvavik.hotel.utility.LogUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class TaskFuture extends FutureTask {

	final BaseTask task;

	TaskFuture(BaseTask task, Callable callable) {
		super(callable);
		this.task = task;
	}

	
	@Override
	protected final void done() {

		try {
			Object result = get();
			// After a normal run the flag is already set, because WorkerCallable has already sent
			// this result.
			if (!this.task.cancelled.get()) {
				this.task.sendResult(result);
			}
		} catch (InterruptedException interruptedException) {
			 LogUtil.error("BaseTask",interruptedException.toString());
		} catch (ExecutionException executionException) {
			// A failure in doInBackground is rethrown unchecked on the thread that ran the future.
			throw new RuntimeException("An error occured while executing doTask()",
					executionException.getCause());
		} catch (CancellationException cancellationException) {
			if (!this.task.cancelled.get())
				this.task.sendResult(null);
		} catch (Throwable throwable) {
			throw new RuntimeException("An error occured while executing doInBackground()",
					throwable);
		}
	}
}
