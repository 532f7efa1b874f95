/*
 * Builds a Retrofit response converter that parses the whole body text with fastjson into whatever
 * type the service method declares.
 */
package com.eltazo.zhigoubao.http.retrofit.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads any other response type from the body's JSON with fastjson.
 */
public class FastJsonConverterFactory extends Converter.Factory {

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        // Never returns null, and Retrofit asks factories in the order they were added, so this
        // factory claims every type that reaches it. Factories meant for String or JSONObject must
        // be added before this one.
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                return JSON.parseObject(value.string(), type);
            }
        };
    }
}
