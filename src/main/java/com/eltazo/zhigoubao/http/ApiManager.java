/*
 * Lazily builds one ApiService from the shared Retrofit instance on first request, then hands back
 * that same cached service on every later call.
 */
package com.eltazo.zhigoubao.http;

import com.eltazo.zhigoubao.ZhiGouBaoApplication;
import com.eltazo.zhigoubao.http.retrofit.RetrofitManager;

public class ApiManager {

    private static ApiService apiService = null;

    public static ApiService getApiService() {

        if(apiService != null){
            return apiService;
        }else{
            // Built against the application instance, so the service does not hold on to any
            // screen's context.
            apiService = RetrofitManager.getInstance().getRetrofit(ZhiGouBaoApplication.getInstance()).create(ApiService.class);
            return apiService;
        }
    }

}
