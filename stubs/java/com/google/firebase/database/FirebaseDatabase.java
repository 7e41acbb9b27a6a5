// Stand-in for Firebase Realtime Database: no server is reached. One in-process tree of nested
// Maps, shared by every getInstance(), holds what the app writes; listeners hear of it at once, on
// the calling thread. reset() empties it for the next test.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** Never changed in place: each write builds new Maps along its path, so old roots stay intact. */
    private Object root;
    private final List<Listener> listeners = new ArrayList<>();

    private static final class Listener {
        final List<String> path;
        final ValueEventListener listener;

        Listener(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** Drops all data and listeners. */
    public static void reset() {
        INSTANCE.root = null;
        INSTANCE.listeners.clear();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    static List<String> split(String path) {
        List<String> segments = new ArrayList<>(Arrays.asList(path.split("/")));
        segments.removeIf(String::isEmpty);
        return segments;
    }

    void addListener(List<String> path, ValueEventListener listener) {
        listeners.add(new Listener(path, listener));
        listener.onDataChange(new DataSnapshot(get(root, path)));
    }

    void removeListener(List<String> path, ValueEventListener listener) {
        listeners.removeIf(l -> l.path.equals(path) && l.listener == listener);
    }

    /** Writes each value at its path (a null value deletes), then tells listeners whose value changed. */
    void write(Map<List<String>, Object> values) {
        Object before = root;
        for (Map.Entry<List<String>, Object> entry : values.entrySet()) {
            root = put(root, entry.getKey(), 0, entry.getValue());
        }
        for (Listener l : new ArrayList<>(listeners)) {
            Object now = get(root, l.path);
            if (!Objects.equals(get(before, l.path), now)) {
                l.listener.onDataChange(new DataSnapshot(now));
            }
        }
    }

    private static Object get(Object node, List<String> path) {
        for (String segment : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        Map<String, Object> copy = node instanceof Map
                ? new LinkedHashMap<>((Map<String, Object>) node) : new LinkedHashMap<>();
        String key = path.get(i);
        Object child = put(copy.get(key), path, i + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }
}
