// Stand-in for the Firebase Realtime Database SDK (not served by the registry): see FirebaseDatabase.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    /** The child the children are ordered by; null orders them by key. */
    final String orderBy;

    Query(FirebaseDatabase database, List<String> path, String orderBy) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    /**
     * A later orderBy call replaces this one here, while Firebase throws if one query combines two
     * orderBy calls.
     */
    public Query orderByChild(String child) {
        return new Query(database, path, child);
    }

    public Query orderByKey() {
        return new Query(database, path, null);
    }

    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        register(new Registration(listener, null, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        register(new Registration(listener, null, true));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        register(new Registration(null, listener, false));
        return listener;
    }

    /**
     * Removes this listener from every path and query it was added to, while Firebase removes it
     * only from the query this is called on.
     */
    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.registrations.removeIf(r -> r.valueListener == listener);
        }
    }

    public void removeEventListener(ChildEventListener listener) {
        synchronized (database) {
            database.registrations.removeIf(r -> r.childListener == listener);
        }
    }

    private void register(Registration registration) {
        synchronized (database) {
            database.registrations.add(registration);
        }
        FirebaseDatabase.post(registration::deliver);
    }

    /** The children of value in this order: by the orderBy child (Firebase's type order, then key), else by key. */
    static List<DataSnapshot> children(DatabaseReference ref, JsonElement value, String orderBy) {
        List<DataSnapshot> children = new ArrayList<>();
        if (value == null || !value.isJsonObject()) {
            return children;
        }
        List<Map.Entry<String, JsonElement>> entries = new ArrayList<>(value.getAsJsonObject().entrySet());
        Comparator<Map.Entry<String, JsonElement>> byKey = (a, b) -> compareKeys(a.getKey(), b.getKey());
        if (orderBy != null) {
            Comparator<Map.Entry<String, JsonElement>> byChild = (a, b) -> compareValues(childOf(a.getValue(), orderBy), childOf(b.getValue(), orderBy));
            entries.sort(byChild.thenComparing(byKey));
        } else {
            entries.sort(byKey);
        }
        for (Map.Entry<String, JsonElement> entry : entries) {
            children.add(new DataSnapshot(ref.child(entry.getKey()), entry.getValue(), null));
        }
        return children;
    }

    /**
     * The child name is not split on slashes, unlike Firebase's deep orderByChild paths. A name
     * like "a/b" finds no value, so all children tie and fall back to key order.
     */
    private static JsonElement childOf(JsonElement node, String child) {
        return node.isJsonObject() ? node.getAsJsonObject().get(child) : null;
    }

    private static int rank(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return 0;
        }
        if (value.isJsonPrimitive()) {
            JsonPrimitive primitive = value.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean() ? 2 : 1;
            }
            return primitive.isNumber() ? 3 : 4;
        }
        return 5;
    }

    private static int compareValues(JsonElement a, JsonElement b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0) {
            return rank;
        }
        if (rank(a) == 3) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return rank(a) == 4 ? a.getAsString().compareTo(b.getAsString()) : 0;
    }

    /** Keys that are 32-bit integers come first in numeric order, then the others as strings. */
    private static int compareKeys(String a, String b) {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null) {
            return Integer.compare(x, y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Integer asInt(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    class Registration {
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        final boolean once;
        private JsonElement last;
        private boolean delivered;

        Registration(ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
            this.valueListener = valueListener;
            this.childListener = childListener;
            this.once = once;
        }

        void deliver() {
            synchronized (database) {
                if (!database.registrations.contains(this)) {
                    return;
                }
                if (once) {
                    database.registrations.remove(this);
                }
            }
            JsonElement now = database.read(path);
            if (delivered && Objects.equals(now, last)) {
                return;
            }
            JsonElement before = last;
            last = now;
            delivered = true;
            if (valueListener != null) {
                valueListener.onDataChange(new DataSnapshot(getRef(), now, orderBy));
            } else {
                deliverChildren(before, now);
            }
        }

        /** Replays the change from before to now as child events in the query's order. */
        private void deliverChildren(JsonElement before, JsonElement now) {
            Map<String, DataSnapshot> old = new LinkedHashMap<>();
            for (DataSnapshot child : children(getRef(), before, orderBy)) {
                old.put(child.getKey(), child);
            }
            List<DataSnapshot> current = children(getRef(), now, orderBy);
            List<String> keys = new ArrayList<>(old.keySet());
            List<String> currentKeys = new ArrayList<>();
            for (DataSnapshot child : current) {
                currentKeys.add(child.getKey());
            }
            for (String key : new ArrayList<>(keys)) {
                if (!currentKeys.contains(key)) {
                    keys.remove(key);
                    childListener.onChildRemoved(old.get(key));
                }
            }
            for (int i = 0; i < current.size(); i++) {
                DataSnapshot child = current.get(i);
                String previous = i == 0 ? null : currentKeys.get(i - 1);
                int at = keys.indexOf(child.getKey());
                if (at < 0) {
                    keys.add(i, child.getKey());
                    childListener.onChildAdded(child, previous);
                    continue;
                }
                if (at != i) {
                    keys.remove(at);
                    keys.add(i, child.getKey());
                    childListener.onChildMoved(child, previous);
                }
                if (!Objects.equals(((JsonObject) before).get(child.getKey()), ((JsonObject) now).get(child.getKey()))) {
                    childListener.onChildChanged(child, previous);
                }
            }
        }
    }
}
