/*
 * Message chain typed to carry PBServerFilterObject through its filters.
 */
package com.zendeza.communicate.server.pb;

import com.zendeza.util.chain.SimpleMsgChain;

public class PBWebServiceChain extends SimpleMsgChain<PBServerFilterObject>
{

}
