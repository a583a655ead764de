// Stand-in for the Firebase Realtime Database, which cannot be had here: it reads the whole
// database tree from a JSON file, named by the system property "stub.database" (default
// stubs/database.json), and answers on the main looper as the real client does.
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    /** A JSONObject, String, Boolean or Number; null where the path holds nothing. */
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null);
    }

    public boolean exists() {
        return value != null;
    }

    public <T> T getValue(Class<T> type) {
        if (type == Integer.class && value instanceof Number) {
            return type.cast(((Number) value).intValue());
        }
        return type.cast(value);
    }
}
