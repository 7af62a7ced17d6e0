/*
 * Base class for user-profile use cases: getUserInfoData and getSubmitStatistic each build an
 * Observable through a subclass method and subscribe to it on a JobExecutor-backed scheduler, with
 * results delivered on the UIThread scheduler. It keeps the latest subscription in one field,
 * which each call overwrites.
 */
package com.melnora.domain.interactor;

import com.melnora.data.executor.JobExecutor;
import com.melnora.data.executor.PostExecutionThread;
import com.melnora.data.executor.ThreadExecutor;
import com.melnora.data.executor.UIThread;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public abstract class UserCase {
    ThreadExecutor threadExecutor;
    PostExecutionThread postExecutionThread;
    /**
     * Set from Subscriptions.empty() and replaced by every request; no method in this class reads
     * it back or cancels it.
     */
    private Subscription subscription = Subscriptions.empty();
    protected abstract Observable buildUserInfoCaseObservable(HashMap<String, Object> objectHashMap);
    protected abstract Observable buildStatisticObservable(HashMap<String, String> objectHashMap);


    public UserCase(){
        this.threadExecutor = new JobExecutor();
        this.postExecutionThread = new UIThread();
    }

    /**
     * Unlike getSubmitStatistic, this takes an Object-valued map, so non-string parameters can
     * reach buildUserInfoCaseObservable.
     */
    public void getUserInfoData(Subscriber subscriber, HashMap<String, Object> objectHashMap){
        subscription = buildUserInfoCaseObservable(objectHashMap)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }

    public void getSubmitStatistic(Subscriber subscriber, HashMap<String, String> objectHashMap){
        subscription = buildStatisticObservable(objectHashMap)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }
}
