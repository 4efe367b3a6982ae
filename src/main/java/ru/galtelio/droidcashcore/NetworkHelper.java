/*
 * Sends signed JSON-RPC 2.0 requests by HTTP POST and returns the response body as a string.
 * makeItsRequest builds the request and hashes its exact JSON with SHA-256. It derives a 32-byte
 * per-device key from the master secret with HKDF, using deviceId as salt and a fixed info label.
 * It then signs the request id, timestamp, device id and body hash with HMAC-SHA256 and sends the
 * Base64 signature in the Authorization header. Every failure caught here is returned as a
 * JSON-RPC error body rather than thrown.
 */
package ru.galtelio.droidcashcore;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

//
// Обмен по сети
//
public class NetworkHelper {

    //
    // Константы для сетевого взаимодействия
    //
    private static final String TAG = "NetworkHelper";

    private static final String HMAC_SHA256 = "HmacSHA256";
    /**
     * Fixed info label for key derivation; both sides must use the same label, or the derived keys
     * differ.
     */
    private static final String HKDF_INFO = "its_rpc_hmac_v1";
    private static final String RPC_URL = "https://its.example/api/v1/rpc/device";

    // SHA-256 хеш
    private static String sha256Hex( String data ) throws Exception {

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest( data.getBytes( StandardCharsets.UTF_8 ) );

        return bytesToHex( hash );

    }

    // Конвертирует hex строку в байты
    private static byte[] hexToBytes(String hex) {

        // Each pair of hex characters becomes one byte, high nibble first: "a1" gives (10 << 4) +
        // 1 = 161, stored as byte -95.
        int len = hex.length();
        if (len % 2 != 0) {
            throw new IllegalArgumentException("Hex string must have an even length");
        }

        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }

