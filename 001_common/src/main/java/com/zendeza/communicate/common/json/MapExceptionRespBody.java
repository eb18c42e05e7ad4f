/*
 * Carries an error code and message as a response body. Because it implements IExceptionRespBody,
 * MapResp.toMap files it under the error key with the error status. toMap and map2RespBody turn it
 * into a two-entry map and back again, using the same two keys.
 */
package com.zendeza.communicate.common.json;

import com.zendeza.communicate.common.CommunicateConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 异常消息的响应体，以map传递错误码和错误信息
 */
public class MapExceptionRespBody implements IMapRespBody, IExceptionRespBody {
    private String errCode;

    private String errMsg;


    @Override
    public Map<String, Object> toMap() {
        // Both keys are always written, even when the value is unset; a HashMap accepts the null
        // values.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(CommunicateConstants.MAPKEY_ERRCODE, errCode);
        map.put(CommunicateConstants.MAPKEY_ERRMSG, errMsg);
        return map;
    }

    @Override
    public IMapRespBody map2RespBody(Map<String, Object> dataMap) {
        // Builds a new instance and leaves this one unchanged; a missing key gives null, and a
        // value that is not a String throws ClassCastException.
        MapExceptionRespBody respBody = new MapExceptionRespBody();
        respBody.setErrCode((String) dataMap.get(CommunicateConstants.MAPKEY_ERRCODE));
        respBody.setErrMsg((String) dataMap.get(CommunicateConstants.MAPKEY_ERRMSG));
        return respBody;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
