/*
 * Response body whose only visible field is greeting. toMap writes just that key, and the name
 * field, marked ExcludeAnnotation, is left out of Gson output as well, so the client never sees
 * the name.
 */
package com.zendeza.communicate.example;

import com.zendeza.communicate.common.json.IMapRespBody;
import com.zendeza.communicate.common.json.gson.ExcludeAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * cmdId 1002, the answer to HelloReqBody.
 */
public class HelloRespBody implements IMapRespBody {
    private String greeting;

    /** The name greeted, kept on the server side only. */
    @ExcludeAnnotation
    private String name;


    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("greeting", greeting);
        return map;
    }

    @Override
    public IMapRespBody map2RespBody(Map<String, Object> dataMap) {
        // Builds a new instance; a missing greeting gives null, and a value that is not a String
        // throws ClassCastException.
        HelloRespBody respBody = new HelloRespBody();
        respBody.setGreeting((String) dataMap.get("greeting"));
        return respBody;
    }

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public void setName(String name) {
        this.name = name;
    }
}
