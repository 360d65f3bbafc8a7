// Stand-in for the Firebase Realtime Database client: a node of the JSON file that the system
// property firebase.database.file names.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Delivers the node later on the main thread, never inside this call.
     */
    public void addValueEventListener(final ValueEventListener listener) {
        // The file is read and delivered exactly once per listener. The real client keeps calling
        // onDataChange each time the node changes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object node;
                try {
                    node = new JSONTokener(new String(Files.readAllBytes(
                            Paths.get(System.getProperty("firebase.database.file"))), "UTF-8")).nextValue();
                    // Empty segments are skipped, so leading, trailing or double slashes are
                    // harmless. A missing key yields null. A non-object node partway along the
                    // path throws ClassCastException, which is reported through onCancelled, where
                    // the real client would deliver a null value.
                    for (String key : path.split("/")) {
                        node = key.isEmpty() ? node : ((JSONObject) node).opt(key);
                    }
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError(e));
                    return;
                }
                listener.onDataChange(new DataSnapshot(toValue(node)));
            }
        });
    }

    /**
     * Arrays become ArrayList, objects HashMap and whole numbers Long, as the real client gives them.
     */
    private static Object toValue(Object json) {
        if (json instanceof JSONArray) {
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toValue(((JSONArray) json).opt(i)));
            }
            return list;
        }
        if (json instanceof JSONObject) {
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toValue(((JSONObject) json).opt(key)));
            }
            return map;
        }
        // Only Integer is widened. Numbers that org.json already parsed as Long or Double pass
        // through unchanged.
        if (json instanceof Integer) {
            return ((Integer) json).longValue();
        }
        return json == JSONObject.NULL ? null : json;
    }
}
