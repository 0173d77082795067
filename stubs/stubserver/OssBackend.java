// Stand-in for Alibaba Cloud OSS, the object store the app's wallpaper uploads and downloads go
// to, which can't be reached here. It keeps objects in memory by bucket/key, path-style under
// <server>/oss/<bucket>/<key>: PUT stores the bytes, GET returns them (404 NoSuchKey when absent),
// with the ETag, request id and CRC-64 headers OSS sends. The OSS client stand-in
// (stubs/com/alibaba/sdk/android/oss) talks to it.
package stubserver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class OssBackend {
    /** Objects by "bucket/key". */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    OssBackend(StubServer server) {
        server.routes.put("/oss/", this::object);
    }

    /** The bytes stored under bucket/key, or null. */
    public byte[] object(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    /** Stores an object as an upload would (for a download to find). */
    public void putObject(String bucket, String key, byte[] bytes) {
        objects.put(bucket + "/" + key, bytes);
    }

    /**
     * No request signature is checked and any bucket name is accepted, unlike OSS, which refuses a
     * bad signature and an unknown bucket.
     */
    private StubServer.Response object(StubServer.Call call) {
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
        String path = call.path.substring("/oss/".length());
        int slash = path.indexOf('/');
        if (slash <= 0 || slash == path.length() - 1) {
            return error(400, "InvalidObjectName", "The specified object is not valid.", requestId);
        }
        String name = path.substring(0, slash) + "/" + path.substring(slash + 1);
        // Only PUT and GET are served; OSS also serves HEAD and DELETE on an object, which get 405
        // here.
        switch (call.method) {
            case "PUT":
                objects.put(name, call.bytes);
                return new StubServer.Response(200, new byte[0], headers(call.bytes, requestId));
            case "GET":
                byte[] bytes = objects.get(name);
                if (bytes == null) return error(404, "NoSuchKey", "The specified key does not exist.", requestId);
                Map<String, String> headers = headers(bytes, requestId);
                // OSS returns the Content-Type an object was uploaded with; here every download is
                // octet-stream.
                headers.put("Content-Type", "application/octet-stream");
                return new StubServer.Response(200, bytes, headers);
            default:
                return error(405, "MethodNotAllowed", "The specified method is not allowed against this resource.", requestId);
        }
    }

    private static Map<String, String> headers(byte[] bytes, String requestId) {
        Map<String, String> headers = new HashMap<>();
        headers.put("ETag", "\"" + md5(bytes) + "\"");
        headers.put("x-oss-request-id", requestId);
        headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(bytes)));
        return headers;
    }

    private static StubServer.Response error(int status, String code, String message, String requestId) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + requestId + "</RequestId><HostId>localhost</HostId></Error>";
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/xml");
        headers.put("x-oss-request-id", requestId);
        return new StubServer.Response(status, xml.getBytes(java.nio.charset.StandardCharsets.UTF_8), headers);
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-64/ECMA-182 as OSS reports it (reflected, all bits set before and after). */
    static long crc64(byte[] bytes) {
        long crc = -1L;
        for (byte b : bytes) {
            crc ^= b & 0xff;
            for (int k = 0; k < 8; k++) crc = (crc >>> 1) ^ (0xC96C5795D7870F42L & -(crc & 1));
        }
        return ~crc;
    }
}
