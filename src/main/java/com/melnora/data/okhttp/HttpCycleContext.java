package com.melnora.data.okhttp;

/**
 * 自动取消框架在Android生命周期中断或销毁时的接口.
 * 该接口提供了请求的Key用于调用该接口取消请求
 */
public interface HttpCycleContext {

    /**
     * 获取请求的Key用于取消请求
     */
    String getHttpTaskKey();

}
