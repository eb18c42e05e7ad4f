/*
 * Gson hooks for the upload servlet. The envelope is read as GsonReq and its head checked; cmdId
 * then picks the body class from fileCommunicateReqBodyMap, and a second Gson pass reads the body
 * into that class. On the way out, the response body's class name picks the cmdId from
 * fileCommunicateRespBodyMap. Errors become a MapResp serialised with the same Gson instance.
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
public class GsonJsonFileWebServlet extends AbsJsonFileWebServlet {
	
	private static final long serialVersionUID = 1L;

	@Autowired
	private IGsonCreator communicateGsonCreator;

	@Resource
	private Map<String, Class<IReqBody>> fileCommunicateReqBodyMap;

	@Resource
	private Map<String, String> fileCommunicateRespBodyMap;

	protected BaseReq<IReqBody> parse2Req(String requestJson) throws WebControlException {
		// Null or "" gives RESP_INVALIDREQ before Gson is called.
		if (requestJson == null || requestJson.equals("")) {
			throw JsonControlHelper
					.createWebControlException(ResponseCode.RESP_INVALIDREQ);
		}

		// Malformed JSON makes Gson throw JsonSyntaxException, which is not a WebControlException,
		// so doPost answers it with RESP_SERVEREXCEPTION.
		GsonReq gsonReq = communicateGsonCreator.getGsonSingleton().fromJson(requestJson, GsonReq.class);
		validateHead(gsonReq.getHead());

		Class<IReqBody> reqBodyClass = fileCommunicateReqBodyMap.get(gsonReq
				.getHead().getCmdId());
		// An unknown cmdId gets the same RESP_SERVERNOTPROCESS code as a body that no filter
		// handled.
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
	 * sequenceId may be null here when the request failed before its head was read.
	 */
	protected void sendResp(String errCode, String errMsg, Integer sequenceId, HttpServletResponse response, long startTime) {
		MapResp resp = JsonControlHelper.createErrorResp(errCode, errMsg, sequenceId);
		String respStr = communicateGsonCreator.getGsonSingleton().toJson(resp);
		sendResp(respStr, response, startTime);
	}

	/**
	 * The head, and its sequenceId, cmdId and version, must all be present. Only presence is
	 * checked, not value.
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
	 * The response head carries only sequenceId and cmdId; version is not copied, and a body class
	 * missing from the map gives a null cmdId.
	 */
	private BaseResp<IRespBody> getResp(BaseHead reqHead, IRespBody respBody) {
		BaseHead respHead = new BaseHead();
		respHead.setSequenceId(reqHead.getSequenceId());
		respHead.setCmdId(fileCommunicateRespBodyMap.get(respBody.getClass().getName()));
		BaseResp<IRespBody> resp = new BaseResp<IRespBody>();
		resp.setHead(respHead);
		resp.setRespBody(respBody);
		return resp;
	}
}
