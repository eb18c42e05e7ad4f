/*
 * Static factories for error replies. Each createErrorResp overload passes its values on to the
 * three-argument form. That form builds a head with the special error cmdId and the sequence id,
 * and a MapExceptionRespBody holding the code and message, then wraps both in a MapResp.
 * createErrorRespBody builds only the body. createWebControlException builds a throwable from the
 * same ResponseCode values.
 */
package com.zendeza.communicate.common.json;

import com.zendeza.communicate.common.CommunicateConstants;
import com.zendeza.communicate.common.ResponseCode;
import com.zendeza.communicate.common.WebControlException;

public class JsonControlHelper {

    public static MapExceptionRespBody createErrorRespBody(ResponseCode responseCode) {
        MapExceptionRespBody respBody = new MapExceptionRespBody();
        respBody.setErrCode(responseCode.getCode());
        respBody.setErrMsg(responseCode.getMsg());
        return respBody;
    }

    /**
     * With no sequence id to pass, uses -1, the same value a null falls back to.
     */
    public static MapResp createErrorResp(ResponseCode responseCode) {
        return createErrorResp(responseCode, -1);
    }

    /**
     * Unpacks the enum's code and message for the general form.
     */
    public static MapResp createErrorResp(ResponseCode responseCode, Integer sequenceId) {
        return createErrorResp(responseCode.getCode(), responseCode.getMsg(), sequenceId);
    }

    public static MapResp createErrorResp(String errCode, String errMsg, Integer sequenceId) {
        BaseHead head = new BaseHead();
        // A null sequenceId becomes -1, so the head gets a number on both branches.
        if (sequenceId != null) {
            head.setSequenceId(sequenceId);
        } else {
            head.setSequenceId(-1);
        }
        // This cmdId marks the reply as an error, whatever command the request named.
        head.setCmdId(CommunicateConstants.CMDID_ERROR_SPECIAL_RESP);
        MapExceptionRespBody respBody = new MapExceptionRespBody();
        respBody.setErrCode(errCode);
        respBody.setErrMsg(errMsg);
        MapResp resp = new MapResp();
        resp.setHead(head);
        resp.setRespBody(respBody);
        return resp;
    }

    public static WebControlException createWebControlException(ResponseCode responseCode) {
        return new WebControlException(responseCode.getCode(), responseCode.getMsg());
    }
}
