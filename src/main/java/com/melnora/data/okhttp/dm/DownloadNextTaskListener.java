/*
 * Single-method callback interface; implementers respond to nextTask() by moving on to the next
 * task.
 */
package com.melnora.data.okhttp.dm;

public interface DownloadNextTaskListener {

    /**
     * 进入下一个执行任务
     */
    void nextTask();
}
