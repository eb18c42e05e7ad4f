/*
 * Unchecked exception that carries an error code and message. The message is also passed to the
 * superclass, so getMessage and getErrMsg return the same text.
 */
package com.zendeza.communicate.common;

public class WebControlException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private String            errCode;

    private String            errMsg;


    public WebControlException(String errCode, String errMsg) {
        super(errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    /**
     * Copies the code and message from a ResponseCode constant.
     */
    public WebControlException(ResponseCode responseCode) {
        super(responseCode.getMsg());
        this.errCode = responseCode.getCode();
        this.errMsg = responseCode.getMsg();
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
    
}
