/*
 * Error codes for the protocol and the system, each a numeric string paired with a user-facing
 * message. WebControlException and JsonControlHelper copy both values into exceptions and error
 * replies.
 */
package com.zendeza.communicate.common;

/**
 * 响应代码定义
 */
public enum ResponseCode {
    // -- 消息结构错误--
    RESP_INVALIDRESP(          "-1", "响应消息格式错误"),
    RESP_INVALIDCMDID(         "-2", "响应命令ID错误"),
    RESP_INVALIDRESPBODY(      "-3", "响应消息体错误"),
    RESP_SERVERNOTPROCESS(     "-4", "服务端无法处理此消息"),
    RESP_SERVEREXCEPTION(      "-5", "请稍后重试"),
    RESP_INVALIDREQ(           "-6", "请求消息格式错误"),

    // -- 系统错误--
    RESP_SYSEXCEPTION(         "-91", "系统异常"),

    ;
    /**
     * The business-exception code sits outside the enum as a plain static string, so it has no
     * paired message.
     */
    public static String CODE_RESP_BUSINESSEXCEPTION = "-51";

    private String code;
    private String msg;


    ResponseCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
