/*
 * Stores any object as JSON through fastjson and reads it back as a given class or as a list of
 * it, wrapping each read in an rx Observable. isCached decides freshness from the file's
 * last-modified time. read goes through isCached, so an expired entry fails just like a missing
 * one.
 */
package com.melnora.data.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.data.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import rx.Observable;

/**
 * 磁盘缓存: each entry is the JSON of its data in one file (named by the MD5 of its key) under the
 * app's cache folder; an entry older than Constants.CACHE_TIMEOUT counts as absent.
 */
public class ObjectCacheImpl implements ObjectCache<Object> {
    private final File dir;

    public ObjectCacheImpl(Context context) {
        dir = new File(context.getCacheDir(), Constants.CACHE_PATH);
    }

    @Override
    public boolean isCached(String option) {
        File file = file(option);
        // Age counts from the last put, which rewrites the file and resets its modified time.
        return file.exists() && System.currentTimeMillis() - file.lastModified() <= Constants.CACHE_TIMEOUT;
    }

    @Override
    public Observable<Object> get(final String option, final Class<?> className) {
        // fromCallable defers the read and parse until subscription. A missing, expired or
        // unparsable entry reaches the subscriber as onError.
        return Observable.fromCallable(() -> JSON.parseObject(read(option), className));
    }

    @Override
    public Observable<Object> getList(final String option, final Class<?> className) {
        return Observable.fromCallable(() -> JSON.parseArray(read(option), className));
    }

    @Override
    public void put(Object data, String option) {
        try {
            dir.mkdirs();
            // Writes straight to the entry file, replacing any earlier content.
            Files.write(file(option).toPath(), JSON.toJSONString(data).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    private String read(String option) throws IOException {
        if (!isCached(option)) {
            // Expired and missing entries both end here.
            throw new FileNotFoundException("no cache for " + option);
        }
        return new String(Files.readAllBytes(file(option).toPath()), StandardCharsets.UTF_8);
    }

    private File file(String option) {
        // valueOf maps a null option to the key "null".
        return new File(dir, StringUtil.MD5(String.valueOf(option), false));
    }
}
