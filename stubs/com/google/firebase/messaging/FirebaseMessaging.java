// Stand-in for Firebase Cloud Messaging (its servers are not rebuilt): getToken answers the install's token,
// made once and kept.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private String token;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        if (token == null) {
            // The token is a random UUID kept only in memory, not an FCM registration token.
            token = UUID.randomUUID().toString();
        }
        return new Task<>(token, null);
    }
}
