// Stand-in for Firebase Realtime Database's ValueEventListener: told the value at a path when it
// is added and after every change to that value.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
