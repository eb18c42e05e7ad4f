/*
 * Holds a response whose head is bound to BaseHead while its body stays an untyped JSON tree. This
 * lets the body be converted once the head has been read. Gson leaves respBody null if the body is
 * absent.
 */
package com.zendeza.communicate.common.json.gson;

import com.google.gson.JsonElement;
import com.zendeza.communicate.common.json.BaseHead;

/**
 * Gson反序列化使用的响应消息，用于预解析消息体中的内容，然后根据其中的cmdId再做处理
 */
public class GsonResp {
    /** 响应消息头 */
    private BaseHead    head;

    /**
     * A raw JsonElement, so Gson parses the body without knowing its target type.
     */
    private JsonElement respBody;


    public BaseHead getHead() {
        return head;
    }

    public void setHead(BaseHead head) {
        this.head = head;
    }

    public JsonElement getRespBody() {
        return respBody;
    }

    public void setRespBody(JsonElement respBody) {
        this.respBody = respBody;
    }
}
