package com.melnora.data.okhttp.dm;

/**
 * Every callback has an empty body, so a subclass overrides only the events it cares about.
 */
public class DownloadListener {
    /**
     * 下载进度更新监听
     * @param downloadInfo
     */
    public void onProgress(DownloadInfo downloadInfo){
    }
    /**
     * 下载完成
     * @param downloadInfo
     */
    public void onFinish(DownloadInfo downloadInfo){
    }
    /**
     * 下载错误
     * @param downloadInfo
     */
    public void onError(DownloadInfo downloadInfo){
    }

}
