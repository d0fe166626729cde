// Stand-in for the Firebase Realtime Database SDK (not served by the registry): see FirebaseDatabase.
package com.google.firebase.database;

import com.google.gson.JsonElement;

/**
 * getValue(Class) converts with Gson, which fills fields directly, while Firebase uses its own
 * mapper based on getters, setters and public fields.
 */
public class DataSnapshot {
    private final DatabaseReference ref;
    private final JsonElement value;
    private final String orderBy;

    DataSnapshot(DatabaseReference ref, JsonElement value, String orderBy) {
        this.ref = ref;
        this.value = value;
        this.orderBy = orderBy;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public boolean exists() {
        return value != null && !value.isJsonNull();
    }

    public DataSnapshot child(String path) {
        JsonElement node = value;
        for (String key : FirebaseDatabase.split(path)) {
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
        }
        return new DataSnapshot(ref.child(path), node, null);
    }

    public Iterable<DataSnapshot> getChildren() {
        return Query.children(ref, value, orderBy);
    }

    public Object getValue() {
        return FirebaseDatabase.plain(value);
    }

    public <T> T getValue(Class<T> type) {
        return FirebaseDatabase.convert(value, type);
    }
}
