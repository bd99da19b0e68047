// Stand-in for Google Sign-In (the sign-in service is not rebuilt). Google's sign-in screen hands the
// chosen account back as the extras "id", "idToken", "email" and "displayName" of its result Intent.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    static GoogleSignInAccount lastAccount;

    /**
     * Context and options are ignored here. All clients share one static account, which does not
     * outlive the process.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return new Task<>(null, new ApiException(12501)); // SIGN_IN_CANCELLED
        }
        lastAccount = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("idToken"),
                data.getStringExtra("email"), data.getStringExtra("displayName"));
        return new Task<>(lastAccount, null);
    }
}
