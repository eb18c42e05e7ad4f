/*
 * Base for one handler in the upload chain. It matches a JsonFileServerFilterObject whose body is
 * an instance of getReqBodyClassname(). It then passes that body and the saved upload list to
 * processReq and stores the result as the response body.
 */
package com.zendeza.communicate.server.json;

import com.zendeza.communicate.common.UploadFile;
import com.zendeza.communicate.common.json.IReqBody;
import com.zendeza.communicate.common.json.IRespBody;
import com.zendeza.util.chain.ISimpleFilter;

import java.util.List;

public abstract class JsonFileDefaultServerFilter<T1 extends IReqBody, T2 extends IRespBody> implements
		ISimpleFilter {

	public abstract T2 processReq(T1 reqBody, List<UploadFile> uploadFiles);

	public abstract Class<T1> getReqBodyClassname();

	@SuppressWarnings("unchecked")
	public boolean dealObject(Object object) {
		if (isMatch(object)) {
			JsonFileServerFilterObject filterObject = (JsonFileServerFilterObject) object;
			T1 reqBody = (T1) filterObject.getReqBody();
			List<UploadFile> uploadFiles = filterObject.getUploadFiles();
			T2 respBody = processReq(reqBody, uploadFiles);
			filterObject.setRespBody(respBody);
		}
		return false;
	}

	private boolean isMatch(Object object) {
		if (object instanceof JsonFileServerFilterObject) {
			JsonFileServerFilterObject filterObject = (JsonFileServerFilterObject) object;
			// A null body fails isInstance and is never matched.
			if (getReqBodyClassname().isInstance(filterObject.getReqBody())) {
				return true;
			}
		}
		return false;
	}

}
