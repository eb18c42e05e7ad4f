/*
 * Holder passed through the chain, with request and response both typed as protobuf
 * AbstractMessage.
 */
package com.zendeza.communicate.server.pb;

import com.google.protobuf.AbstractMessage;
import com.zendeza.communicate.server.ServerFilterObjectBase;

public class PBServerFilterObject
        extends ServerFilterObjectBase<AbstractMessage, AbstractMessage>
{

}
