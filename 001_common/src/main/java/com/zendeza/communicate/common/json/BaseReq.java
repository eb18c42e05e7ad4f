/*
 * Generic request envelope that pairs a BaseHead with a typed body. T limits the body to
 * implementations of IReqBody.
 */
package com.zendeza.communicate.common.json;

/**
 * 请求消息
 */
public class BaseReq<T extends IReqBody> {
    /** 请求消息头 */
    private BaseHead head;

    /**
     * Null until setReqBody is called.
     */
    private T        reqBody;


    public BaseHead getHead() {
        return head;
    }

    public void setHead(BaseHead head) {
        this.head = head;
    }

    public T getReqBody() {
        return reqBody;
    }

    public void setReqBody(T reqBody) {
        this.reqBody = reqBody;
    }

}
