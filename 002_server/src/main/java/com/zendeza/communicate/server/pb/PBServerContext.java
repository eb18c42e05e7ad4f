package com.zendeza.communicate.server.pb;

import com.google.protobuf.Parser;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class PBServerContext
{
    @Resource
    private Map<String, String> communicateReqBodyMap;

    private Map<String, Parser> reqMsgParserMap = null;

    /**
     * 获取Parser
     */
    synchronized public Parser getReqMsgParser(String reqCmdId) throws Exception
    {
        // The parser map is built lazily on the first call and kept only once complete, so a failed
        // build is tried again. The method is synchronized so only one thread builds and reads it.
        if (reqMsgParserMap == null)
        {
            Map<String, Parser> parserMap = new HashMap<String, Parser>();

            for (String key : communicateReqBodyMap.keySet())
            {
                Class clazz = Class.forName(communicateReqBodyMap.get(key));
                
                // Each mapped class must expose a public static PARSER field, or this throws. An
                // unknown cmdId returns null.
                Field field = clazz.getField("PARSER");
                Parser parser = (Parser)field.get(null);
                
                parserMap.put(key, parser);
            }
            reqMsgParserMap = parserMap;
        }

        return reqMsgParserMap.get(reqCmdId);
    }
}
