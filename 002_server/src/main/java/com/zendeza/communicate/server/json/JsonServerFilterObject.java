/*
 * Filter object for the plain JSON chain, with request and response bodies fixed to IReqBody and
 * IRespBody.
 */
package com.zendeza.communicate.server.json;

import com.zendeza.communicate.common.json.IReqBody;
import com.zendeza.communicate.common.json.IRespBody;
import com.zendeza.communicate.server.ServerFilterObjectBase;

public class JsonServerFilterObject extends ServerFilterObjectBase<IReqBody, IRespBody>{

}
