// Stand-in for Google Sign-In's client (the sign-in service is not rebuilt).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms");
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.lastAccount;
        return new Task<>(account, account == null ? new ApiException(4) : null); // 4: SIGN_IN_REQUIRED
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return new Task<>(null, null);
    }

    /**
     * Only signs out here. The real call also revokes the app's granted access.
     */
    public Task<Void> revokeAccess() {
        return signOut();
    }
}
