/*
 * Request body that holds only a name. It converts to a one-entry map under "name" and back again,
 * for the map-based JSON path.
 */
package com.zendeza.communicate.example;

import com.zendeza.communicate.common.json.IMapReqBody;

import java.util.HashMap;
import java.util.Map;

/**
 * cmdId 1001, on /json and /mapjson.
 */
public class HelloReqBody implements IMapReqBody {
    private String name;


    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        // The key matches the one map2ReqBody reads, so a body survives a round trip.
        map.put("name", name);
        return map;
    }

    @Override
    public IMapReqBody map2ReqBody(Map<String, Object> dataMap) {
        // Returns a new instance and does not fill this one; a missing "name" gives null, and a
        // value that is not a String throws ClassCastException.
        HelloReqBody reqBody = new HelloReqBody();
        reqBody.setName((String) dataMap.get("name"));
        return reqBody;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
