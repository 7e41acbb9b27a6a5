// Stand-in for Firebase Authentication: no sign-in service is reached and no user is kept, so
// signing out has nothing to drop. The app's own session lives in SharedPrefManager.
package com.google.firebase.auth;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void signOut() {
    }
}
