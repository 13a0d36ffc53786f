/*
 * Pairs a finished task with its result for one handler message.
 */
package com.selvavik.hotel.task;

final class AsyncResult<Data> {
	final Data data;
	final BaseTask task;

	AsyncResult(BaseTask task, Data data) {
		this.task = task;
		this.data = data;
	}
	
}
