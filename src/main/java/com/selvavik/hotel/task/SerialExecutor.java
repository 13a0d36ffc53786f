/*
 * Runs tasks one at a time, in submission order, on TaskManager.threadPool. Each task is wrapped
 * so that finishing it schedules the next one.
 */
package com.selvavik.hotel.task;

import java.util.LinkedList;
import java.util.concurrent.Executor;

/* 串行的ThreadPool的入口 */
final class SerialExecutor implements Executor {
	final LinkedList<Runnable> tasks = new LinkedList<Runnable>();
	Runnable active;

	@Override
	public final synchronized void execute(Runnable task) {
		this.tasks.offer(new SerialExecutorTask(this, task));
		if (this.active == null)
			scheduleNext();
	}

	protected final synchronized void scheduleNext() {
		// Leaves active null when the queue is empty, so the next execute starts the chain again.
		if ((this.active = this.tasks.poll()) != null)
			TaskManager.threadPool.execute(this.active);
	}
}
