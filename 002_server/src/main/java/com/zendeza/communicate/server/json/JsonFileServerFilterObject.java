/*
 * Besides the request and response bodies kept by its base class, it holds the files saved from an
 * upload request.
 */
package com.zendeza.communicate.server.json;

import com.zendeza.communicate.common.UploadFile;
import com.zendeza.communicate.common.json.IReqBody;
import com.zendeza.communicate.common.json.IRespBody;
import com.zendeza.communicate.server.ServerFilterObjectBase;

import java.util.List;

/**
 * Carries an IReqBody and its saved upload files in, and an IRespBody out, through
 * JsonFileWebServiceChain.
 */
public class JsonFileServerFilterObject extends ServerFilterObjectBase<IReqBody, IRespBody> {

	/**
	 * Null until setUploadFiles is called; the setter stores the caller's list itself and does not
	 * copy it.
	 */
	private List<UploadFile> uploadFiles;

	public List<UploadFile> getUploadFiles() {
		return uploadFiles;
	}

	public void setUploadFiles(List<UploadFile> uploadFiles) {
		this.uploadFiles = uploadFiles;
	}

}
