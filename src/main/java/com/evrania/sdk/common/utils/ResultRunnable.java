/*
 * Posted to the UI thread to hand the worker's result to the task's onResult.
 */
package com.evrania.sdk.common.utils;

class ResultRunnable implements Runnable {
	final TaskRunnable taskRunnable;
	final Object result;
	
	ResultRunnable(TaskRunnable taskRunnable, Object result) {
		this.taskRunnable = taskRunnable;
		this.result = result;
	}
	
	@Override
	public void run() {
		taskRunnable.task.onResult(result);
	}
}
