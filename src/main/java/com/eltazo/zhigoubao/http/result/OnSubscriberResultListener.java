/*
 * A single callback that receives a request's data and, unlike OnResultListener, returns nothing.
 */
package com.eltazo.zhigoubao.http.result;

public interface OnSubscriberResultListener<T> {
    void onSuccess(T data);
}
