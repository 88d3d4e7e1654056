/*
 * AsyncTask that hands its result to an optional listener when it completes, and can be started on
 * the shared thread pool instead of the default serial executor.
 */
package com.jalbetor.managers.utils;

import android.os.AsyncTask;

public abstract class AsyncTask2<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	private OnResultListener<Result> listener;

	public AsyncTask2<Params, Progress, Result> setOnResultListener(final OnResultListener<Result> listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected void onPostExecute(final Result result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onResult(result);
		}
	}

	// ////////////////////
	// Multithreading
	public void startParallel(final Params... params) {
		// Runs alongside other tasks rather than queueing behind them.
		executeOnExecutor(THREAD_POOL_EXECUTOR, params);
	}

	public static interface OnResultListener<Result> {
		void onResult(Result result);
	}

}
