/*
 * Starts ExampleServer once for the whole class on a free loopback port and sends real HTTP
 * requests to each endpoint. /json, /mapjson and /pb get a form-encoded req_param, and /file gets
 * a multipart body. Replies are parsed as GsonResp, as a raw JSON tree for /mapjson, or as a
 * protobuf ProtocolRespMsg, and both successful replies and the error codes for bad input are
 * checked.
 */
package com.zendeza.communicate.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zendeza.communicate.common.json.gson.GsonResp;
import com.zendeza.communicate.common.pb.BaseException;
import com.zendeza.communicate.common.pb.BaseHead;
import com.zendeza.communicate.common.pb.Protocol;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * End to end: the example server on a free loopback port, and real HTTP requests.
 */
public class ExampleServerTest {

    /**
     * The multipart delimiter; it must never appear inside any part's content.
     */
    private static final String BOUNDARY = "exampleBoundary";

    private static final Gson GSON = new Gson();

    /**
     * Shared by all tests: started once before the class runs and stopped once after it.
     */
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ExampleServer.start(0);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Successes and errors alike are expected to come back with HTTP 200, with any error carried
     * in the body; any other status fails the assertion before the body is read.
     */
    private static byte[] post(String path, String contentType, byte[] body) throws IOException {
        // The path is appended straight to the server URI, so callers pass it with no leading
        // slash, e.g. "json".
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getURI() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        assertEquals(200, connection.getResponseCode());
        return connection.getInputStream().readAllBytes();
    }

    private static byte[] postForm(String path, String reqParam) throws IOException {
        // The request travels as the URL-encoded req_param form field.
        String form = "req_param=" + URLEncoder.encode(reqParam, StandardCharsets.UTF_8);
        return post(path, "application/x-www-form-urlencoded", form.getBytes(StandardCharsets.UTF_8));
    }

    private static GsonResp postJson(String path, String reqParam) throws IOException {
        return GSON.fromJson(new String(postForm(path, reqParam), StandardCharsets.UTF_8), GsonResp.class);
    }

