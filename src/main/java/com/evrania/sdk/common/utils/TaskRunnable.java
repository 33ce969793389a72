/*
 * Worker body: computes the result off the UI thread, then posts either cancel or result delivery.
 */
package com.evrania.sdk.common.utils;

class TaskRunnable implements Runnable {
	final BackgroundTask task;
	
	TaskRunnable(BackgroundTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		Object r = task.doInBackground();
		// With no activity, neither callback runs.
		if (task.getActivity() != null) {
			if (task.cancelled) {
				task.getActivity().runOnUiThread(new CancelRunnable(this));
			} else {
				task.getActivity().runOnUiThread(new ResultRunnable(this, r));
			}
		}
	}
}
