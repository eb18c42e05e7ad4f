/*
 * Handles form or query requests whose JSON sits in the REQUEST_PARAM parameter, with GET routed
 * to POST. The request is parsed by the subclass, passed through the JSON filter chain, serialised
 * by the subclass and written out. A WebControlException is answered with its own code and any
 * other exception with RESP_SERVEREXCEPTION, in both cases through the subclass's error sendResp.
 */
package com.zendeza.communicate.server.json;

import com.zendeza.communicate.common.CommunicateConstants;
import com.zendeza.communicate.common.ResponseCode;
import com.zendeza.communicate.common.WebControlException;
import com.zendeza.communicate.common.json.BaseHead;
import com.zendeza.communicate.common.json.BaseReq;
import com.zendeza.communicate.common.json.IReqBody;
import com.zendeza.communicate.common.json.IRespBody;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public abstract class AbsJsonWebServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	
	private static final Logger logger = LoggerFactory.getLogger(AbsJsonWebServlet.class);
	
	@Autowired
	private JsonWebServiceChain communicateChain;

	protected abstract BaseReq<IReqBody> parse2Req(String requestJson)
			throws WebControlException;

	protected abstract String resp2JsonStr(BaseHead head, IRespBody respBody);

	protected abstract void sendResp(String errCode, String errMsg,
			Integer sequenceId, HttpServletResponse response, long startTime);

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// GET and POST share one path, so the JSON may come in the query string or the form body.
		doPost(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// Left null when parsing fails, so such error responses carry no sequence id.
		Integer sequenceId = null;
		response.setContentType("text/html;charset=UTF-8");
		// Null when the parameter is absent; parse2Req is expected to reject that.
		String requestJson = request.getParameter(CommunicateConstants.REQUEST_PARAM);
		long startTime = Calendar.getInstance().getTimeInMillis();
		logger.info("收到一条客户端请求：" + requestJson);
		try {
			BaseReq<?> req = parse2Req(requestJson);
			sequenceId = req.getHead().getSequenceId();

			IRespBody respBody = chainExecute(req.getReqBody());
			String respStr = resp2JsonStr(req.getHead(), respBody);
			sendResp(respStr, response, startTime);
		} catch (WebControlException e) {
			logger.error(e.getMessage(), e);
			sendResp(e.getErrCode(), e.getErrMsg(), sequenceId, response,
					startTime);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			ResponseCode responseCode = ResponseCode.RESP_SERVEREXCEPTION;
			sendResp(responseCode.getCode(), responseCode.getMsg(),
					sequenceId, response, startTime);
		}
	}

	/**
	 * Filters signal that they handled the body by setting respBody; a body no filter claims turns
	 * into RESP_SERVERNOTPROCESS.
	 */
	private IRespBody chainExecute(IReqBody reqBody) throws Exception {
		JsonServerFilterObject filterObject = new JsonServerFilterObject();
		filterObject.setReqBody(reqBody);
		communicateChain.chainExecute(filterObject);
		if (filterObject.getRespBody() != null) {
			return filterObject.getRespBody();
		} else {
			ResponseCode responseCode = ResponseCode.RESP_SERVERNOTPROCESS;
			throw new WebControlException(responseCode.getCode(),
					responseCode.getMsg());
		}
	}

	/**
	 * The elapsed time is taken here, after the response is built, so the log covers parsing and
	 * the chain as well.
	 */
	protected void sendResp(String jsonResult, HttpServletResponse response,
			long startTime) {
		PrintWriter pw = null;
		try {
			long spentTime = Calendar.getInstance().getTimeInMillis()
					- startTime;
			logger.info("返回一条服务端响应，用时：" + spentTime + ",结果：" + jsonResult);

			pw = response.getWriter();
			pw.print(jsonResult);
		} catch (Exception e) {

		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}

}
