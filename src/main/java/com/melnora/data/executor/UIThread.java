package com.melnora.data.executor;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * {@link PostExecutionThread} backed by the Android main thread scheduler.
 */
public class UIThread implements PostExecutionThread {

	@Override
	public Scheduler getScheduler() {
		// Delivers results on the Android main thread.
		return AndroidSchedulers.mainThread();
	}
}
