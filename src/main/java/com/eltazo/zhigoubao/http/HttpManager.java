/*
 * Funnels Retrofit calls and RxJava streams to result listeners through one shared instance, and
 * keeps each enqueued call and subscription so they can be cancelled in bulk. A caller fetches the
 * instance with getHttpClient, which also sets the context used for the connectivity check, then
 * passes a call or observable to one of the loadData overloads. Outcomes are mapped to onSuccess,
 * to onFailure with a status code (0 when none exists), or to onNetError. clearAllCall and
 * clearAllSubscription cancel tracked work and empty their lists.
 */
package com.eltazo.zhigoubao.http;

import android.content.Context;
import android.support.annotation.NonNull;

import com.eltazo.zhigoubao.ZhiGouBaoApplication;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpManager {

    private static final String TAG = "HttpManager";
    /**
     * Single shared instance; both getHttpClient overloads return it.
     */
    private static final HttpManager httpClient = new HttpManager();
    /**
     * Static and overwritten by each getHttpClient call, so the connectivity check uses whichever
     * context was passed most recently.
     */
    private static Context mContext = null;
    /**
     * Grows with each enqueued call and is emptied only by clearAllCall; finished calls stay in it
     * until then.
     */
    private List<Call> calls = new ArrayList<>();
    /**
     * Filled by both observable overloads and emptied only by clearAllSubscription.
     */
    private List<Subscription> subscriptions = new ArrayList<>();

    public static HttpManager getHttpClient(Context context) {
        mContext = context;
        return httpClient;
    }

    public static HttpManager getHttpClient() {
        mContext = ZhiGouBaoApplication.getContext();
        return httpClient;
    }

    /**
     * When the device reports no network, only onNetError fires and the call is neither tracked
     * nor enqueued; otherwise it is tracked first so clearAllCall can cancel it while in flight.
     */
    public <T> void loadData(@NonNull Call<T> call, @NonNull final OnResultListener<T> onResultListener) {
        boolean isNetConnect = AppUtils.checkNetworkStatus(mContext);
        if(!isNetConnect) {//没网络
            onResultListener.onNetError();
        }else {//有网络  添加请求
            calls.add(call);
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    // A non-2xx Retrofit response still arrives here, with a null body; it is
                    // reported as a failure with its status code.
                    if (response != null) {
                        T t = response.body();
                        // A body wins over the status; a successful response with a null body,
                        // such as a 204, reaches neither onSuccess nor onFailure.
                        if (t != null && onResultListener != null) {
                            onResultListener.onSuccess(t);
                        } else if (!response.isSuccessful() && onResultListener != null) {
                            onResultListener.onFailure(response.code(), response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    // A 504 is reported twice: onNetError first, then onFailure with the code and
                    // a fixed message in place of the exception's. Other HTTP errors keep their
                    // own message.
                    if(t instanceof HttpException){
                        HttpException httpException = (HttpException) t;
                        int code = httpException.code();
                        String msg = httpException.getMessage();
                        if(code == 504){
                            msg = "网络不给力";
                            if(onResultListener != null){
                                onResultListener.onNetError();
                            }
                        }
                        if (onResultListener != null) {
                            onResultListener.onFailure(code, msg);
                        }
                    }else{
                        // Throwables without a status, such as I/O errors, are reported with code
                        // 0 and their own message.
                        if (onResultListener != null) {
                            onResultListener.onFailure(0, t.getMessage());
                        }
                    }
                }
            });
        }

    }

    /**
     * Runs the work on the I/O scheduler and delivers every callback on the main thread; a stream
     * that emits several items produces one onSuccess per item. The subscription is tracked so
     * clearAllSubscription can end it.
     */
    public <T> void loadData(@NonNull Observable<T> observable, @NonNull final OnResultListener<T> onResultListener){
        AppUtils.checkNetworkStatus(mContext);
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof HttpException){
                            HttpException httpException = (HttpException) e;
                            int code = httpException.code();
                            String msg = httpException.getMessage();
                            if(code == 504){
                                msg = "网络不给力";
                                // Same double report as the call path: onNetError, then onFailure
                                // with 504. The listener is used here without a null check, so it
                                // must not be null.
                                onResultListener.onNetError();
                            }
                            onResultListener.onFailure(code, msg);
                        }else{
                            onResultListener.onFailure(0, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(T t) {
                        onResultListener.onSuccess(t);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Leaves all handling to the caller's subscriber, and unsubscription also runs on the I/O
     * scheduler. The subscription is still tracked for clearAllSubscription.
     */
    public <T> void loadData(Observable<T> observable, Subscriber<T> subscriber) {
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        subscriptions.add(subscription);
    }

    /**
     * Cancels just this call; it stays in the tracked list, so clearAllCall will still reach it.
     */
    public void clearCall(Call call){
        if(call != null){
            call.cancel();
        }
    }

    public void clearAllCall() {
        for (Call call : calls) {
            if (call != null) {
                call.cancel();
            }
        }
        // Emptying the list after cancelling means a later bulk clear starts from nothing instead
        // of revisiting old calls.
        calls.clear();
    }

    /**
     * Unsubscribes every live stream and empties the list.
     */
    public void clearAllSubscription() {
        for (Subscription subscription : subscriptions) {
            // Streams that already finished or were cancelled are skipped rather than unsubscribed
            // again.
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        subscriptions.clear();
    }
}
