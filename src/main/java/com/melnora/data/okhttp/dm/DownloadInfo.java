package com.melnora.data.okhttp.dm;

/**
 * The download a DownloadListener event is about; the app reads none of its values.
 */
public class DownloadInfo {
}
