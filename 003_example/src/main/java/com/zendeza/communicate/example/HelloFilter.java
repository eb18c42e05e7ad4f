/*
 * Answers a HelloReqBody with a HelloRespBody whose greeting is "Hello, " followed by the name.
 * The name is also copied into the response, but HelloRespBody keeps it out of both its map and
 * its Gson output.
 */
package com.zendeza.communicate.example;

import com.zendeza.communicate.server.json.JsonDefaultServerFilter;

public class HelloFilter extends JsonDefaultServerFilter<HelloReqBody, HelloRespBody> {

    @Override
    public HelloRespBody processReq(HelloReqBody reqBody) {
        HelloRespBody respBody = new HelloRespBody();
        respBody.setName(reqBody.getName());
        // A null name gives "Hello, null" through string concatenation.
        respBody.setGreeting("Hello, " + reqBody.getName());
        return respBody;
    }

    @Override
    public Class<HelloReqBody> getReqBodyClassname() {
        return HelloReqBody.class;
    }
}
