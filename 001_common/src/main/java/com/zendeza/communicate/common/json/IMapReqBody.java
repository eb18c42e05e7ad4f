/*
 * Request body that converts to and from a plain key-value map.
 */
package com.zendeza.communicate.common.json;

import java.util.Map;

/**
 * 请求消息体接口定义，实现该接口的类使用使用map传递属性
 */
public interface IMapReqBody extends IReqBody {
    Map<String, Object> toMap();
    IMapReqBody map2ReqBody(Map<String,Object> dataMap);
}
