/*
 * Callbacks for a request's outcome: success data, a server error, or a network failure.
 */
package com.eltazo.zhigoubao.http.result;

public interface OnResultListener<T> {
    //请求成功返回是否拦截
    boolean onSuccess(T data);

    //请求服务器返回错误
    void onFailure(int code, String msg);

    //请求失败
    void onNetError();
}
