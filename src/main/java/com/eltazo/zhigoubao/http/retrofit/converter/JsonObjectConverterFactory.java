/*
 * Supplies a Retrofit converter only for JSONObject responses, building the object from the full
 * body text.
 */
package com.eltazo.zhigoubao.http.retrofit.converter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads a JSONObject response from the body's text.
 */
public class JsonObjectConverterFactory extends Converter.Factory {

    public static JsonObjectConverterFactory create() {
        return new JsonObjectConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit to try the next factory. The identity check means only the
        // exact JSONObject class matches, not subclasses or generic types.
        if (type != JSONObject.class) {
            return null;
        }
        return new Converter<ResponseBody, JSONObject>() {
            @Override
            public JSONObject convert(ResponseBody value) throws IOException {
                try {
                    return new JSONObject(value.string());
                } catch (JSONException e) {
                    // Wrapping the checked JSONException as an IOException lets malformed JSON
                    // surface as an ordinary call failure.
                    throw new IOException(e);
                }
            }
        };
    }
}
