/*
 * A Gson exclusion strategy that drops every field carrying ExcludeAnnotation, at any nesting
 * depth, and never drops a whole class.
 */
package com.zendeza.communicate.common.json.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * json转换时排除带有ExcludeAnnotation注解的属性
 */
public class ExcludeAnnotationStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        // Gson asks this once for each field of every type it serializes or deserializes.
        return f.getAnnotation(ExcludeAnnotation.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
