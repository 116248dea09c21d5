package com.caltano.olanojek.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The stand-in server's state, in memory: one JSON object whose top-level keys (users, items,
 * orders ...) each part of the app reads and changes. It starts from every stubs/server/data/*.json
 * file, merged key by key.
 */
public class Store {

    public final JSONObject data;

    public Store(JSONObject data) {
        this.data = data;
    }

    /** The seed data: stubs/server/data/*.json (or the folder named by -Dstore.data). */
    public static Store load() throws IOException {
        File dir = new File(System.getProperty("store.data", "stubs/server/data"));
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no seed data in " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        try {
            JSONObject data = new JSONObject();
            for (File file : files) {
                JSONObject part = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                for (java.util.Iterator<String> keys = part.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.put(key, part.get(key));
                }
            }
            return new Store(data);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The array under key, made empty when missing. */
    public JSONArray list(String key) throws JSONException {
        JSONArray list = data.optJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            data.put(key, list);
        }
        return list;
    }

    /** The first object of list key whose field equals value (compared as text), or null. */
    public JSONObject find(String key, String field, Object value) throws JSONException {
        if (value == null) {
            return null;
        }
        JSONArray list = list(key);
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (item.has(field) && item.get(field).toString().equals(value.toString())) {
                return item;
            }
        }
        return null;
    }

    /** Adds item to list key with the next numeric "id" and a new "view_uid"; returns it. */
    public JSONObject add(String key, JSONObject item) throws JSONException {
        JSONArray list = list(key);
        int id = 0;
        for (int i = 0; i < list.length(); i++) {
            id = Math.max(id, list.getJSONObject(i).optInt("id"));
        }
        item.put("id", id + 1);
        if (!item.has("view_uid")) {
            item.put("view_uid", newUid());
        }
        list.put(item);
        return item;
    }

    /** Removes the objects of list key whose field equals value; returns how many. */
    public int remove(String key, String field, Object value) throws JSONException {
        JSONArray list = list(key);
        JSONArray kept = new JSONArray();
        int removed = 0;
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (item.has(field) && item.get(field).toString().equals(String.valueOf(value))) {
                removed++;
            } else {
                kept.put(item);
            }
        }
        data.put(key, kept);
        return removed;
    }

    /** The user holding this session token (field "token"), or null. */
    public JSONObject userByToken(String token) throws JSONException {
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    public static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    /** The server's clock as the app's dates read: "yyyy-MM-dd HH:mm:ss" in UTC+7. */
    public static String now() {
        return time(new Date());
    }

    /** A moment written as the server's clock writes it (UTC+7, as AppHelper reads server times). */
    public static String time(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+07:00"));
        return format.format(date);
    }

    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
