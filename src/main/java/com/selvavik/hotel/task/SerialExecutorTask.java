/*
 * Wraps one task for SerialExecutor. The finally block schedules the next task even if this one
 * throws, so an exception does not stop the queue.
 */
package com.selvavik.hotel.task;

/* 串行的任务 */
final class SerialExecutorTask implements Runnable {
	final Runnable runnable;
	final SerialExecutor serialExecutor;

	SerialExecutorTask(SerialExecutor serialExecutor, Runnable pRunnable) {
		this.serialExecutor = serialExecutor;
		this.runnable = pRunnable;
	}

	@Override
	public final void run() {
		try {
			this.runnable.run();
		} finally {
			this.serialExecutor.scheduleNext();
		}
	}
}
