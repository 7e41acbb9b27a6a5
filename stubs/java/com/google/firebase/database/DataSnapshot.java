// Stand-in for Firebase Realtime Database's DataSnapshot: the value found at a path of the
// in-process database (a nested Map for an inner node, null when nothing is there).
package com.google.firebase.database;

public final class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> type) {
        return type.cast(value);
    }
}
