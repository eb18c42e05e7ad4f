/*
 * Chain of filters for multipart upload requests, typed to JsonFileServerFilterObject.
 */
package com.zendeza.communicate.server.json;

import com.zendeza.util.chain.SimpleMsgChain;

public class JsonFileWebServiceChain extends
		SimpleMsgChain<JsonFileServerFilterObject> {

}
