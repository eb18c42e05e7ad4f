/*
 * Converts between JSON text and maps or objects through one shared Jackson ObjectMapper. Jackson
 * processing errors become WebControlException carrying a response code: unreadable input gives
 * the invalid-request code, and a failure to write gives the server-exception code.
 */
package com.zendeza.communicate.server.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zendeza.communicate.common.ResponseCode;
import com.zendeza.communicate.common.WebControlException;

import java.util.Map;

/**
 * JSON text to and from maps. Integral numbers come back as Integer where they fit.
 */
public class JsonUtil {

	/**
	 * One mapper serves every call and is never reconfigured here; a Jackson ObjectMapper can be
	 * shared across threads once it is configured.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static Map<String, Object> json2Map(String json) {
		try {
			// Malformed text, empty text, or JSON whose top level is not an object all raise
			// JsonProcessingException subclasses, so each surfaces as RESP_INVALIDREQ.
			return MAPPER.readValue(json, new TypeReference<Map<String, Object>>() {});
		} catch (JsonProcessingException e) {
			throw new WebControlException(ResponseCode.RESP_INVALIDREQ);
		}
	}

	public static String convert2Json(Object object) {
		try {
			return MAPPER.writeValueAsString(object);
		} catch (JsonProcessingException e) {
			throw new WebControlException(ResponseCode.RESP_SERVEREXCEPTION);
		}
	}
}
