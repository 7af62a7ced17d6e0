/*
 * Declares a disk cache keyed by an option string, returning reads as RxJava Observables.
 */
package com.melnora.data.cache;

import rx.Observable;

/**
 * 磁盘缓存
 *
 */

public interface ObjectCache<T> {

    boolean isCached(String option);

    Observable<T> get(String option, Class<?> className);

    Observable<T> getList(String option, Class<?> className);

    void put(T data, String option);
}
