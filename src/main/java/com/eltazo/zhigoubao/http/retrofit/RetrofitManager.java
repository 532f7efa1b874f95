/*
 * Builds one shared Retrofit instance and reuses it for the rest of the process. getInstance hands
 * out the one RetrofitManager, and getRetrofit assembles the client on its first successful call:
 * the base URL comes from a system property, then the converter factories, the RxJava call adapter
 * and an OkHttp client built from the given Context. Every later call returns that same object.
 */
package com.eltazo.zhigoubao.http.retrofit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.eltazo.zhigoubao.http.okhttp.OkHttp;
import com.eltazo.zhigoubao.http.retrofit.converter.FastJsonConverterFactory;
import com.eltazo.zhigoubao.http.retrofit.converter.JsonObjectConverterFactory;
import com.eltazo.zhigoubao.http.retrofit.converter.StringConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    public static final String BASE_TEST_URL = "https://api.orderhub.example";
    /**
     * JVM system property that points the app at another server; BASE_TEST_URL when unset.
     */
    public static final String BASE_URL_PROPERTY = "zhigoubao.base_url";

    private static final String TAG = "RetrofitManager";
    private static RetrofitManager retrofitManager = null;
    private Retrofit retrofit = null;

    private RetrofitManager() {
    }

    /**
     * Creates the manager lazily on first use, and every later call returns that instance.
     */
    public static RetrofitManager getInstance() {
        if (retrofitManager == null) retrofitManager = new RetrofitManager();
        return retrofitManager;
    }

    /**
     * The Context is used only on the first build. Once retrofit is cached, later calls ignore the
     * argument, even a null one.
     */
    public Retrofit getRetrofit(@NonNull Context context) {
        if (retrofit != null) return retrofit;
        // With no cached instance and a null context, it logs and returns null while retrofit
        // stays null, so the next call with a real Context still builds it.
        if (context == null) {
            Log.d(TAG, "getRetrofit() called with: context = [" + context + "]");
            return null;
        }
        // The base URL property is read once here, so changing it after the first build has no
        // effect. Retrofit asks converter factories in the order they are added, so the String and
        // JSONObject converters get the first chance.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, BASE_TEST_URL))
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(JsonObjectConverterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(OkHttp.getDefaultOkHttpClient(context))
                .build();
        return retrofit;
    }

}
