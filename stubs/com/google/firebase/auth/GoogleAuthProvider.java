// Stand-in for Firebase Auth's Google provider (the sign-in service is not rebuilt): getCredential(idToken, accessToken) a Google credential.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        // Both tokens are ignored here.
        return new AuthCredential("google.com");
    }
}
