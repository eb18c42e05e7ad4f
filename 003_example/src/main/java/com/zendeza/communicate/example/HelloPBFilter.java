/*
 * Protobuf counterpart of HelloFilter: builds a HelloRespMsg whose greeting is "Hello, " followed
 * by the request's name.
 */
package com.zendeza.communicate.example;

import com.zendeza.communicate.server.pb.PBDefaultServerFilter;

public class HelloPBFilter extends PBDefaultServerFilter<HelloProto.HelloReqMsg, HelloProto.HelloRespMsg> {

    @Override
    public HelloProto.HelloRespMsg processReq(HelloProto.HelloReqMsg reqBody) {
        // Protobuf getters never return null, so the builder's setter always receives a non-null
        // greeting.
        return HelloProto.HelloRespMsg.newBuilder().setGreeting("Hello, " + reqBody.getName()).build();
    }

    @Override
    public Class<HelloProto.HelloReqMsg> getReqBodyClassname() {
        return HelloProto.HelloReqMsg.class;
    }
}
