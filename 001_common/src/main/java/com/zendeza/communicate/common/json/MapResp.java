/*
 * Flattens a response into nested maps ready for JSON. The head map takes the sequence id and
 * command id. The body map takes a status, and the body's own map goes under either the error key
 * or the data key, chosen by whether the body is an exception body.
 */
package com.zendeza.communicate.common.json;

import com.zendeza.communicate.common.CommunicateConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 以map传递属性的响应消息
 */
public class MapResp extends BaseResp<IMapRespBody> {

    /**
     * respHead holds sequenceId and cmdId; respBody holds the status and, by it, either the
     * business data or the error.
     */
    public Map<String, Object> toMap() {
        // Only sequenceId and cmdId are copied from the head; its version never reaches the map.
        Map<String, Object> headMap = new HashMap<String, Object>();
        headMap.put(CommunicateConstants.MAPKEY_SEQUENCEID, getHead().getSequenceId());
        headMap.put(CommunicateConstants.MAPKEY_CMDID, getHead().getCmdId());

        Map<String, Object> bodyMap = new HashMap<String, Object>();
        // A null body is not an IExceptionRespBody, so it falls to the success branch, where the
        // toMap call throws NullPointerException. As MapRespTest shows, the success status is 0
        // and the error status is -1.
        if (getRespBody() instanceof IExceptionRespBody) {
            bodyMap.put(CommunicateConstants.MAPKEY_STATUS, CommunicateConstants.RESP_STATUS_ERROR);
            bodyMap.put(CommunicateConstants.MAPKEY_ERROR, getRespBody().toMap());
        } else {
            bodyMap.put(CommunicateConstants.MAPKEY_STATUS, CommunicateConstants.RESP_STATUS_SUCCESS);
            bodyMap.put(CommunicateConstants.MAPKEY_RESPDATA, getRespBody().toMap());
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put(CommunicateConstants.MAPKEY_RESPHEAD, headMap);
        map.put(CommunicateConstants.MAPKEY_RESPBODY, bodyMap);
        return map;
    }
}