    /** A multipart body: req_param when not null, then one file part per name=content pair. */
    private static GsonResp postFile(String reqParam, String... files) throws IOException {
        StringBuilder body = new StringBuilder();
        // A null reqParam leaves out the req_param part altogether, which the error test relies
        // on.
        if (reqParam != null) {
            body.append("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"req_param\"\r\n\r\n")
                    .append(URLEncoder.encode(reqParam, StandardCharsets.UTF_8)).append("\r\n");
        }
        // files alternates name and content, and i steps by 2, so field names use the array index:
        // "a.txt","abc","b.txt","hello world" gives parts file0 and file2. An odd-length array
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < files.length; i += 2) {
            body.append("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file" + i
                    + "\"; filename=\"" + files[i] + "\"\r\nContent-Type: text/plain\r\n\r\n")
                    .append(files[i + 1]).append("\r\n");
        }
        // The closing delimiter ends with two extra dashes.
        body.append("--" + BOUNDARY + "--\r\n");
        byte[] reply = post("file", "multipart/form-data; boundary=" + BOUNDARY,
                body.toString().getBytes(StandardCharsets.UTF_8));
        return GSON.fromJson(new String(reply, StandardCharsets.UTF_8), GsonResp.class);
    }

    private static Protocol.ProtocolRespMsg postPb(byte[] request) throws IOException {
        // Each byte maps to one ISO-8859-1 character between 0 and 255 and encodes back to that
        // same byte, so every byte of 128 or more becomes one %XX escape, e.g. 0xAC becomes %AC. A
        // null request sends an empty form with no req_param.
        String form = request == null ? "" : "req_param="
                + URLEncoder.encode(new String(request, StandardCharsets.ISO_8859_1), StandardCharsets.ISO_8859_1);
        // The encoded form is plain ASCII, so writing it as UTF-8 leaves the bytes unchanged.
        byte[] reply = post("pb", "application/x-www-form-urlencoded", form.getBytes(StandardCharsets.UTF_8));
        // The /pb reply is the raw serialized protobuf message, not text.
        return Protocol.ProtocolRespMsg.parseFrom(reply);
    }

    /**
     * Error replies carry command id "-1" in the head and the errCode inside the response body.
     */
    private static String errCode(GsonResp resp) {
        assertEquals("-1", resp.getHead().getCmdId());
        return resp.getRespBody().getAsJsonObject().get("errCode").getAsString();
    }

    @Test
    public void jsonGreetsAndLeavesOutExcludedField() throws IOException {
        GsonResp resp = postJson("json",
                "{\"head\":{\"sequenceId\":5,\"cmdId\":\"1001\",\"version\":\"1.0\"},\"reqBody\":{\"name\":\"World\"}}");
        // The sequence id is echoed back, and request command 1001 is answered with command 1002.
        assertEquals(Integer.valueOf(5), resp.getHead().getSequenceId());
        assertEquals("1002", resp.getHead().getCmdId());
        HelloRespBody respBody = GSON.fromJson(resp.getRespBody(), HelloRespBody.class);
        assertEquals("Hello, World", respBody.getGreeting());
        // The server set name on its HelloRespBody, but the field is marked ExcludeAnnotation, so
        // the JSON body has no such key.
        assertFalse(resp.getRespBody().getAsJsonObject().has("name"));
    }

    @Test
    public void mapJsonGreets() throws IOException {
        // This endpoint takes sequenceId and cmdId at the top level of req_param rather than
        // inside a head object, and it wraps its reply in respHead and respBody.
        String reply = new String(postForm("mapjson",
                "{\"sequenceId\":6,\"cmdId\":\"1001\",\"reqBody\":{\"name\":\"World\"}}"), StandardCharsets.UTF_8);
        JsonObject map = GSON.fromJson(reply, JsonObject.class);
        assertEquals(6, map.getAsJsonObject("respHead").get("sequenceId").getAsInt());
        assertEquals("1002", map.getAsJsonObject("respHead").get("cmdId").getAsString());
        JsonObject body = map.getAsJsonObject("respBody");
        assertEquals(0, body.get("status").getAsInt());
        assertEquals("Hello, World", body.getAsJsonObject("respData").get("greeting").getAsString());
    }

    @Test
    public void fileListsEachSavedFile() throws IOException {
        GsonResp resp = postFile("{\"head\":{\"sequenceId\":7,\"cmdId\":\"2001\",\"version\":\"1.0\"},\"reqBody\":{}}",
                "a.txt", "abc", "b.txt", "hello world");
        assertEquals("2002", resp.getHead().getCmdId());
        // The sizes are the byte lengths of the ASCII contents, 3 for "abc" and 11 for "hello
        // world", and the field names follow postFile's even indices.
        assertEquals("[{\"field\":\"file0\",\"name\":\"a.txt\",\"size\":3},"
                + "{\"field\":\"file2\",\"name\":\"b.txt\",\"size\":11}]",
                resp.getRespBody().getAsJsonObject().get("files").toString());
    }

    @Test
    public void pbGreets() throws IOException {
        // Sequence id 300 is the varint 0xAC 0x02, so the request holds a byte of 128 or more.
        Protocol.ProtocolReqMsg req = Protocol.ProtocolReqMsg.newBuilder()
                .setBaseHead(BaseHead.BaseHeadMsg.newBuilder().setSequenceId(300).setCmdId("3001"))
                .setReqBodyStrBytes(HelloProto.HelloReqMsg.newBuilder().setName("World").build().toByteString())
                .build();
        Protocol.ProtocolRespMsg resp = postPb(req.toByteArray());
        // Sequence id 300 comes back intact despite its bytes above 127, which checks postPb's
        // ISO-8859-1 round trip; request command 3001 is answered with 3002.
        assertEquals(300, resp.getBaseHead().getSequenceId());
        assertEquals("3002", resp.getBaseHead().getCmdId());
        assertEquals("Hello, World", HelloProto.HelloRespMsg.parseFrom(resp.getRespBodyStrBytes()).getGreeting());
    }

    @Test
    public void jsonErrorsCarryTheirCodes() throws IOException {
        // An empty req_param gives -6, and the unknown command id 9999 gives -4.
        assertEquals("-6", errCode(postJson("json", "")));
        assertEquals("-4", errCode(postJson("json",
                "{\"head\":{\"sequenceId\":1,\"cmdId\":\"9999\",\"version\":\"1.0\"},\"reqBody\":{}}")));
        // A head without a version gives -6, and so does a file request with no req_param part or
        // with no head.
        assertEquals("-6", errCode(postJson("json", "{\"head\":{\"sequenceId\":1,\"cmdId\":\"1001\"},\"reqBody\":{}}")));
        assertEquals("-6", errCode(postFile(null, "a.txt", "abc")));
        assertEquals("-6", errCode(postFile("{\"reqBody\":{}}", "a.txt", "abc")));
    }

    @Test
    public void mapJsonWithoutSequenceIdIsInvalid() throws IOException {
        // Leaving out sequenceId turns the map reply into an error: status -1, with errCode -6
        // under error.
        JsonObject map = GSON.fromJson(new String(postForm("mapjson",
                "{\"cmdId\":\"1001\",\"reqBody\":{\"name\":\"World\"}}"), StandardCharsets.UTF_8), JsonObject.class);
        assertEquals(-1, map.getAsJsonObject("respBody").get("status").getAsInt());
        assertEquals("-6", map.getAsJsonObject("respBody").getAsJsonObject("error").get("errCode").getAsString());
    }

    @Test
    public void pbWithoutReqParamAnswersGeneralException() throws IOException {
        // With no req_param, the pb reply uses sequence id -1 and command id "-1", and its body
        // parses as GeneralExceptionMsg with errCode -5.
        Protocol.ProtocolRespMsg resp = postPb(null);
        assertEquals(-1, resp.getBaseHead().getSequenceId());
        assertEquals("-1", resp.getBaseHead().getCmdId());
        assertEquals("-5", BaseException.GeneralExceptionMsg.parseFrom(resp.getRespBodyStrBytes()).getErrCode());
    }
}
