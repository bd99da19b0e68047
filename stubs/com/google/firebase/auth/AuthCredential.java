// Stand-in for Firebase Auth's credential (the sign-in service is not rebuilt): V() the provider, W() the sign-in method.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;

    AuthCredential(String provider) {
        this.provider = provider;
    }

    public String V() {
        return provider;
    }

    public String W() {
        return provider;
    }
}
