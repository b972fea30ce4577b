/*
 * Wraps one shared Gson instance for plain class conversion and for parsing into an
 * insertion-ordered StringMap.
 */
package com.hk.syvevia.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static StringMap<String, String> parseStringMap(String json) {
        // The anonymous TypeToken subclass captures StringMap<String, String>, so Gson builds that
        // map type with string values.
        return gson.fromJson(json, new TypeToken<StringMap<String, String>>() {
        }.getType());
    }
}
