package com.zendeza.communicate.common.json;

/**
 * 响应消息接口定义
 */
public interface IRespBody {
}
