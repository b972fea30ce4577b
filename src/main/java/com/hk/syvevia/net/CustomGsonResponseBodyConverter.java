/*
 * Converts a response body into T in two passes over the same text. The first pass reads it as a
 * BaseBean to check the status. The second reads the full result through the given TypeAdapter.
 * Any status other than "1" ends the call with an ApiException instead.
 */
package com.hk.syvevia.net;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.hk.syvevia.model.BaseBean;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import retrofit2.Converter;

/**
 * 自定义Gson 解析类，用于解析返回结果
 */
public class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson mGson;
    private final TypeAdapter<T> adapter;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public CustomGsonResponseBodyConverter(Gson mGson, TypeAdapter<T> adapter) {
        this.mGson = mGson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody body) throws IOException {

        // Reading the body as a string consumes it, which is why this text is reused below instead
        // of the body being read again.
        String json = body.string();

        // status other than "1" means the server reported an error
        BaseBean baseBean = mGson.fromJson(json, BaseBean.class);
        if (!"1".equals(baseBean.getStatus())) {
            body.close();
            // For example, a body with status "2" throws ApiException("2", message), and
            // ApiErrorHelper then posts the GoLoginBean.
            throw new ApiException(baseBean.getStatus(), baseBean.getMessage());
        }

        MediaType contentType = body.contentType();
        Charset charset = contentType != null ? contentType.charset(UTF_8) : UTF_8;// gson default charset UTF8
        // The string is encoded back to bytes with the same charset the reader then decodes with,
        // so the text comes through unchanged.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(json.getBytes(charset));
        InputStreamReader reader = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = mGson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            // Closing here releases the body even when adapter.read throws on malformed JSON.
            body.close();
        }
    }
}
