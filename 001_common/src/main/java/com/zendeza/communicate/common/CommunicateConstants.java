/*
 * String keys for the parts of request and response maps, plus the fixed values used in error
 * replies. JsonControlHelper puts CMDID_ERROR_SPECIAL_RESP in the head of every error response it
 * builds. RESP_STATUS_SUCCESS and RESP_STATUS_ERROR give the outcome as 0 and -1.
 */
package com.zendeza.communicate.common;

/**
 * 
 *         说明: 应用常数定义
 *         <p>
 */
public interface CommunicateConstants {

    /**
     * the param field name when request the WebController's method
     */
    static final public String REQUEST_PARAM         = "req_param";

    /**
     * Map keys that name the head of a request and the head of a response.
     */
    static final public String MAPKEY_REQHEAD        = "reqHead";
    static final public String MAPKEY_RESPHEAD       = "respHead";

    static final public String MAPKEY_SEQUENCEID     = "sequenceId";
    static final public String MAPKEY_CMDID          = "cmdId";

    /**
     * protocol version
     */
    static final public String MAPKEY_VERSION        = "version";

    /**
     * Body keys mirror the head keys: one for requests, one for responses.
     */
    static final public String MAPKEY_REQBODY        = "reqBody";
    static final public String MAPKEY_RESPBODY       = "respBody";

    // ---错误信息--
    static final public String MAPKEY_STATUS         = "status";
    /**
     * Keys for the error details that a failed reply carries next to its status.
     */
    static final public String MAPKEY_ERROR          = "error";
    static final public String MAPKEY_ERRCODE        = "errCode";
    static final public String MAPKEY_ERRMSG         = "errMsg";
    // ---业务数据--
    static final public String MAPKEY_RESPDATA       = "respData";

    // ---系统定义cmdId--

    /** 错误消息响应 */
    static final public String CMDID_ERROR_SPECIAL_RESP = "-1";

    /** 操作成功 */
    static final public int    RESP_STATUS_SUCCESS   = 0;
    /** 操作失败 */
    static final public int    RESP_STATUS_ERROR     = -1;
}