        return bytes;

    }

    // Конвертирует байты в hex строку
    private static String bytesToHex(byte[] bytes) {

        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            // A negative byte is formatted as its unsigned value, so byte -95 prints as "a1"; the
            // two-digit width turns 5 into "05".
            result.append(String.format("%02x", b));
        }
        return result.toString();

    }

    // HMAC-SHA256
    private static byte[] hmacSha256(byte[] key, byte[] data) throws Exception {

        Mac mac = Mac.getInstance(HMAC_SHA256);
        SecretKeySpec secretKey = new SecretKeySpec(key, HMAC_SHA256);
        mac.init(secretKey);
        return mac.doFinal(data);

    }

    // HKDF извлечение
    private static byte[] hkdfExtract(byte[] salt, byte[] ikm) throws Exception {

        // A null or empty salt is replaced by a zero-filled array of 32 bytes, the HMAC-SHA256
        // output length.
        byte[] saltBytes = (salt != null && salt.length > 0) ? salt : new byte[32];
        return hmacSha256(saltBytes, ikm);

    }

    // HKDF расширение
    private static byte[] hkdfExpand(byte[] prk, byte[] info, int length) throws Exception {

        byte[] okm = new byte[length];
        // T(0) is empty, so the first block is HMAC(prk, info | 0x01).
        byte[] t = new byte[0];
        int offset = 0;
        int counter = 1;

        while (length > 0) {
            // T(i) = HMAC(PRK, T(i-1) | info | i)
            byte[] newT = new byte[t.length + (info != null ? info.length : 0) + 1];
            System.arraycopy(t, 0, newT, 0, t.length);
            if (info != null) {
                System.arraycopy(info, 0, newT, t.length, info.length);
            }
            newT[newT.length - 1] = (byte) counter;

            t = hmacSha256(prk, newT);

            // Each block is 32 bytes and the last one is cut to what remains: for length 40 the
            // loop runs twice, copying 32 bytes and then 8.
            int toCopy = Math.min(length, t.length);
            System.arraycopy(t, 0, okm, offset, toCopy);

            offset += toCopy;
            length -= toCopy;
            counter++;
        }

        return okm;

    }

    // Вывод ключа для RPC с помощью HKDF
    public static byte[] deriveKey(String masterSecretHex, String deviceId, String info, int length) throws Exception {

        // An odd-length masterSecretHex makes hexToBytes throw IllegalArgumentException; a null
        // deviceId or info is treated as an empty byte array.
        byte[] ikm = hexToBytes(masterSecretHex);
        byte[] salt = deviceId != null ? deviceId.getBytes(StandardCharsets.UTF_8) : new byte[0];
        byte[] infoBytes = info != null ? info.getBytes(StandardCharsets.UTF_8) : new byte[0];

        byte[] prk = hkdfExtract(salt, ikm);
        return hkdfExpand(prk, infoBytes, length);

    }

    //
    // Сетевая отправка
    //
    public static String makeItsRequest(
            String _method,
            String _paramsJson,
            String _masterSecretHex,
            String _deviceId
    ) {

        StringBuilder _result = new StringBuilder();
        String _reqID = UUID.randomUUID().toString();
        HttpURLConnection _conn = null;

        try {

            // 1. Формируем JSON-RPC запрос
            JSONObject request = new JSONObject();
            request.put( "jsonrpc", "2.0" );
            request.put( "method", _method );
            request.put( "id", _reqID );

            if( _paramsJson != null && !_paramsJson.isEmpty() ) {
                request.put( "params", new JSONObject(_paramsJson) );
            } else {
                request.put( "params", new JSONObject() );
            }

            // The body is serialised once, and this same string is both hashed and written, so the
            // signed hash matches the bytes sent.
            String _requestJson = request.toString();
            Log.d( TAG, ">>> " + _requestJson );

            // Unix time in whole seconds, sent in X-Timestamp and also inside the signed string.
            long _timestamp = System.currentTimeMillis() / 1000L;
            String _bodySha256 = sha256Hex( _requestJson );

            // Fields are joined by '|' in a fixed order, request id, seconds, device id, body hash
            // hex, and the receiver must rebuild the same string to check the signature.
            String _stringToSign = String.format("%s|%d|%s|%s",
                    _reqID, _timestamp, _deviceId, _bodySha256);
            byte[] _derivedKey = deriveKey(
                    _masterSecretHex, _deviceId, HKDF_INFO, 32);
            byte[] _hmac = hmacSha256(
                    _derivedKey, _stringToSign.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 text on one line so it fits in a single header value.
            String _signature = Base64.encodeToString(
                    _hmac, Base64.NO_WRAP );

            // The system property its.rpc.url, when set, points the request elsewhere (e.g. a
            // server on this machine); RPC_URL otherwise.
            URL _url = new URL( System.getProperty( "its.rpc.url", RPC_URL ) );
            _conn = (HttpURLConnection) _url.openConnection();
            _conn.setRequestMethod( "POST" );
            _conn.setDoOutput( true );
            _conn.setConnectTimeout( 5000 );
            _conn.setReadTimeout( 5000 );

            _conn.setRequestProperty( "Content-Type", "application/json; charset=utf-8" );
            _conn.setRequestProperty( "Accept", "application/json" );
            _conn.setRequestProperty( "X-Device-Id", _deviceId );
            _conn.setRequestProperty( "X-Timestamp", String.valueOf(_timestamp) );
            _conn.setRequestProperty( "X-Request-Id", _reqID );
            _conn.setRequestProperty( "X-Driver-Version",
                    "ExampleVendor: CaschCore 2.5.45885" );
            _conn.setRequestProperty( "Authorization", "HMAC-SHA256 " + _signature );

            // Отправляем данные
            try( OutputStream os = _conn.getOutputStream() ) {
                byte[] _input = _requestJson.getBytes( StandardCharsets.UTF_8 );
                os.write( _input, 0, _input.length );
            }

            // Читаем ответ
            int _responseCode = _conn.getResponseCode();
            InputStream _respStream;
            // 2xx bodies come from the input stream and all others from the error stream, so a
            // server's error body is returned unchanged; a null error stream is handled below.
            if( _responseCode >= 200 && _responseCode < 300 ) {
                _respStream = _conn.getInputStream();
            } else {
                _respStream = _conn.getErrorStream();
            }

            if( _respStream != null ) {
                BufferedReader br = new BufferedReader( new InputStreamReader(_respStream, StandardCharsets.UTF_8) );
                String responseLine;
                // Lines are joined without their line breaks, which leaves valid JSON content
                // unchanged.
                while ((responseLine = br.readLine()) != null) {
                    _result.append(responseLine);
                }
                br.close();

                Log.d( TAG, "<<< " + _result.toString() );

                return _result.toString();
            } else {

                // With no body to read, a JSON-RPC error is built with code -76, the HTTP status
                // and the request id, so callers always parse the same shape.
                Log.d( TAG, "HTTP Status = " + _responseCode );

                // если нет тела ответа, генерим error-тело
                return "{\"jsonrpc\":\"2.0\",\"error\":{\"code\":-76,\"message\":\"HTTP error " + _responseCode + "\"},\"id\":\"" + _reqID + "\"}";

            }

        } catch (Exception e) {

            Log.d( TAG, "exception " + e.getMessage() );

            // Exceptions from any step, including parsing _paramsJson, key derivation and network
            // I/O, become a JSON-RPC error with code -8; JSONObject.quote escapes the message, and
            // String.valueOf turns a null message into "null".
            return "{\"jsonrpc\":\"2.0\",\"error\":{\"code\":-8,\"message\":" + JSONObject.quote( String.valueOf( e.getMessage() ) ) + "},\"id\":\"" + _reqID + "\"}";

        } finally {

            if (_conn != null) {
                // Runs after the return value is built, on both the success and the error path.
                _conn.disconnect();
            }

        }

    }

}
