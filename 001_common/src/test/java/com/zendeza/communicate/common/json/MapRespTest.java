/*
 * Checks the nested layout that MapResp.toMap produces. A plain body goes under respData with
 * status 0. An error reply built by JsonControlHelper goes under error with status -1, and its map
 * reads back through MapExceptionRespBody.map2RespBody.
 */
package com.zendeza.communicate.common.json;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class MapRespTest {

    /**
     * A minimal body that does not implement IExceptionRespBody, so MapResp has to take the
     * success branch; its map holds one entry.
     */
    private static class DataBody implements IMapRespBody {
        public Map<String, Object> toMap() {
            return Collections.<String, Object>singletonMap("greeting", "hi");
        }

        public IMapRespBody map2RespBody(Map<String, Object> dataMap) {
            // Returns itself, since these tests never read a data body back.
            return this;
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void normalBodyGoesUnderRespDataWithSuccessStatus() {
        BaseHead head = new BaseHead();
        head.setSequenceId(7);
        head.setCmdId("1002");
        MapResp resp = new MapResp();
        resp.setHead(head);
        resp.setRespBody(new DataBody());

        Map<String, Object> map = resp.toMap();
        // The head and the body are separate nested maps, under respHead and respBody.
        Map<String, Object> headMap = (Map<String, Object>) map.get("respHead");
        assertEquals(7, headMap.get("sequenceId"));
        assertEquals("1002", headMap.get("cmdId"));
        Map<String, Object> bodyMap = (Map<String, Object>) map.get("respBody");
        // The success status is the Integer 0.
        assertEquals(0, bodyMap.get("status"));
        assertEquals("hi", ((Map<String, Object>) bodyMap.get("respData")).get("greeting"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void errorReplyGoesUnderErrorAndReadsBack() {
        // The test expects createErrorResp, given null as its third argument, to fill the head
        // with sequence id -1 and command id "-1".
        MapResp resp = JsonControlHelper.createErrorResp("-6", "bad", null);
        assertEquals(Integer.valueOf(-1), resp.getHead().getSequenceId());
        assertEquals("-1", resp.getHead().getCmdId());

        Map<String, Object> map = resp.toMap();
        Map<String, Object> bodyMap = (Map<String, Object>) map.get("respBody");
        assertEquals(-1, bodyMap.get("status"));
        Map<String, Object> error = (Map<String, Object>) bodyMap.get("error");
        // Round-trips the error map through a fresh MapExceptionRespBody to show that toMap and
        // map2RespBody use the same keys.
        MapExceptionRespBody back = (MapExceptionRespBody) new MapExceptionRespBody().map2RespBody(error);
        assertEquals("-6", back.getErrCode());
        assertEquals("bad", back.getErrMsg());
    }
}
