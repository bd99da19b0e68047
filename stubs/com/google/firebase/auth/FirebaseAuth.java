// Stand-in for Firebase Auth (the sign-in service is not rebuilt): signInWithCredential signs a user in, who is then the current user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<Object> signInWithCredential(AuthCredential credential) {
        // Any credential signs in here; the real Auth verifies it with Firebase.
        currentUser = new FirebaseUser();
        return new Task<>(currentUser, null);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
