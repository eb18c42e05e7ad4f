/*
 * Pairs one request body with the response body a handler fills in, so both pass through a filter
 * chain as one object.
 */
package com.zendeza.communicate.server;

public class ServerFilterObjectBase<T1,T2> {
	
	private T1 reqBody;
	
	private T2 respBody;

	public T1 getReqBody() {
		return reqBody;
	}

	public void setReqBody(T1 reqBody) {
		this.reqBody = reqBody;
	}

	public T2 getRespBody() {
		return respBody;
	}

	public void setRespBody(T2 respBody) {
		this.respBody = respBody;
	}

}
