// Stand-in for Aliyun OSS (bucket assc) and the media origin media.oss.example: objects by PUT, GET and HEAD.
package standin;

import java.math.BigInteger;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

class Storage {
    static int requests;

    static boolean serves(String host) {
        return host.endsWith("aliyuncs.com") || host.equals("media.oss.example");
    }

    /** Answers one request; the reply's headers go to headers by their exact names, its status to status[0]. */
    static byte[] handle(String method, String host, String path, byte[] body, Map<String, String> headers, int[] status) {
        String key = path.replaceFirst("^/+", "");
        if (host.endsWith("aliyuncs.com") && !host.startsWith("assc.") && key.startsWith("assc/")) key = key.substring(5);
        headers.put("x-oss-request-id", String.format("%024X", ++requests));
        if (key.isEmpty()) return error(host, headers, status, 400, "InvalidObjectName", "The object name is empty");
        if (method.equals("PUT") && !host.equals("media.oss.example")) {
            Store.objects.put(key, body);
            headers.put("ETag", etag(body));
            return new byte[0];
        }
        byte[] b = Store.objects.get(key);
        // A DELETE gets 405 MethodNotAllowed in this stub and the object stays in the store,
        // unlike Aliyun OSS, which deletes the object on a DELETE request.
        if (!method.equals("GET") && !method.equals("HEAD")) return error(host, headers, status, 405, "MethodNotAllowed", "The method is not allowed");
        if (b == null) return error(host, headers, status, 404, "NoSuchKey", "The specified key does not exist.");
        String type = URLConnection.guessContentTypeFromName(key);
        headers.put("Content-Type", type == null ? "application/octet-stream" : type);
        headers.put("ETag", etag(b));
        return b;
    }

    static byte[] error(String host, Map<String, String> headers, int[] status, int code, String error, String message) {
        status[0] = code;
        headers.put("Content-Type", "application/xml");
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + error + "</Code><Message>" + message
                + "</Message><RequestId>" + headers.get("x-oss-request-id") + "</RequestId><HostId>"
                + host + "</HostId></Error>").getBytes(StandardCharsets.UTF_8);
    }

    static String etag(byte[] b) {
        try {
            return "\"" + String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b))) + "\"";
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
