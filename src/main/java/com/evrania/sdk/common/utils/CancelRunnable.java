/*
 * Posted to the UI thread to call the wrapped task's onCancelled.
 */
package com.evrania.sdk.common.utils;

class CancelRunnable implements Runnable {
	final TaskRunnable taskRunnable;
	
	CancelRunnable(TaskRunnable taskRunnable) {
		this.taskRunnable = taskRunnable;
	}
	
	@Override
	public void run() {
		taskRunnable.task.onCancelled();
	}
}
