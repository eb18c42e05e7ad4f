/*
 * Plugs JSON handling into AbsJsonWebServlet through three overrides. parse2Req turns the request
 * text into a map and reads the sequence id and command id head fields. It then uses the command
 * id to pick and instantiate the IMapReqBody class that converts the nested body map. resp2JsonStr
 * builds a MapResp whose head repeats the request's sequence id and whose command id is looked up
 * from the response body's class name, then serialises its map form. Error replies take the same
 * map-to-JSON route through JsonControlHelper.createErrorResp.
 */
package com.zendeza.communicate.server.json;

import com.zendeza.communicate.common.CommunicateConstants;
import com.zendeza.communicate.common.ResponseCode;
import com.zendeza.communicate.common.WebControlException;
import com.zendeza.communicate.common.json.BaseHead;
import com.zendeza.communicate.common.json.BaseReq;
import com.zendeza.communicate.common.json.IMapReqBody;
import com.zendeza.communicate.common.json.IMapRespBody;
import com.zendeza.communicate.common.json.IReqBody;
import com.zendeza.communicate.common.json.IRespBody;
import com.zendeza.communicate.common.json.JsonControlHelper;
import com.zendeza.communicate.common.json.MapResp;

import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class MapJsonWebServlet extends AbsJsonWebServlet
{
    private static final long serialVersionUID = 1L;

    private static final Logger logger = LoggerFactory.getLogger(MapJsonWebServlet.class);

    /**
     * Maps a command id to its request body class; each class needs an accessible no-argument
     * constructor, because parse2Req creates it with newInstance.
     */
    @Resource
    private Map<String, Class<IMapReqBody>> communicateReqBodyMap;

    /**
     * Maps a response body's fully qualified class name to the command id written into the
     * response head; for an unmapped class, null is passed as the cmdId.
     */
    @Resource
    private Map<String, String> communicateRespBodyMap;

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected BaseReq<IReqBody> parse2Req(String requestJson)
            throws WebControlException
    {
        try
        {
            // Null and empty text are rejected before json2Map is called.
            if (requestJson == null || requestJson.equals(""))
            {
                throw JsonControlHelper.createWebControlException(ResponseCode.RESP_INVALIDREQ);
            }

            // 转换为Map
            Map<String, Object> requestMap = JsonUtil.json2Map(requestJson);

            // 获取HEAD
            Integer sequenceId = (Integer) requestMap.get(CommunicateConstants.MAPKEY_SEQUENCEID);
            // Both head fields are required, and either one missing is reported as an invalid
            // request.
            if (sequenceId == null)
            {
                throw JsonControlHelper.createWebControlException(ResponseCode.RESP_INVALIDREQ);
            }
            String cmdId = (String) requestMap.get(CommunicateConstants.MAPKEY_CMDID);
            if (cmdId == null)
            {
                throw JsonControlHelper.createWebControlException(ResponseCode.RESP_INVALIDREQ);
            }

            // 获取REQBODY
            Map<String, Object> reqBodyMap = (Map<String, Object>) requestMap.get(CommunicateConstants.MAPKEY_REQBODY);

            // 根据CMDID，获取对应java的对象
            Class<IMapReqBody> reqBodyClass = communicateReqBodyMap.get(cmdId);
            // An unknown command id is reported as not processed rather than as invalid; for
            // example, a cmdId absent from communicateReqBodyMap gives RESP_SERVERNOTPROCESS.
            if (reqBodyClass == null)
            {
                throw JsonControlHelper.createWebControlException(ResponseCode.RESP_SERVERNOTPROCESS);
            }
            // A fresh instance is made for each request; it only acts as the converter that builds
            // the real body from the map.
            IMapReqBody reqBodyInstance = reqBodyClass.newInstance();

            // 转换为具体的对象
            IReqBody reqBody = reqBodyInstance.map2ReqBody(reqBodyMap);

            // The head is rebuilt from the two checked values, so other top-level keys in the
            // request map are ignored.
            BaseHead head = new BaseHead();
            head.setSequenceId(sequenceId);
            head.setCmdId(cmdId);

            BaseReq<IReqBody> baseReq = new BaseReq<IReqBody>();
            baseReq.setHead(head);
            baseReq.setReqBody(reqBody);

            return baseReq;
        }
        catch (ClassCastException e)
        {
            // sequenceId, cmdId or reqBody of another JSON type is an invalid request.
            logger.error(e.getMessage(), e);
            throw JsonControlHelper.createWebControlException(ResponseCode.RESP_INVALIDREQ);
        }
        catch (InstantiationException e)
        {
            // Raised when the mapped class cannot be constructed, for example because it is
            // abstract or has no no-argument constructor. That is a server configuration problem,
            // so it gives RESP_SERVEREXCEPTION rather than an invalid request.
            logger.error(e.getMessage(), e);
            throw JsonControlHelper.createWebControlException(ResponseCode.RESP_SERVEREXCEPTION);
        }
        catch (IllegalAccessException e)
        {
            // A constructor that cannot be accessed ends the same way.
            logger.error(e.getMessage(), e);
            throw JsonControlHelper.createWebControlException(ResponseCode.RESP_SERVEREXCEPTION);
        }
    }

    /**
     * Serialises a successful reply: getResp pairs the request's sequence id with the response
     * command id, and toMap gives the structure that JsonUtil writes out.
     */
    @Override
    protected String resp2JsonStr(BaseHead baseHead, IRespBody respBody)
    {
        MapResp resp = getResp(baseHead, respBody);
        Map<String, Object> respMap = resp.toMap();
        String respStr = JsonUtil.convert2Json(respMap);

        return respStr;
    }

    @Override
    protected void sendResp(String errCode, String errMsg, Integer sequenceId, HttpServletResponse response,
            long startTime)
    {
        // The error reply carries the caller's code, message and sequence id, and the finished
        // text goes to the inherited sendResp overload together with startTime.
        MapResp resp = JsonControlHelper.createErrorResp(errCode, errMsg, sequenceId);
        String respStr = JsonUtil.convert2Json(resp.toMap());
        sendResp(respStr, response, startTime);
    }

    /**
     * 创建MapResp
     */
    private MapResp getResp(BaseHead reqHead, IRespBody respBody)
    {
        BaseHead respHead = new BaseHead();
        // The response echoes the request's sequence id so the client can match it, while its
        // cmdId comes from the response class, not from the request.
        respHead.setSequenceId(reqHead.getSequenceId());
        respHead
                .setCmdId(communicateRespBodyMap.get(respBody.getClass().getName()));

        MapResp resp = new MapResp();
        resp.setHead(respHead);
        // The cast requires every response body handed here to implement IMapRespBody; any other
        // type throws ClassCastException.
        resp.setRespBody((IMapRespBody) respBody);

        return resp;
    }

}
