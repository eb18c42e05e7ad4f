package com.zendeza.communicate.common.json.gson;

import com.google.gson.Gson;

/**
 * Json反序列化Gson对象创建器接口定义
 */
public interface IGsonCreator {

    /** 返回一个GSON对象,不一定是同一个实例 */
    Gson getGsonSingleton();
}
