package com.zendeza.communicate.common.json;

/**
 * 请求消息接口定义
 */
public interface IReqBody {
}
