/*
 * Base class for home-screen use cases: each public method asks a subclass for an RxJava
 * Observable built from a parameter map, subscribes it on a scheduler backed by a JobExecutor, and
 * delivers results through the UIThread's scheduler. Subclasses supply only the six build methods,
 * and threading and subscription handling stay here. Every request overwrites the one stored
 * Subscription, so unsubscribe() cancels only the most recently started request while earlier ones
 * keep running.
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

public abstract class HomeCase {
    ThreadExecutor threadExecutor;
    PostExecutionThread postExecutionThread;
    /**
     * Starts as Subscriptions.empty() so unsubscribe() can be called before any request; that
     * empty subscription reports not-unsubscribed until its unsubscribe is called.
     */
    private Subscription subscription = Subscriptions.empty();
    protected abstract Observable buildHomeCaseObservable(HashMap<String, Object> objectHashMap);
    protected abstract Observable buildStarShopsObservable(HashMap<String, String> objectHashMap);
    protected abstract Observable buildAroundShopsObservable(HashMap<String, String> objectHashMap);
    protected abstract Observable buildHistoryShopsObservable(HashMap<String, String> objectHashMap);
    protected abstract Observable buildCitysDataObservable(HashMap<String, String> objectHashMap);
    protected abstract Observable buildCompanyIdDataObservable(HashMap<String, String> param);
    /**
     * Each instance builds its own executor and UI-thread wrappers; neither is passed in, so every
     * HomeCase uses these two concrete types.
     */
    public HomeCase(){
        this.threadExecutor = new JobExecutor();
        this.postExecutionThread = new UIThread();
    }

    /**
     * subscribeOn runs the Observable's work on the executor's threads, while observeOn moves
     * onNext, onError and onCompleted to the UIThread scheduler; the other five request methods
     * follow the same pattern with their own build method.
     */
    public void getHomeProducts(Subscriber subscriber, HashMap<String, Object> objectHashMap){
        subscription = buildHomeCaseObservable(objectHashMap)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }

    public void getStarShops(Subscriber subscriber, HashMap<String, String> objectHashMap){
        subscription = buildStarShopsObservable(objectHashMap)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }

    public void getAroundShop(Subscriber subscriber, HashMap<String, String> objectHashMap){
        subscription = buildAroundShopsObservable(objectHashMap)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }

    public void getHistoryShop(Subscriber subscriber, HashMap<String, String> objectHashMap){
        subscription = buildHistoryShopsObservable(objectHashMap)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }

    public void getCitysData(Subscriber subscriber, HashMap<String, String> objectHashMap){
        subscription = buildCitysDataObservable(objectHashMap)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }
    public void getCompanyIdData(final Subscriber subscriber, HashMap<String, String> objectHashMap){
        subscription = buildCompanyIdDataObservable(objectHashMap)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }
    /**
     * The isUnsubscribed check makes repeated calls harmless; only the subscription stored by the
     * latest request is cancelled.
     */
    public void unsubscribe() {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
