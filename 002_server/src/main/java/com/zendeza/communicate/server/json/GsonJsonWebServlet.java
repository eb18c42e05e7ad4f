/*
 * Gson hooks for the plain JSON servlet. The request string is read as GsonReq, the head is
 * checked, and the body is read a second time into the class that communicateReqBodyMap gives for
 * the cmdId. A response gets a new head holding the request's sequenceId and the cmdId found by
 * the response body's class name. Error replies are MapResp objects from JsonControlHelper,
 * serialised with the same Gson.
 */
package com.zendeza.communicate.server.json;

import com.zendeza.communicate.common.ResponseCode;
import com.zendeza.communicate.common.WebControlException;
import com.zendeza.communicate.common.json.BaseHead;
import com.zendeza.communicate.common.json.BaseReq;
import com.zendeza.communicate.common.json.BaseResp;
import com.zendeza.communicate.common.json.IReqBody;
import com.zendeza.communicate.common.json.IRespBody;
import com.zendeza.communicate.common.json.JsonControlHelper;
import com.zendeza.communicate.common.json.MapResp;
import com.zendeza.communicate.common.json.gson.GsonReq;
import com.zendeza.communicate.common.json.gson.IGsonCreator;

import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GsonJsonWebServlet extends AbsJsonWebServlet {
	
	private static final long serialVersionUID = 1L;

	@Autowired
	private IGsonCreator communicateGsonCreator;

	@Resource
	private Map<String, Class<IReqBody>> communicateReqBodyMap;

	@Resource
	private Map<String, String> communicateRespBodyMap;

	protected BaseReq<IReqBody> parse2Req(String requestJson) throws WebControlException {
		if (requestJson == null || requestJson.equals("")) {
			throw JsonControlHelper
					.createWebControlException(ResponseCode.RESP_INVALIDREQ);
		}

		// A JsonSyntaxException from bad JSON reaches doPost's generic catch and becomes
		// RESP_SERVEREXCEPTION.
		GsonReq gsonReq = communicateGsonCreator.getGsonSingleton().fromJson(requestJson, GsonReq.class);
		validateHead(gsonReq.getHead());

		Class<IReqBody> reqBodyClass = communicateReqBodyMap.get(gsonReq.getHead().getCmdId());
		// No body class for this cmdId means RESP_SERVERNOTPROCESS, not RESP_INVALIDREQ.
		if (reqBodyClass == null) {
			throw JsonControlHelper
					.createWebControlException(ResponseCode.RESP_SERVERNOTPROCESS);
		}
		IReqBody reqBody = communicateGsonCreator.getGsonSingleton().fromJson(gsonReq.getReqBody(),
				reqBodyClass);

		BaseReq<IReqBody> baseReq = new BaseReq<IReqBody>();
		baseReq.setHead(gsonReq.getHead());
		baseReq.setReqBody(reqBody);
		return baseReq;
	}

	protected String resp2JsonStr(BaseHead baseHead, IRespBody respBody) {
		BaseResp<IRespBody> resp = getResp(baseHead, respBody);
		String respStr = communicateGsonCreator.getGsonSingleton().toJson(resp);
		return respStr;
	}
	
	/**
	 * Builds the error envelope and reuses the base sendResp, so error and success replies are
	 * logged and written the same way.
	 */
	protected void sendResp(String errCode, String errMsg, Integer sequenceId,
			HttpServletResponse response, long startTime) {
		MapResp resp = JsonControlHelper.createErrorResp(errCode, errMsg,
				sequenceId);
		String respStr = communicateGsonCreator.getGsonSingleton().toJson(resp);
		sendResp(respStr, response, startTime);
	}

	/**
	 * The head and all three of its fields are required; a null in any of them gives
	 * RESP_INVALIDREQ.
	 */
	private void validateHead(BaseHead head) {
		if (head == null || head.getSequenceId() == null) {
			throw JsonControlHelper
					.createWebControlException(ResponseCode.RESP_INVALIDREQ);
		}

		if (head.getCmdId() == null) {
			throw JsonControlHelper
					.createWebControlException(ResponseCode.RESP_INVALIDREQ);
		}

		if (head.getVersion() == null) {
			throw JsonControlHelper
					.createWebControlException(ResponseCode.RESP_INVALIDREQ);
		}
	}

	/**
	 * For a body class with no entry in communicateRespBodyMap, cmdId is set to null; the head's
	 * version stays unset.
	 */
	private BaseResp<IRespBody> getResp(BaseHead reqHead, IRespBody respBody) {
		BaseHead respHead = new BaseHead();
		respHead.setSequenceId(reqHead.getSequenceId());
		respHead.setCmdId(communicateRespBodyMap.get(respBody.getClass().getName()));
		BaseResp<IRespBody> resp = new BaseResp<IRespBody>();
		resp.setHead(respHead);
		resp.setRespBody(respBody);
		return resp;
	}
}
