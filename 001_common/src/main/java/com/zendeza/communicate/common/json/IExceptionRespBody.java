package com.zendeza.communicate.common.json;

/**
 * 异常消息的响应体接口定义
 */
public interface IExceptionRespBody extends IRespBody {
}
