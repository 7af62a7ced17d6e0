/*
 * Runs one blocking HTTP request through the shared OkHttpClient and hands the outcome to an rx
 * Subscriber or to the caller. A caller sets it up with the chained setters, then runs either
 * requestSyncCall, which checks connectivity and parses the body as an ApiResponse envelope, or
 * call, which returns the raw body. Both go through init and http, which builds and executes the
 * request and fills a ResponseData. onPostExecute then turns a missing or non-2xx response into
 * onError and null. Only parseResponseBody reads jsonClass and isLogin, and it calls onNext and
 * onCompleted only for an envelope without an error.
 */
package com.melnora.data.okhttp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import cn.finalteam.toolsfinal.StringUtils;

import com.alibaba.fastjson.JSON;
import com.melnora.common.log.MLog;
import com.melnora.data.Constants;
import com.melnora.data.cache.ObjectCacheImpl;
import com.melnora.data.executor.NetworkConnectionException;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Subscriber;

/**
 * 发起Http请求类
 */
public class HttpThread implements Callable<String> {

    private String url;
    private Context context;
    private String method;
    private RequestParams params;
    /**
     * The five-argument constructor leaves this false, so its POST requests send
     * params.getRequestBody().
     */
    private boolean isNetUrl;
    private int timeout;
    /**
     * Rebuilt from params.headerMap in init before the request is built.
     */
    private Headers headers;
    /**
     * When true, a successful envelope makes parseResponseBody store the reply's Authorization
     * header in ObjectCacheImpl.
     */
    private boolean isLogin;
    /**
     * requestSyncCall and parseResponseBody call this without a null check, while onPostExecute
     * checks for null first.
     */
    private Subscriber subscriber;
    /**
     * When null, onNext receives the Response object as fastjson built it.
     */
    private Class<?> jsonClass;

    public HttpThread(Context context, String type, String url, RequestParams params, int timeout, boolean isNetUrl) {
        this.method = type;
        this.context = context;
        this.url = url;
        // A null params becomes an empty RequestParams, so http can read its maps without null
        // checks.
        this.params = (params != null ? params : new RequestParams());
        this.timeout = timeout;
        this.isNetUrl = isNetUrl;
    }

    public HttpThread(Context context, String type, String url, RequestParams params, int timeout) {
        this.method = type;
        this.context = context;
        this.url = url;
        this.params = (params != null ? params : new RequestParams());
        this.timeout = timeout;
    }

    /**
     * Returns this so the setters can be chained before the request is run.
     */
    public HttpThread setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    public HttpThread setJsonClass(Class<?> jsonClass) {
        this.jsonClass = jsonClass;
        return this;
    }

