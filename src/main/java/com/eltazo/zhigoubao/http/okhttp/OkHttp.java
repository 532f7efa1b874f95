/*
 * Builds one OkHttpClient on first request and returns it on every later call. Each request passes
 * through a logging interceptor and then an interceptor that replaces the t, v, from and uuid
 * query parameters with fresh values and swaps in a sanitized User-Agent; GET requests also get an
 * MD5 signature in a SIGNSTR header. The client carries fixed timeouts, retry on connection
 * failure and a 10 MiB disk response cache. That cache lives under the app cache directory, or
 * under external storage when the former is unavailable.
 */
package com.eltazo.zhigoubao.http.okhttp;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.eltazo.zhigoubao.ZhiGouBaoApplication;
import com.eltazo.zhigoubao.utils.DeviceUtils;
import com.eltazo.zhigoubao.utils.EncryptUtils;
import com.eltazo.zhigoubao.utils.PreferenceUtil;
import com.eltazo.zhigoubao.utils.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Add Header，Add Cache, Add Log
 */
public class OkHttp {

    private static final String TAG = "OkHttp";

    /**
     * Timeouts are in milliseconds: 8 s to connect, 10 s per read, 15 s per write.
     */
    private static final long CONNECT_TIMEOUT = 8 * 1000L;

    private static final long READ_TIMEOUT = 10 * 1000L;

    private static final long WRITE_TIMEOUT = 15 * 1000L;

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of cached responses.
     */
    private static final long HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 10 * 1024 * 1024;

    /**
     * Built lazily and shared by every caller afterwards.
     */
    private static OkHttpClient okHttpClient = null;


    public static OkHttpClient getDefaultOkHttpClient(@Nullable Context context) {
        if(okHttpClient != null){
            return okHttpClient;
        }else{
            File cacheDir = null;
            File baseDir = context.getCacheDir();
            if(baseDir != null){
                cacheDir = new File(baseDir, "HttpResponseCache");
            }else{
                // Falls back to external storage only when it is mounted; otherwise the cache
                // directory stays null.
                if(hasSystemSDCard()){
                    cacheDir = new File(Environment.getExternalStorageDirectory(), "HttpResponseCache");
                }else{
                    Log.d(TAG, "getDefaultOkHttpClient() cache path == null");
                }
            }
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // BASIC logs only the request and response lines, not headers or bodies.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(httpLoggingInterceptor)//log拦截器
                    .addInterceptor(new Interceptor() {//签名拦截器
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request originRequest = chain.request();
                            HttpUrl originHttpUrl = originRequest.url();
                            //请求都需要添加的参数
                            HttpUrl.Builder builder = originHttpUrl.newBuilder();
                            // Removing before adding keeps each common parameter single-valued
                            // even if a caller already set it. t is the current stamp, v is the
                            // stored version_name (default "1.0"), from is always android, and
                            // uuid is the device id.
                            HttpUrl addedHttpUrl = builder.removeAllQueryParameters("t")
                                    .removeAllQueryParameters("v")
                                    .removeAllQueryParameters("from")
                                    .removeAllQueryParameters("uuid")
                                    .addQueryParameter("t", TimeUtils.getCurrentStamp())
                                    .addQueryParameter("v", PreferenceUtil.getInstance(ZhiGouBaoApplication.getContext()).getString("version_name", "1.0"))
                                    .addQueryParameter("from", "android")
                                    .addQueryParameter("uuid", DeviceUtils.getUUId()).build();
                            Request request;
                            if (originRequest.method().equals("GET")) {
                                TreeSet<String> sortTreeSet = new TreeSet<>();
                                // Keys whose value is empty or missing are left out of the
                                // signature but stay in the URL. queryParameter gives only the
                                // first value of a repeated key, and the TreeSet sorts keys in
                                // String order.
                                for (String paramKey : addedHttpUrl.queryParameterNames()) {//get请求去除请求参数值为空的所有参数进行签名
                                    String paramValue = addedHttpUrl.queryParameter(paramKey);
                                    if (!TextUtils.isEmpty(paramValue)) {
                                        sortTreeSet.add(paramKey);
                                    }
                                }
                                StringBuilder allParams = new StringBuilder();
                                for (String sortParamKey : sortTreeSet) {
                                    // Joins sorted key=value& pairs; with only from=android,
                                    // t=1700 and v=1.0 non-empty this gives
                                    // "from=android&t=1700&v=1.0&", and the trailing & is then
                                    // cut. Since from is always android, at least one pair exists,
                                    // so the cut never runs on an empty builder.
                                    allParams.append(String.format("%s=%s&", sortParamKey, addedHttpUrl.queryParameter(sortParamKey)));
                                }
                                //去除最后一个“&”符号
                                String finalParam = allParams.substring(0, allParams.length() - 1);
                                String APIKEY = "YOUR_SIGN_KEY";
                                String md5 = EncryptUtils.encodeMD5String(finalParam);
                                // The signature is MD5(key + MD5(params) + key), computed over
                                // decoded values rather than the URL-encoded form.
                                md5 = EncryptUtils.encodeMD5String(String.format("%s%s%s", APIKEY, md5, APIKEY));
                                // The signature goes in a SIGNSTR header, and any existing
                                // User-Agent is replaced rather than duplicated.
                                request = originRequest.newBuilder()
                                        .addHeader("SIGNSTR", md5)
                                        .removeHeader("User-Agent")
                                        .addHeader("User-Agent",  getUserAgent())
                                        .url(addedHttpUrl)
                                        .build();
                                return chain.proceed(request);
                            } else {
                                Log.d(TAG, "添加网络拦截器统一添加header intercept() called with: chain = [" + chain + "]");
                                // Non-GET requests get the common query parameters and the
                                // User-Agent but no SIGNSTR header, and their body fields enter no
                                // signature.
                                request = originRequest.newBuilder()//为post请求添加userAgent 和 签名信息(还未做)
                                        .removeHeader("User-Agent")
                                        .addHeader("User-Agent",  getUserAgent())
                                        .url(addedHttpUrl)
                                        .build();
                                return chain.proceed(request);
                            }
                        }
                    })
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                    .cache(new Cache(cacheDir, HTTP_RESPONSE_DISK_CACHE_MAX_SIZE))
                    .retryOnConnectionFailure(true)
                    .build();
            return okHttpClient;
        }
    }

    /**
     * True only when external storage reports MEDIA_MOUNTED, meaning it is readable and writable.
     */
    public static boolean hasSystemSDCard(){
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
    }

    private static String getUserAgent(){
        String userAgent;
        // WebSettings.getDefaultUserAgent exists from API 17; on older devices, or if it throws,
        // the JVM http.agent property is used.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
            try{
                userAgent= WebSettings.getDefaultUserAgent(ZhiGouBaoApplication.getInstance());
            }catch (Exception e){
                userAgent=System.getProperty("http.agent");
            }
        }else{
            userAgent=System.getProperty("http.agent");
        }
        StringBuffer sb=new StringBuffer();
        int length=userAgent.length();
        for(int i=0;i<length;++i){
            char c=userAgent.charAt(i);
            if(c<=31||c>=127){
                sb.append(String.format("\\u%04x",(int)c));
            }else{
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
