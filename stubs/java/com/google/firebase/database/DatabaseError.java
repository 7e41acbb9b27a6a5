// Stand-in for Firebase Realtime Database's DatabaseError: the in-process database never fails,
// so none is ever made; it only types ValueEventListener.onCancelled.
package com.google.firebase.database;

public final class DatabaseError {
    private DatabaseError() {
    }
}
