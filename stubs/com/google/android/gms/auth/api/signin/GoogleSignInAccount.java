// Stand-in for Google Sign-In's account (the sign-in service is not rebuilt).
package com.google.android.gms.auth.api.signin;

/**
 * Holds four account strings fixed at construction, and each getter returns its string unchanged.
 */
public class GoogleSignInAccount {
    private final String id, idToken, email, displayName;

    GoogleSignInAccount(String id, String idToken, String email, String displayName) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
