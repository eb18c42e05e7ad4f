/*
 * Serves protobuf requests over HTTP POST. The request parameter holds a serialized
 * ProtocolReqMsg, whose head gives the sequence id and the command id. PBServerContext supplies
 * the Parser for that command id, which decodes the inner body bytes, and the decoded message then
 * runs through PBWebServiceChain inside a fresh PBServerFilterObject. The response body a filter
 * sets is wrapped with the request's sequence id and a command id looked up by its class name.
 * Failures are turned into a GeneralExceptionMsg reply: a WebControlException keeps its own code,
 * and any other exception maps to RESP_SERVEREXCEPTION.
 */
package com.zendeza.communicate.server.pb;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.Parser;
import com.zendeza.communicate.common.CommunicateConstants;
import com.zendeza.communicate.common.ResponseCode;
import com.zendeza.communicate.common.WebControlException;
import com.zendeza.communicate.common.pb.BaseException;
import com.zendeza.communicate.common.pb.BaseHead;
import com.zendeza.communicate.common.pb.Protocol;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PBWebServlet extends HttpServlet
{
    private static final long serialVersionUID = 1L;

    private static final Logger logger = LoggerFactory.getLogger(PBWebServlet.class);
   
    @Autowired
    private PBServerContext pbServerContext;

    @Resource
    private Map<String, String> communicateRespBodyMap;

    @Autowired
    private PBWebServiceChain communicateChain;
    
    @Override
    public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
        // Stays null until the request head is parsed, so earlier failures send an error with
        // sequence id -1.
        Integer sequenceId = null;
        
        response.setContentType("text/html;charset=UTF-8");

        // req_param carries the serialized bytes URL-encoded; ISO-8859-1 maps each byte to one char
        // and back, so bytes of 128 or more survive.
        request.setCharacterEncoding("ISO-8859-1");
        // A missing parameter gives null here; the getBytes call below then throws
        // NullPointerException, which ends as RESP_SERVEREXCEPTION with sequence id -1.
        String requestStr = request.getParameter(CommunicateConstants.REQUEST_PARAM);
        logger.info("收到一条客户端请求：" + requestStr);

        try
        {
            // 解析请求
            Protocol.ProtocolReqMsg req = Protocol.ProtocolReqMsg.parseFrom(requestStr.getBytes(StandardCharsets.ISO_8859_1));
            
            // Set as soon as the head is known, so any later failure echoes the client's sequence
            // id.
            sequenceId = req.getBaseHead().getSequenceId();
            
            // 解析请求体
            AbstractMessage reqBody = getReqMsg(req);

            AbstractMessage respBody = chainExecute(reqBody);
            
            // 创建响应
            byte[] respBytes = generatePBBytes(req.getBaseHead(), respBody);

            sendResp(respBytes, response);
            
        }
        catch (WebControlException e)
        {
            logger.error(e.getMessage(), e);

            // The code and message chosen where the exception was thrown are sent unchanged.
            sendResp(e.getErrCode(), e.getErrMsg(), sequenceId, response);
        }
        catch (Exception e)
        {
            logger.error(e.getMessage(), e);

            // Any other exception, including a parse error in the outer message or in the body, is
            // reported as a generic server exception.
            ResponseCode responseCode = ResponseCode.RESP_SERVEREXCEPTION;
            sendResp(responseCode.getCode(), responseCode.getMsg(), sequenceId, response);
        }
    }

    
    /**
     * 创建reqBody
     */
    private AbstractMessage getReqMsg(Protocol.ProtocolReqMsg req)
            throws Exception
    {
        // 根据CMDID获取对应的Parser并解析请求体
        Parser parser = pbServerContext.getReqMsgParser(req.getBaseHead().getCmdId());
        
        // For an unknown command id the parser is null, so parseFrom throws NullPointerException
        // and doPost answers with RESP_SERVEREXCEPTION.
        @SuppressWarnings("unchecked")
        AbstractMessage reqBody = (AbstractMessage) parser.parseFrom(req.getReqBodyStrBytes());

        return reqBody;
    }


    private AbstractMessage chainExecute(AbstractMessage reqBody)
            throws Exception
    {
        // A new filter object is made for each request and carries the body through the chain.
        PBServerFilterObject filterObject = new PBServerFilterObject();
        filterObject.setReqBody(reqBody);

        communicateChain.chainExecute(filterObject);

        // A null response body means no filter set one, which is reported as
        // RESP_SERVERNOTPROCESS.
        if (filterObject.getRespBody() != null)
        {
            return filterObject.getRespBody();
        }
        else
        {
            ResponseCode responseCode = ResponseCode.RESP_SERVERNOTPROCESS;
            throw new WebControlException(responseCode.getCode(), responseCode.getMsg());
        }
    }

    /**
     * 创建PB格式的响应
     */
    private byte[] generatePBBytes(BaseHead.BaseHeadMsg reqHead, AbstractMessage respBody)
    {
        // The lookup is keyed by fully qualified class name. If the class is missing, null reaches
        // setCmdId, which the protobuf builder rejects with NullPointerException; doPost catches
        // that as a server exception.
        String respCmdId = communicateRespBodyMap.get(respBody.getClass().getName());

        BaseHead.BaseHeadMsg respHead = BaseHead.BaseHeadMsg.newBuilder().
                setSequenceId(reqHead.getSequenceId()).
                setCmdId(respCmdId).
                build();

        // The body goes in as serialized bytes, so the outer message needs no knowledge of the
        // body type; the command id in the head tells the receiver how to decode it.
        Protocol.ProtocolRespMsg respMsg = Protocol.ProtocolRespMsg.newBuilder().
                setBaseHead(respHead).
                setRespBodyStrBytes(respBody.toByteString()).
                build();

        return respMsg.toByteArray();
    }
    
    /**
     * 发送错误。格式为PB
     */
    protected void sendResp(String errCode, String errMsg, Integer sequenceId, HttpServletResponse response)
    {
        // Error responses always use cmdId "-1" and a GeneralExceptionMsg body; a null sequence id
        // falls back to -1.
        BaseHead.BaseHeadMsg respHead = BaseHead.BaseHeadMsg.newBuilder().
                setSequenceId(sequenceId != null ? sequenceId : -1).
                setCmdId(CommunicateConstants.CMDID_ERROR_SPECIAL_RESP).
                build();
        
        BaseException.GeneralExceptionMsg respBody = BaseException.GeneralExceptionMsg.newBuilder().
                setErrCode(errCode).
                setErrMsg(errMsg).
                build();
        
        Protocol.ProtocolRespMsg respMsg = Protocol.ProtocolRespMsg.newBuilder().
                setBaseHead(respHead).
                setRespBodyStrBytes(respBody.toByteString()).
                build();
        
        // Hands off to the same raw byte writer that the success path uses.
        sendResp(respMsg.toByteArray(), response);
    }
    
    /**
     * 返回响应信息
     */
    private void sendResp(byte[] respBytes, HttpServletResponse response)
    {
        // Write failures are ignored.
        try
        {
            // The log shows the bytes as a list of signed decimal values, because they are not
            // readable text.
            logger.info("返回一条服务端响应：" + Arrays.toString(respBytes));

            // The bytes are written as they are: decoding them as UTF-8 text would corrupt any byte
            // sequence that is not valid UTF-8, such as the varint of sequence id -1.
            OutputStream out = response.getOutputStream();
            out.write(respBytes);
            // Closing the stream flushes the bytes and commits the response.
            out.close();
        }
        catch (Exception e)
        {
            // 不再处理
        }
    }
}