    public HttpThread setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
        return this;
    }

    /**
     * 同步请求接口，结果通过subscriber回调
     */
    @Nullable
    public void requestSyncCall() {
        // setSubscriber must be called first. The HTTP call blocks the calling thread. When there
        // is no connection, only onError is delivered and no request is made. A failed call has
        // had its onError from onPostExecute, so only a 2xx reply is parsed.
        subscriber.onStart();
        if (!Constants.isThereInternetConnection(context)) {
            subscriber.onError(new NetworkConnectionException("网络异常"));
        } else {
            ResponseData result = init();
            if (result != null)
                parseResponseBody(result);
        }
    }

    @Override
    public String call() throws Exception {
        // Returns the raw body without ApiResponse parsing, or null when the call failed. A
        // subscriber, if set, is still told of the failure by onPostExecute.
        ResponseData result = init();
        return result == null ? null : result.getResponse();
    }

    /**
     * When headerMap is null, headers keeps its earlier value, which is null on a first run.
     */
    private ResponseData init() {
        if (params.headerMap != null) {
            headers = Headers.of(params.headerMap);
        }
        return http();
    }

    /**
     * http请求数据
     */
    private ResponseData http() {
        // The timeout takes effect only on the first call in the process, because OkHttpFactory
        // builds its client once and returns the same one afterwards.
        OkHttpClient client = OkHttpFactory.getOkHttpClientFactory(timeout, context);
        ResponseData responseData = new ResponseData();
        Request.Builder builder = new Request.Builder();
        if (TextUtils.equals(method, "POST")) {
            RequestBody body;
            if (isNetUrl)
                body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toJSON());
            else
                body = params.getRequestBody();
            builder.post(body);
        } else {//get请求
            Map<String, String> paramsMap = params.getUrlParams();
            StringBuffer urlFull = new StringBuffer();
            urlFull.append(url);
            // '?' is added only when the url has none and there are parameters, else '&'. Example:
            // "/m/home" with {a=1, b=2} becomes "/m/home?a=1&b=2"; with no parameters it stays
            // "/m/home".
            if (urlFull.indexOf("?", 0) < 0) {
                if (paramsMap.size() > 0)
                    urlFull.append("?");
            } else if (paramsMap.size() > 0) {
                urlFull.append("&");
            }
            // Keys and values are appended as they are, without URL encoding.
            for (Iterator<Map.Entry<String, String>> paramsIterator = paramsMap.entrySet().iterator(); paramsIterator.hasNext(); ) {
                Map.Entry<String, String> entry = paramsIterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                urlFull.append(key).append("=").append(value);
                if (paramsIterator.hasNext()) {
                    urlFull.append("&");
                }
            }
            // url is overwritten with the full query, so running the same GET HttpThread again
            // adds the parameters a second time after an '&'.
            url = urlFull.toString();
            builder.get();
        }
        builder.url(url).headers(headers);
        Request request = builder.build();
        // The POST log prints params.toJSON() even when the body sent is params.getRequestBody().
        if (Constants.DEBUG) {
            if (TextUtils.equals(method, "POST"))
                Log.d("AcmeTrip", "[post]url=" + url + "\n参数=" + params.toJSON());
            else
                Log.d("AcmeTrip", "[get]url=" + url);
        }
        Response response = null;
        try {
            // An IOException leaves response null. That is recorded as responseNull with the
            // exception's text as message, and onPostExecute then reports it and returns null.
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            responseData.setMessage(e.toString());
        }
        if (response != null) {
            responseData.setResponseNull(false);
            responseData.setCode(response.code());
            responseData.setMessage(response.message());
            responseData.setSuccess(response.isSuccessful());
            String respBody = "";
            try {
                // If reading the body fails, respBody stays "" rather than null.
                respBody = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            responseData.setResponse(respBody);
            // Kept so parseResponseBody can read the Authorization header after a login.
            responseData.setHeaders(response.headers());
        } else {
            responseData.setResponseNull(true);
        }
        return onPostExecute(responseData);

    }

    /**
     * Returns null both when there is no response and for a non-2xx status. Both call onError of a
     * set subscriber here: a non-2xx status with the HTTP code and message, a failed call as
     * "网络异常" with the exception's text.
     */
    public ResponseData onPostExecute(ResponseData responseData) {
        if (!responseData.isResponseNull()) {
            if (!responseData.isSuccess()) {
                int code = responseData.getCode();
                String msg = responseData.getMessage();
                if (subscriber != null)
                    subscriber.onError(new NetworkConnectionException("" + code, msg, code));
                if (Constants.DEBUG)
                    Log.e("AcmeTrip", "请求失败\nurl=" + url + "\n response failure code=" + code + " msg=" + msg);
                responseData=null;
            }
        } else {
            if (subscriber != null)
                subscriber.onError(new NetworkConnectionException("网络异常", responseData.getMessage(), 0));
            responseData=null;
        }
        return responseData;
    }

    /**
     * 解析返回数据
     */
    public void parseResponseBody(ResponseData result) {
        if (result == null || StringUtils.isEmpty(result.getResponse())) {
            subscriber.onError(new NetworkConnectionException("沒有数据"));
            MLog.e("onError---没有数据");
            return;
        }
        // A body that fastjson parses to null gets the same 沒有数据 error as an empty one.
        ApiResponse apiResponse = JSON.parseObject(result.getResponse(), ApiResponse.class);
        if (apiResponse == null) {
            subscriber.onError(new NetworkConnectionException("沒有数据"));
            MLog.e("onError---没有数据");
            return;
        }
        Log.e("AcmeTrip", " isSuccessful=" + JSON.toJSON(apiResponse));
        // Status decides the outcome: 2 and 1 both give onError with Msg, ex and Status, while any
        // other value, such as 0, goes on to the HasError check.
        if (apiResponse.getStatus() == 2) {
            subscriber.onError(new NetworkConnectionException(apiResponse.getMsg(), apiResponse.getEx(),
                    apiResponse.getStatus()));
            MLog.e("onError---" + apiResponse.getMsg());
            return;
        }
        if (Constants.DEBUG)
            Log.d("AcmeTrip", " Status=" + apiResponse.getStatus());
        if (apiResponse.getStatus() == 1) {
            subscriber.onError(new NetworkConnectionException(apiResponse.getMsg(), apiResponse.getEx(),
                    apiResponse.getStatus()));
            MLog.e("onError---" + apiResponse.getMsg());
        } else {
            if (Constants.DEBUG)
                Log.d("AcmeTrip", "HasError=" + apiResponse.getHasError());
            if (apiResponse.getHasError()) {
                subscriber.onError(new NetworkConnectionException(apiResponse.getMsg(), apiResponse.getEx(),
                        apiResponse.getStatus()));
                MLog.e("onError---" + apiResponse.getMsg());
            } else {
                if (apiResponse != null) {
                    if (isLogin) {
                        // The token comes from the HTTP response headers, not the JSON body, and
                        // it is stored before onNext runs.
                        ObjectCacheImpl objectCache = new ObjectCacheImpl(context);
                        Log.e("AcmeTrip", "Authorization received");
                        objectCache.put("Authorization", result.getHeaders().get("Authorization"));
                    }
                    if (jsonClass == null) {
                        subscriber.onNext(apiResponse.getResponse());
                    } else {
                        // Response is turned into text and parsed again, so a JSON object in
                        // Response becomes an instance of jsonClass.
                        subscriber.onNext(JSON.parseObject("" + apiResponse.getResponse(), jsonClass));
                    }
                    // Called only after exactly one onNext, so a subscriber sees either one value
                    // followed by completion, or one error.
                    subscriber.onCompleted();
                } else {
                    if (Constants.DEBUG) Log.e("AcmeTrip", " apiResponse=空");
                }
            }
        }
    }


}
