/*
 * Retrofit converter factory built around one shared Gson instance. For every response type, its
 * Gson TypeAdapter is wrapped in CustomGsonResponseBodyConverter, and every request body value is
 * turned into text. create() is the only way to build the factory.
 */
package com.hk.syvevia.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义Gson 转换工厂：响应交给 CustomGsonResponseBodyConverter（先检查 status）。
 * Request values that reach this factory (the Object values of a @PartMap) are sent as plain text.
 */
public class CustomGsonConverterFactory extends Converter.Factory {

    private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");

    private final Gson gson;

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory(new Gson());
    }

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Resolved from the full declared type, so BaseBean<PayRey> gets an adapter that also
        // knows how to read PayRey.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // String.valueOf turns null into the text "null" and an int such as 12 into "12".
                // Objects are sent as their toString, not as JSON.
                return RequestBody.create(TEXT, String.valueOf(value));
            }
        };
    }
}
