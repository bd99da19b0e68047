// Stand-in for the in-app update library's update types (the store is not rebuilt).
package com.google.android.play.core.install.model;

public @interface AppUpdateType {
    int IMMEDIATE = 1;
}
