package com.caltano.olanojek.stub;

import com.sun.net.httpserver.Headers;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** One request to the stand-in server: its form/query parameters, uploaded files and caller. */
public class Call {

    /** An answer with another status than 200. */
    public static class Reply {
        final int status;
        final Object body;

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    public final Store store;
    public final String method;
    public final String path;
    public final Headers headers;
    /** Form fields (url-encoded or multipart text parts) and query parameters. */
    public final Map<String, String> params = new HashMap<>();
    /** Multipart file parts: field name to bytes. */
    public final Map<String, byte[]> files = new HashMap<>();

    Call(Store store, String method, String path, String rawQuery, Headers headers, String contentType, byte[] body) throws JSONException {
        this.store = store;
        this.method = method;
        this.path = path;
        this.headers = headers;
        parseUrlEncoded(rawQuery);
        if (contentType != null && contentType.startsWith("multipart/")) {
            parseMultipart(contentType.substring(contentType.indexOf("boundary=") + 9), body);
        } else if (contentType == null || contentType.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        } else if (contentType.startsWith("application/json") && body.length > 0) {
            JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.get(key).toString());
            }
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String otherwise) {
        String value = params.get(name);
        return value == null ? otherwise : value;
    }

    public int intParam(String name, int otherwise) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value.trim());
    }

    /** The user of the form field "token" (the v3 API's session token), or null. */
    public JSONObject user() throws JSONException {
        return store.userByToken(param("token"));
    }

    /** The user of the "Authorization: Bearer ..." header (the app API), or null. */
    public JSONObject bearerUser() throws JSONException {
        String auth = headers.getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        return store.find("users", "bearer", auth.substring(7).trim());
    }

    /** {"error": false, "message": message} to add fields to. */
    public static JSONObject ok(String message) throws JSONException {
        return new JSONObject().put("error", false).put("message", message);
    }

    /** {"error": true, "message": message, "error_msg": message}. */
    public static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("error", true).put("message", message).put("error_msg", message);
    }

    /** The app API's {"success": true, "message": ...}. */
    public static JSONObject success(String message) throws JSONException {
        return new JSONObject().put("success", true).put("message", message);
    }

    /** The app API's refusal, with HTTP status 4xx as that API answers. */
    public static Reply refuse(int status, String message) throws JSONException {
        return new Reply(status, new JSONObject().put("success", false).put("message", message));
    }

    private void parseUrlEncoded(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String boundary, byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (head.contains("filename=")) {
                files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
