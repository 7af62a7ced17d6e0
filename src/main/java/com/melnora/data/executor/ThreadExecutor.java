package com.melnora.data.executor;

import java.util.concurrent.Executor;

/**
 * Executor used to run work off the UI thread.
 */
public interface ThreadExecutor extends Executor {

}
