// Stand-in for Firebase Auth's Google provider (the sign-in service is not rebuilt): a(idToken, accessToken) a Google credential.
package com.google.firebase.auth;

public class p {
    public static AuthCredential a(String idToken, String accessToken) {
        return new AuthCredential("google.com");
    }
}
