/*
 * Generic response envelope that pairs a BaseHead with a typed body. T limits the body to
 * implementations of IRespBody.
 */
package com.zendeza.communicate.common.json;

/**
 * 响应消息
 */
public class BaseResp<T extends IRespBody> {

    /** 响应消息头 */
    private BaseHead head;

    /**
     * Null until setRespBody is called.
     */
    private T        respBody;


    public BaseHead getHead() {
        return head;
    }

    public void setHead(BaseHead head) {
        this.head = head;
    }

    public T getRespBody() {
        return respBody;
    }

    public void setRespBody(T respBody) {
        this.respBody = respBody;
    }
}
