// Stand-in for xUtils' JsonUtil (not served by any registry here): hands on to Gson.
package com.lidroid.xutils.util;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static Object fromJson(String json, Class<?> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
