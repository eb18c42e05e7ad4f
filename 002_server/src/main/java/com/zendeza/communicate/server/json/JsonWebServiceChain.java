/*
 * Chain of filters for plain JSON requests, typed to JsonServerFilterObject.
 */
package com.zendeza.communicate.server.json;

import com.zendeza.util.chain.SimpleMsgChain;

public class JsonWebServiceChain extends
		SimpleMsgChain<JsonServerFilterObject> {

}
