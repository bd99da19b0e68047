// Stand-in for Firebase Auth's user (the sign-in service is not rebuilt); the service tells no email here.
package com.google.firebase.auth;

public class FirebaseUser {
    public String getEmail() {
        return null;
    }
}
