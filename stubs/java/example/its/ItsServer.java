/*
 * Stand-in for the ITS server's device RPC endpoint (/api/v1/rpc/device), on loopback; not the
 * server's code. It checks each request's signature as the device makes it: HMAC-SHA256, keyed
 * with the HKDF key of the master secret and X-Device-Id (info "its_rpc_hmac_v1"), over
 * "X-Request-Id|X-Timestamp|X-Device-Id|sha256 hex of the body", base64 in
 * "Authorization: HMAC-SHA256 ...". A good signature gets 200 and a JSON-RPC result echoing the
 * method and params; a bad one gets 401 and a JSON-RPC error. With statusOnly set it
 * answers that HTTP status with no body.
 */
package example.its;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import ru.galtelio.droidcashcore.NetworkHelper;

public class ItsServer {
    private final HttpServer server;
    private final String masterSecretHex;
    /** When above 0, every request gets this status and no body. */
    public volatile int statusOnly;

    public ItsServer(String masterSecretHex) throws IOException {
        this.masterSecretHex = masterSecretHex;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v1/rpc/device", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/rpc/device";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (statusOnly > 0) {
                ex.sendResponseHeaders(statusOnly, -1);
                return;
            }
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            JSONObject request = new JSONObject(body);
            String id = ex.getRequestHeaders().getFirst("X-Request-Id");
            String deviceId = ex.getRequestHeaders().getFirst("X-Device-Id");
            String signed = id + "|" + ex.getRequestHeaders().getFirst("X-Timestamp") + "|" + deviceId + "|"
                    + hex(MessageDigest.getInstance("SHA-256").digest(body.getBytes(StandardCharsets.UTF_8)));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(NetworkHelper.deriveKey(masterSecretHex, deviceId, "its_rpc_hmac_v1", 32), "HmacSHA256"));
            String expected = "HMAC-SHA256 " + Base64.getEncoder().encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
            boolean good = expected.equals(ex.getRequestHeaders().getFirst("Authorization"))
                    && request.getString("id").equals(id);
            JSONObject reply = new JSONObject().put("jsonrpc", "2.0").put("id", request.getString("id"));
            if (good) {
                reply.put("result", new JSONObject().put("method", request.getString("method"))
                        .put("params", request.getJSONObject("params")));
            } else {
                reply.put("error", new JSONObject().put("code", -32001).put("message", "bad signature"));
            }
            byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(good ? 200 : 401, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
