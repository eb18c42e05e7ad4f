/*
 * Builds one Gson instance when the class loads and returns it on every call. It uses
 * ExcludeAnnotationStrategy for exclusion, writes null fields, and formats dates as yyyy-MM-dd.
 */
package com.zendeza.communicate.common.json.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class DefaultGsonCreator implements IGsonCreator {

    private static Gson gson;

    static {
        ExclusionStrategy strategy = new ExcludeAnnotationStrategy();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setExclusionStrategies(strategy);
        // Without this call, Gson leaves null fields out of its output.
        gsonBuilder.serializeNulls();
        //日期格式化
        gsonBuilder.setDateFormat("yyyy-MM-dd");
        gson = gsonBuilder.create();
    }

    @Override
    public Gson getGsonSingleton() {
        return gson;
    }

}
