package com.melnora.data.executor;

import rx.Scheduler;

/**
 * Provides the {@link rx.Scheduler} on which results are delivered.
 */
public interface PostExecutionThread {
	/**
	 * Scheduler on which subscribers receive request results.
	 */
	public Scheduler getScheduler();
}
