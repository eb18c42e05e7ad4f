/*
 * Base for one handler in the plain JSON chain. It acts only when it is given a
 * JsonServerFilterObject whose body is an instance of getReqBodyClassname(). It then stores
 * processReq's result as that object's response body.
 */
package com.zendeza.communicate.server.json;

import com.zendeza.communicate.common.json.IReqBody;
import com.zendeza.communicate.common.json.IRespBody;
import com.zendeza.util.chain.ISimpleFilter;

public abstract class JsonDefaultServerFilter<T1 extends IReqBody, T2 extends IRespBody> implements
		ISimpleFilter {

	public abstract T2 processReq(T1 reqBody);

	public abstract Class<T1> getReqBodyClassname();

	@SuppressWarnings("unchecked")
	public boolean dealObject(Object object) {
		if (isMatch(object)) {
			JsonServerFilterObject filterObject = (JsonServerFilterObject) object;
			T1 reqBody = (T1) filterObject.getReqBody();
			T2 respBody = processReq(reqBody);
			filterObject.setRespBody(respBody);
		}
		return false;
	}

	private boolean isMatch(Object object) {
		if (object instanceof JsonServerFilterObject) {
			JsonServerFilterObject filterObject = (JsonServerFilterObject) object;
			// isInstance is false for null, so a null body matches no filter.
			if (getReqBodyClassname().isInstance(filterObject.getReqBody())) {
				return true;
			}
		}
		return false;
	}

}
