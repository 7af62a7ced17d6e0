/*
 * Base class for login and account use cases: each public method takes a subscriber and a
 * parameter map, asks the subclass to build the matching RxJava Observable, and subscribes it so
 * the work runs on a JobExecutor-backed scheduler and results arrive on the UIThread scheduler.
 * Subclasses implement the fourteen build methods and need no threading code of their own. All
 * methods share one Subscription field, and each call replaces it, so unsubscribe() reaches only
 * the request started last.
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

public abstract class LoginCase {
    ThreadExecutor threadExecutor;
    PostExecutionThread postExecutionThread;
    /**
     * Holds only the most recent request's subscription; starting, say, getLoginData and then
     * resetPwd leaves the login request unreachable from unsubscribe().
     */
    private Subscription subscription = Subscriptions.empty();
    protected abstract Observable buildLoginCaseObservable(HashMap<String, String> objectHashMap);
    protected abstract Observable buildRegistObservable(HashMap<String, String> objectHashMap);
    protected abstract Observable buildAuthCodeObservable(HashMap<String, String> objectHashMap);
    protected abstract Observable buildResetPwdObservable(HashMap<String, String> objectHashMap);
    protected abstract Observable buildThridLoginObservable(HashMap<String, String> objectHashMap);
    protected abstract Observable buildIsMemberObservable(HashMap<String, String> objectHashMap);
    protected abstract Observable buildBindFirstCaseObservable(HashMap<String, String> objectHashMap);
    protected abstract Observable buildThirdCaseListObservable(HashMap<String, String> objectHashMap);
    protected abstract Observable buildBindThirdCastInfoObservable(HashMap<String, String> objectHashMap);
    protected abstract Observable buildUnBindThirdCastObservable(HashMap<String, String> objectHashMap);
    protected abstract Observable buildPicVerifyObservable(HashMap<String, String> objectHashMap);
    /**
     * The last three builders take HashMap<String, Object>, unlike the String-valued maps above,
     * so callers of submitViewLists, sendLoginSmsCode and loginBySms can pass non-string values.
     */
    protected abstract Observable buildSubmitViewListsObservable(HashMap<String, Object> objectHashMap);
    protected abstract Observable buildSendLoginSmsCodeObservable(HashMap<String, Object> objectHashMap);
    protected abstract Observable buildLoginBySmsObservable(HashMap<String, Object> objectHashMap);


    /**
     * Both helpers are created per instance, so every LoginCase has its own JobExecutor; nothing
     * here lets a caller supply different schedulers.
     */
    public LoginCase(){
        this.threadExecutor = new JobExecutor();
        this.postExecutionThread = new UIThread();
    }

    /**
     * Schedulers.from wraps the executor so upstream work leaves the calling thread, and observeOn
     * then delivers every callback to the subscriber through the UIThread scheduler; each request
     * method below repeats this chain with its own builder.
     */
    public void getLoginData(Subscriber subscriber, HashMap<String, String> objectHashMap){
        subscription = buildLoginCaseObservable(objectHashMap)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }

    public void getRegistData(Subscriber subscriber, HashMap<String, String> objectHashMap){
        subscription = buildRegistObservable(objectHashMap)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }

    /**
     * The subscriber is declared final here and in getThirdLoginData, but it is only passed
     * straight to subscribe, so the modifier does not change behaviour.
     */
    public void getAuthCodeData(final Subscriber subscriber, HashMap<String, String> objectHashMap){
        subscription = buildAuthCodeObservable(objectHashMap)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }

    public void resetPwd(Subscriber subscriber, HashMap<String, String> objectHashMap){
        subscription = buildResetPwdObservable(objectHashMap)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }

    public void getThirdLoginData(final Subscriber subscriber, HashMap<String, String> objectHashMap){
        subscription = buildThridLoginObservable(objectHashMap)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }
    public void checkIsMember(Subscriber subscriber, HashMap<String, String> objectHashMap){
        subscription = buildIsMemberObservable(objectHashMap)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }
    public void bindFirstCase(Subscriber subscriber, HashMap<String, String> objectHashMap){
        subscription = buildBindFirstCaseObservable(objectHashMap)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }
    public void thirdCaseInfoList(Subscriber subscriber, HashMap<String, String> objectHashMap){
        subscription = buildThirdCaseListObservable(objectHashMap)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }
    public void bindThirdCastInfo(Subscriber subscriber, HashMap<String, String> objectHashMap){
        subscription = buildBindThirdCastInfoObservable(objectHashMap)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }
    public void unBindThirdCast(Subscriber subscriber, HashMap<String, String> objectHashMap){
        subscription = buildUnBindThirdCastObservable(objectHashMap)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }
    public void getPicVerify(Subscriber subscriber, HashMap<String, String> objectHashMap){
        subscription = buildPicVerifyObservable(objectHashMap)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }
    public void submitViewLists(Subscriber subscriber, HashMap<String, Object> objectHashMap){
        subscription = buildSubmitViewListsObservable(objectHashMap)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }
    public void sendLoginSmsCode(Subscriber subscriber, HashMap<String, Object> objectHashMap){
        subscription = buildSendLoginSmsCodeObservable(objectHashMap)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }
    public void loginBySms(Subscriber subscriber, HashMap<String, Object> objectHashMap){
        subscription = buildLoginBySmsObservable(objectHashMap)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }
    /**
     * Guarded by isUnsubscribed so a second call, or a call after the request has finished, does
     * nothing; the Subscriptions.empty() default means calling it before any request is also
     * harmless.
     */
    public void unsubscribe() {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
