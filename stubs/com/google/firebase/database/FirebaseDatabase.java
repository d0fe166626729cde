// Stand-in for the Firebase Realtime Database SDK, which the registry does not serve: the database
// service replaced in process. One JSON tree per FirebaseApp; the default app's tree is read from the
// JSON file named by the system property "firebase.database" (empty when unset) and written back to it
// on each change. Listeners run on the main looper and fire again whenever their data changes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> instances = new HashMap<>();
    static final Gson gson = new Gson();

    private JsonObject root = new JsonObject();
    private final File file;
    final List<Query.Registration> registrations = new ArrayList<>();

    private FirebaseDatabase(File file) {
        this.file = file;
        try {
            if (file != null && file.exists()) {
                root = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new DatabaseException("Cannot read " + file, e);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        String path = System.getProperty("firebase.database");
        return instances.computeIfAbsent("[DEFAULT]", name -> new FirebaseDatabase(path == null ? null : new File(path)));
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        if (FirebaseApp.DEFAULT_APP_NAME.equals(app.getName())) {
            return getInstance();
        }
        // Apps other than the default get a tree held only in this process's memory, not stored or
        // shared as in Firebase.
        return instances.computeIfAbsent(app.getName(), name -> new FirebaseDatabase(null));
    }

    /**
     * Ignored here, so no disk cache is kept. Firebase throws if this is called after the database
     * is first used, but no such check happens here.
     */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>(Arrays.asList(path.split("/")));
        parts.removeIf(String::isEmpty);
        return parts;
    }

    synchronized JsonElement read(List<String> path) {
        JsonElement node = root;
        for (String key : path) {
            if (!node.isJsonObject() || !node.getAsJsonObject().has(key)) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
        }
        return node.deepCopy();
    }

    synchronized void write(List<String> path, JsonElement value) {
        boolean empty = value == null || value.isJsonNull() || (value.isJsonObject() && value.getAsJsonObject().size() == 0);
        if (path.isEmpty()) {
            // A value that is not an object, written at the root, leaves an empty tree here, while
            // Firebase stores it as the root's value.
            root = empty || !value.isJsonObject() ? new JsonObject() : value.getAsJsonObject().deepCopy();
        } else {
            JsonObject parent = root;
            List<JsonObject> parents = new ArrayList<>();
            for (String key : path.subList(0, path.size() - 1)) {
                parents.add(parent);
                JsonElement next = parent.get(key);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    parent.add(key, next);
                }
                parent = next.getAsJsonObject();
            }
            String last = path.get(path.size() - 1);
            if (empty) {
                parent.remove(last);
                // Firebase keeps no empty node: drop the parents this removal emptied.
                for (int i = parents.size() - 1; i >= 0 && parent.size() == 0; i--) {
                    parents.get(i).remove(path.get(i));
                    parent = parents.get(i);
                }
            } else {
                parent.add(last, value.deepCopy());
            }
        }
        save();
        for (Query.Registration registration : new ArrayList<>(registrations)) {
            post(registration::deliver);
        }
    }

    private void save() {
        if (file == null) {
            return;
        }
        try {
            Files.write(file.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new DatabaseException("Cannot write " + file, e);
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Gson turns a List into a JSON array, and getChildren and child events list no items of an
     * array. Firebase stores a list as children keyed 0, 1, 2.
     */
    static JsonElement toTree(Object value) {
        return value == null ? null : gson.toJsonTree(value);
    }

    static <T> T convert(JsonElement value, Class<T> type) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        try {
            return gson.fromJson(value, type);
        } catch (RuntimeException e) {
            throw new DatabaseException("Failed to convert value of type " + value + " to " + type.getName(), e);
        }
    }

    /** The value as Firebase gives it untyped: Map, List, String, Long, Double or Boolean. */
    static Object plain(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (value.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), plain(entry.getValue()));
            }
            return map;
        }
        if (value.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement element : (JsonArray) value) {
                list.add(plain(element));
            }
            return list;
        }
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            double number = primitive.getAsDouble();
            return number == Math.rint(number) && !primitive.getAsString().contains(".") ? (Object) primitive.getAsLong() : (Object) number;
        }
        return primitive.getAsString();
    }
}
