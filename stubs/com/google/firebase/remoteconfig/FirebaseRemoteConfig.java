// Stand-in for Firebase Remote Config (its servers are not rebuilt); only its type is used here.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
}
