/*
 * Holds a request whose head is bound to BaseHead while its body stays an untyped JSON tree. This
 * lets the body be converted once the head has been read. Gson leaves reqBody null if the body is
 * absent.
 */
package com.zendeza.communicate.common.json.gson;

import com.google.gson.JsonElement;
import com.zendeza.communicate.common.json.BaseHead;

/**
 * Gson反序列化使用的请求消息，用于预解析消息体中的内容，然后根据其中的cmdId再做处理
 */
public class GsonReq {
    /** 请求消息头 */
    private BaseHead    head;

    /**
     * A raw JsonElement, so Gson parses the body without knowing its target type.
     */
    private JsonElement reqBody;


    public BaseHead getHead() {
        return head;
    }

    public void setHead(BaseHead head) {
        this.head = head;
    }

    public JsonElement getReqBody() {
        return reqBody;
    }

    public void setReqBody(JsonElement reqBody) {
        this.reqBody = reqBody;
    }

}
