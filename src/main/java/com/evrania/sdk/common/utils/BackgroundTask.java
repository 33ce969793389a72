/*
 * Runs doInBackground on a fresh thread through TaskRunnable, then delivers onResult or
 * onCancelled on the activity's UI thread.
 */
package com.evrania.sdk.common.utils;

import android.app.Activity;

public abstract class BackgroundTask<T> {
	/**
	 * Read by the worker only after doInBackground returns, so setting it does not stop work
	 * already running.
	 */
	volatile boolean cancelled = false;
	
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	
	private Thread thread = null;
	
	protected abstract T doInBackground();
	
	protected abstract void onResult(T result);
	
	protected abstract void onCancelled();
	
	public abstract Activity getActivity();
	
	public void execute() {
		thread = new Thread(new TaskRunnable(this));
		thread.start();
	}
}
