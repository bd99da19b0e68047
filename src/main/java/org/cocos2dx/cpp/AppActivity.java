/*
 * Bridges the native game engine to Android services: in-app billing, sharing, store links, exit
 * dialogs, Google sign-in with Play Games achievements, Firebase analytics and messaging, ads and
 * in-app updates. Most entry points are static so native code can call them, and they reach the
 * live activity through the static self, which onCreate assigns. Startup runs in a fixed order:
 * onCreate asks for a consent update, may show the consent form, and then runs loadCommonData,
 * which sets up analytics and ads. Purchases go through purchaseProduct and the static
 * BillingProcessor built in setupPlayInApp, and their results return to native code through
 * InAppPurchased.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.game2play.realcookingcookbookstory.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The static fields hold state shared across the static entry points, so it belongs to the process
 * rather than to one activity instance; a recreated activity replaces self but keeps the other
 * static values.
 */
public class AppActivity extends AdActivity {
    /**
     * Blocks overlapping purchaseProduct calls: it is set on entry, cleared in the consume
     * callbacks, and cleared again just before bp.purchase starts a new purchase.
     */
    public static boolean isInAppRunning = false;
    /**
     * The consumable flag and product id of the latest purchase request; the billing callbacks
     * later read isConsumable to pick the YES or NO prefix.
     */
    static boolean isConsumable;
    static String inAppId;
    /**
     * The current activity instance, assigned at the start of onCreate; every static helper that
     * needs a Context or starts an activity goes through it.
     */
    private static Activity self;
    static private AppUpdateManager appUpdateManager;
    /**
     * Request codes that onActivityResult tells apart: RC_SIGN_IN for the sign-in intent,
     * RC_LEADERBOARD_UI for the leaderboard screen, and MY_REQUEST_CODE for the update flow.
     */
    private static final int RC_SIGN_IN = 9001;
    private static Games PlayGames;
    private static GoogleSignInClient mGoogleSignInClient;
    /**
     * Games clients cached by onConnected and set back to null by onDisconnected.
     */
    private static AchievementsClient mAchievementsClient;
    private static LeaderboardsClient mLeaderboardsClient;
    private static PlayersClient mPlayersClient;
    private static final String TAG = "SignInActivity";
    private static final int RC_UNUSED = 5001;
    private static final int RC_LEADERBOARD_UI = 9004;
    /**
     * Guards for the startup sequence: IsFurtherProcessCalled is set whenever a consent path hands
     * off to loadCommonData, and AdmobSetupOnce keeps the ad setup to a single run per instance.
     */
    public static int UserNPAResponse;
    private boolean IsFurtherProcessCalled;
    /**
     * While false, onCreate builds consent parameters without debug geography or a test device.
     */
    private boolean ActivateGDPRForTesting = false;
    boolean AdmobSetupOnce = false;
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Per-instance guards; loadCommonData checks the first one so that several startup paths run
     * it only once.
     */
    private boolean isOnceloadCommonDataCalled = false;
    private boolean isOnceOnCreateCalled = false;
    /**
     * Shared billing client created in setupPlayInApp; purchaseProduct returns early while it is
     * still null.
     */
    private static BillingProcessor bp;
    private boolean readyToPurchase;
    /**
     * Master switch for billing: while false, AndroidPurchaseInApp and purchaseProduct return
     * without doing anything.
     */
    private static boolean enableInApp = true;
    private static final int MY_REQUEST_CODE = 10001;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;


    // JNI CallBack Methods ArePublic Static so that we can access them from other activities
    public static native void InternetCallback(boolean available);
    /**
     * Exitalert keeps the most recent exit dialog so that keyBackRelease can dismiss it.
     */
    static AlertDialog Exitalert, Backalert;
    static String admob_id, reward_id, intersttial_id, Rect_Id, AppOpenAd_id, MoreApp, admob_native_ad_id;
    private static boolean isInvalidBase64Key;
    private static FirebaseAuth mAuth;

    /**
     * Entry point from native code. The id carries a consumable marker as a prefix, matched
     * without regard to case: "Yescoins100" becomes consumable id "coins100", "Nogold" becomes
     * non-consumable id "gold", and any other string is used whole as a non-consumable. The id
     * needs at least three characters, because substring(0, 3) runs before the "No" test.
     */
    public static void AndroidPurchaseInApp(String id) {
        if (enableInApp) {
            inAppId = id;
            isConsumable = false;
            Log.e("iab", "-->" + inAppId);
            if (id.substring(0, 3).equalsIgnoreCase("Yes")) {
                Log.e("iab", "AndroidPurchaseInApp 0.1");
                isConsumable = true;
                inAppId = id.substring(3);
            } else if (id.substring(0, 2).equalsIgnoreCase("No")) {
                Log.e("iab", "AndroidPurchaseInApp 0.2");
                isConsumable = false;
                inAppId = id.substring(2);
            }
            Log.e("iab", "AndroidPurchaseInApp 0.3");
            purchaseProduct(inAppId, isConsumable);
        }
    }

    public static void MoreGame() {
        // Opens the developer's store page through openURL, using self as the context.
        openURL("https://play.google.com/store/apps/dev?id=1234567890123456789");
    }

    public static void RateGame() {
        // Builds the store details link from the running app's package name.
        openURL("https://play.google.com/store/apps/details?id=" + self.getPackageName());
    }

    /**
     * The event name doubles as the key of its single integer parameter, so
     * SendFirebaseEvent("level_done", 4) logs the event level_done with level_done=4.
     * mFirebaseAnalytics is only assigned in loadCommonData, so this needs loadCommonData to have
     * run first.
     */
    public static void SendFirebaseEvent(String Event, int level) {
        Bundle params = new Bundle();
        params.putInt(Event, level);
        mFirebaseAnalytics.logEvent(Event, params);
    }

    public static void ShareDialog() {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setType("text/plain");
            String url = "https://play.google.com/store/apps/details?id=" + self.getPackageName();
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Try this amazing app \n" + url);
            sendIntent.setAction(Intent.ACTION_SEND);
            // The chooser lets the user pick the target app; it is started from the engine context
            // rather than from self.
            sendIntent.setType("text/*");
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Cocos2dxActivity.getContext().startActivity(Intent.createChooser(sendIntent, "Share Using"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shares an image saved under the app's internal files directory together with a text link.
     * FileProvider turns the file into a content URI under the authority packageName +
     * ".provider", and the read-permission flag lets the receiving app open it. If getUriForFile
     * rejects the path, the exception is caught and printed and nothing is shared.
     */
    public static void ShareDialog1(String ImageName) {
        String path = new ContextWrapper(Cocos2dxActivity.getContext()).getFilesDir().getPath() + "/" + ImageName;

        File file = new File(path);

        try {
            Intent sendIntent = new Intent();
            sendIntent.setType("text/plain");
            String url = "https://play.google.com/store/apps/details?id=" + self.getPackageName();
            Uri contentUri;
            sendIntent.putExtra(Intent.EXTRA_TEXT, "see my excellency in damage repair \n\n" + url);
            contentUri = FileProvider.getUriForFile(Cocos2dxActivity.getContext().getApplicationContext(), self.getPackageName() + ".provider", file);
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            sendIntent.setType("image/*");
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Cocos2dxActivity.getContext().startActivity(Intent.createChooser(sendIntent, "Share Using"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the IS_AD_PURCHASED flag from the private preferences file named after the package. It
     * returns false when the key has never been written.
     */
    public static boolean checkAd() {
        SharedPreferences preferences = self.getSharedPreferences(self.getPackageName(),
                Activity.MODE_PRIVATE);
        return preferences.getBoolean("IS_AD_PURCHASED", false);
    }

    /**
     * Sends its answer to native code through InternetCallback instead of returning it. With no
     * active network the result is false, and a network that exists but is not connected also
     * gives false. It reads the system service through runningActivity, not through self.
     */
    public static void isNetworkConnectedisNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) runningActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean NetworkLevel = activeNetwork != null && activeNetwork.isConnected();
        InternetCallback(NetworkLevel);
    }

    /**
     * Posts the exit dialog to the main looper after 10 ms, so a call from the engine thread still
     * builds the UI on the main thread. Choosing Yes ends the process with System.exit(0);
     * choosing No or cancelling only closes the dialog.
     */
    public static void keyBackPressed() {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.postDelayed(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(self);
                builder.setTitle(R.string.app_name);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage("Are you sure you want to exit?")
                        .setCancelable(true)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                System.exit(0);
                            }
                        })

                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                Exitalert = builder.create();
                Exitalert.show();
            }
        }, 10);
    }

    /**
     * Dismisses whatever dialog Exitalert last held, also on the main thread after 10 ms.
     * Exitalert is only set by keyBackPressed, so that method has to run first.
     */
    public static void keyBackRelease() {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.postDelayed(new Runnable() {
            public void run() {
                Exitalert.dismiss();
            }
        }, 10);
    }

    /**
     * Opens the address in whichever app handles ACTION_VIEW, started from self.
     */
    public static void openURL(String URL) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
        self.startActivity(browserIntent);
    }

    // -----------------------------------------------------In App -------------------------------------------------------------------------------------------------------

    public static void purchaseMessage(String msg) {
        Log.e("iab", "purchaseMessage " + msg);
    }

    /**
     * Takes the in-flight flag before it checks bp. When bp is null the method returns with the
     * flag still set, so later calls also return early.
     */
    public static void purchaseProduct(String product, boolean forConsume) {
        if (!enableInApp)
            return;

        try {
            if (isInAppRunning) {
                return;
            }
            isInAppRunning = true;

            isConsumable = forConsume;
            inAppId = product;

            if (bp == null)
                return;

            Log.e("iab", "isPurchased -->" + product + " " + bp.isPurchased(product));

            Log.e("iab", "purchaseProduct 0.1");
            // The product id is queried once for the log and once for this branch. Consumables go
            // through consumePurchaseAsync, whose callbacks clear the in-flight flag.
            // Non-consumables are reported to native code as already purchased.
            if (bp.isPurchased(product)) {
                Log.e("iab", "purchaseProduct 0.2");
                if (isConsumable) {
                    Log.e("iab", "purchaseProduct 0.3");
                    bp.consumePurchaseAsync(inAppId, new BillingProcessor.IPurchasesResponseListener() {

                        @Override
                        public void onPurchasesError() {

                            purchaseMessage("PURCHASE_FAILED");
                            isInAppRunning = false;
                        }

                        @Override
                        public void onPurchasesSuccess() {

                            purchaseMessage("PURCHASE_SUCCEED");
                            isInAppRunning = false;
                        }
                    });
                } else {

                    Log.e("iab", "purchaseProduct 0.4");
                    purchaseMessage("ALREADY_PURCHASED");
                    InAppPurchased(product);
                }
                Log.e("iab", "purchaseProduct 0.5");
            } else {

                Log.e("iab", "purchaseProduct 0.6");
                Log.e("iab", "purchase -->");
                // The flag is cleared before the purchase starts, so the result of this call is not
                // guarded against a repeat request.
                isInAppRunning = false;
                // Starts the billing purchase flow from self; the outcome comes back through the
                // IBillingHandler callbacks set up in setupPlayInApp.
                bp.purchase(self, inAppId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Forwards the product id to native code with a "YES" prefix when the flag is true and "NO"
     * otherwise, the same prefixes AndroidPurchaseInApp parses. Both callers pass the static
     * isConsumable as the flag. An id containing ".removeads" also calls hideAd on a newly
     * constructed AdActivity.
     */
    public static void purchaseResponse(String product, boolean isSubscription) {

        Log.e("iab", "purchaseResponse " + product + "  " + isSubscription);

        if (isSubscription)
            InAppPurchased("YES" + product);
        else
            InAppPurchased("NO" + product);


        if (product.contains(".removeads")) {
            new AdActivity().hideAd();
        }
    }

    private static native void InAppPurchased(String IAPid);

    /**
     * The body is empty, so the status messages passed in by setupPlayInApp are never displayed.
     */
    private void showToast(String message) {
    }

    // -------------------------------------------------------------------------------------------------------------------------------------------------

    public static void shareGame(String ImageName) {
        Log.e("shareGame", "0.1");
        String path = new ContextWrapper(Cocos2dxActivity.getContext()).getFilesDir().getPath() + "/" + ImageName;
        Log.e("shareGame", "0.2");
        File file = new File(path);

        try {
            Intent sendIntent = new Intent();
            sendIntent.setType("text/plain");
            String url = "https://play.google.com/store/apps/details?id=" + self.getPackageName();
            Uri contentUri;
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Try this amazing game \n" + url);
            contentUri = FileProvider.getUriForFile(Cocos2dxActivity.getContext().getApplicationContext(), self.getPackageName() + ".provider", file);
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            sendIntent.setType("image/*");
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Cocos2dxActivity.getContext().startActivity(Intent.createChooser(sendIntent, "Share Using"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Log.e("shareGame", "0.3");
    }

    /**
     * Builds a fresh update manager on each call and keeps it in the static field for the success
     * callback. The immediate update flow starts only when an update is available and the
     * immediate type is allowed; its result comes back to onActivityResult under MY_REQUEST_CODE.
     * A SendIntentException is swallowed.
     */
    public static void inAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(self);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                Log.e("AppUpdate: onActiv AVC", "" + appUpdateInfo.availableVersionCode());

                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // Request the update.
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        try {
                            appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    AppUpdateType.IMMEDIATE,
                                    self,
                                    MY_REQUEST_CODE);
                        } catch (IntentSender.SendIntentException e) {
                        }
                    }
                }

            }
        });
    }


    /**
     * Counts the user as signed in whenever a last signed-in Google account is cached for self,
     * whatever scopes it has.
     */
    private static boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(self) != null;
    }

    /**
     * Starts interactive sign-in with email scope and stores mGoogleSignInClient and mAuth for
     * later use; the result arrives in onActivityResult under RC_SIGN_IN.
     */
    public static void signIn() {
        Log.e("SignInActivity", "signIn==");

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(self, gso);

        mAuth = FirebaseAuth.getInstance();
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        self.startActivityForResult(signInIntent, RC_SIGN_IN);

    }

    /**
     * Exchanges the account's ID token (no access token) for a Firebase credential and signs in
     * with mAuth, so signIn must have set mAuth first. On success it shows a centered toast and
     * logs the user's email. The final log line runs before the asynchronous sign-in completes.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        Log.d("SignInActivity", "firebaseAuthWithGoogle:" + account.getId());
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        Log.d("SignInActivity", "firebaseAuthWithGoogle credential:" + credential.getProvider());
        Log.d("SignInActivity", "firebaseAuthWithGoogle credential:" + credential.getSignInMethod());
        Log.d("SignInActivity", "firebaseAuthWithGoogle credential:" + credential.toString());
        mAuth.signInWithCredential(credential).addOnCompleteListener(this,
                new OnCompleteListener<Object>() {
                    @Override
                    public void onComplete(@NonNull Task<Object> task) {
                        Log.d("SignInActivity", "firebaseAuthWithGoogle task.isSuccessful():" + task.isSuccessful());
                        if (task.isSuccessful()) {
                            Log.d("SignInActivity", "signInWithCredential:success");
                            Toast toast = Toast.makeText(self, "Signin Success!", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 30);
                            toast.show();
                            FirebaseUser user = mAuth.getCurrentUser();
                            if (user != null) {
                                Log.e("SignInActivity", "DBUserName " + user.getEmail());
                            } else {
                                Log.w("SignInActivity", "signInWithCredential:failure", task.getException());
                            }
                        }
                    }
                });
        Log.d("SignInActivity", "firebaseAuthWithGoogle end:");
    }

    /**
     * Needs mGoogleSignInClient, which only signIn or signInSilently create.
     */
    private void startSignInIntent() {
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    /**
     * Returns early when no account is cached. Otherwise, whether or not the sign-out succeeds,
     * the completion handler calls onDisconnected and the cached Games clients are cleared.
     */
    private void signOut() {
        if (!isSignedIn()) {
            Log.w("SignInActivity",
                    "signOut() called, but was not signed in!");
            return;
        }

        mGoogleSignInClient.signOut().addOnCompleteListener(this,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        boolean successful = task.isSuccessful();
                        Log.d("SignInActivity", "signOut(): " +
                                (successful ? "success" : "failed"));

                        onDisconnected();
                    }
                });
    }

    /**
     * Revokes the app's access for the current client and then reports a logged-out state through
     * updateUI(null).
     */
    private void revokeAccess() {
        mGoogleSignInClient.revokeAccess().addOnCompleteListener(this,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        updateUI(null);
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                task.getResult(ApiException.class);
                try {
                    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
                    Log.e("SignInActivity", "handleSignInResult: " + account.getDisplayName().toString());
                    updateUI(account);
                } catch (Exception ex) {
                    Log.w("SignInActivity", "signInResult:failed code=" + ex.getMessage().toString());
                    updateUI(null);
                }
            } catch (ApiException e) {
                Log.e("SignInActivity", "onActivityResult: Something went Wrong");
                Log.w("SignInActivity", "signInResult:failed code=" + e.getStatusCode());
            }
        } else if (requestCode == RC_LEADERBOARD_UI) {
            // When the leaderboard screen returns without a valid account, it starts interactive
            // sign-in again.
            Task<GoogleSignInAccount> accountTask = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (accountTask == null || !accountTask.isSuccessful()) {
                signIn();
            }
        }

        // This check is separate from the chain above; for the update flow it only logs whether
        // the result was RESULT_OK.
        if (requestCode == MY_REQUEST_CODE) {
            Log.e("AppUpdate", "onActivityResult MY_REQUEST_CODE: " + MY_REQUEST_CODE);
            Log.e("AppUpdate", "onActivityResult resultCode: " + resultCode);
            Log.e("AppUpdate", "onActivityResult RESULT_OK: " + Activity.RESULT_OK);

            if (resultCode != RESULT_OK) {
                Log.e("AppUpdate", "onActivityResult aaaa: ");
            }
        }
    }


    /**
     * Same outcome as the RC_SIGN_IN branch, except that it uses the task's own account instead of
     * the cached last account.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            Log.e("SignInActivity", "handleSignInResult: " + account.getDisplayName().toString());
            updateUI(account);
        } catch (ApiException e) {
            // Google Sign In failed, update UI appropriately
            Log.w("SignInActivity", "signInResult:failed code=" + e.getStatusCode());
            updateUI(null);
        }
    }

    /**
     * For a signed-in account, ties Games popups such as achievement toasts to the content view at
     * the top center of the screen; a null account is only logged.
     */
    private void updateUI(GoogleSignInAccount account) {
        if (account != null) {
            GamesClient gamesClient = Games.getGamesClient(AppActivity.self, GoogleSignIn.getLastSignedInAccount(AppActivity.self));
            gamesClient.setViewForPopups(AppActivity.self.findViewById(android.R.id.content));
            gamesClient.setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            Log.e("SignInActivity", "updateUI: " + account.getEmail().toString());
        } else {
            Log.e("SignInActivity", "updateUI:  Login Fail");
        }
    }

    /**
     * If an account is cached, asks Games for the achievements screen and opens it under
     * RC_UNUSED, which onActivityResult does not handle. Otherwise it starts interactive sign-in.
     */
    public static void onShowAchievementsRequested() {
        Log.e("SignInActivity", "onShowAchievementsRequested 1 ==");
        if (isSignedIn()) {

            GoogleSignInAccount gsacc = GoogleSignIn.getLastSignedInAccount(AppActivity.self);
            Log.e("SignInActivity", "onShowAchievementsRequested 1 ==" + gsacc.getEmail());

            Games.getAchievementsClient(AppActivity.self, gsacc)
                    .getAchievementsIntent()
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            Log.e("SignInActivity", "onShowAchievementsRequested 1 == onSuccess");
                            AppActivity.self.startActivityForResult(intent, RC_UNUSED);
                        }
                    });
        } else {
            signIn();
        }
    }

    /**
     * Does nothing when no account is cached, so achievements unlocked while signed out are not
     * recorded by this method.
     */
    public static void unlockAchievement(String gid) {
        if (isSignedIn()) {
            GoogleSignInAccount gsacc = GoogleSignIn.getLastSignedInAccount(AppActivity.self);
            if (gsacc != null) {
                Log.e("SignInActivity", "unlockAchievement 1 ==" + gsacc.getEmail());
                Log.e("SignInActivity", "unlockAchievement 2 ==" + gid);
                Games.getAchievementsClient(AppActivity.self, gsacc).unlock(gid);
            }
        }
    }

    /**
     * Try to sign in without displaying dialogs to the user.
     * <p>
     * If the user has already signed in previously, it will not show dialog.
     */
    private static void signInSilently() {
        // Uses the games sign-in options and replaces mGoogleSignInClient, so a later signOut or
        // revokeAccess acts on this client.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
        mGoogleSignInClient = GoogleSignIn.getClient(self, options);
        Log.d(TAG, "signInSilently()");
        mGoogleSignInClient.silentSignIn().addOnCompleteListener(self,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInSilently(): success");
                            onConnected(task.getResult());
                        } else {
                            Log.d(TAG, "signInSilently(): failure", task.getException());
                            onDisconnected();
                        }
                    }
                });
    }

    /**
     * Builds and caches the achievements, leaderboards and players clients for the account, then
     * loads the current player. If that load fails, the failure goes to handleException and the
     * name falls back to "???".
     */
    private static void onConnected(GoogleSignInAccount googleSignInAccount) {
        Log.d(TAG, "onConnected(): connected to Google APIs");

        mAchievementsClient = Games.getAchievementsClient(AppActivity.self, googleSignInAccount);
        mLeaderboardsClient = Games.getLeaderboardsClient(AppActivity.self, googleSignInAccount);
        mPlayersClient = Games.getPlayersClient(AppActivity.self, googleSignInAccount);
        mPlayersClient.getCurrentPlayer()
                .addOnCompleteListener(new OnCompleteListener<Player>() {
                    @Override
                    public void onComplete(@NonNull Task<Player> task) {
                        String displayName;
                        if (task.isSuccessful()) {
                            displayName = task.getResult().getDisplayName();
                        } else {
                            Exception e = task.getException();
                            handleException(e, AppActivity.self.getString(R.string.players_exception));
                            displayName = "???";
                        }
                        Log.d(TAG, "displayName==" + displayName);
                    }
                });
    }

    /**
     * Clears the cached clients, so code that reads them must handle null after a sign-out or a
     * failed silent sign-in.
     */
    private static void onDisconnected() {
        Log.d(TAG, "onDisconnected()");
        mAchievementsClient = null;
        mLeaderboardsClient = null;
        mPlayersClient = null;
    }


    /**
     * Only logs the exception message; details is not used.
     */
    private static void handleException(Exception e, String details) {
        Log.d(TAG, "handleException==" + e.getMessage());
    }

    /**
     * Reached from the consent success and failure paths as well as directly from onCreate, so the
     * flag keeps the work to one run per activity instance.
     */
    public void loadCommonData() {

        if (isOnceloadCommonDataCalled)
            return;
        isOnceloadCommonDataCalled = true;
        Log.e("Appactivity", "loadCommonData");

//Advertising ID
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a background thread because the advertising ID lookup blocks and may
                    // not run on the main thread; the ID is only logged.
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppActivity.this);
                    final String id = adInfo != null ? adInfo.getId() : null;
                    Log.i("loadCommonData", id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            //Firebase
            FirebaseApp.initializeApp(self);
            // Obtain the FirebaseAnalytics instance.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        try {
            // Ad setup waits until the Mobile Ads SDK reports that initialisation is complete. The
            // arguments go in this order: banner unit, rectangle unit, interstitial unit, rewarded
            // unit, an empty string, app-open unit.
            MobileAds.initialize(self, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    if (AdmobSetupOnce == false) {
                        AdmobSetupOnce = true;
                        googleAdmobSetup(getString(R.string.admob_id), getString(R.string.Rect_Id), getString(R.string.intersttial_id), getString(R.string.reward_id), "", getString(R.string.AppOpenAd_id));

                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Dismissing the form reloads it. While consent is still required the form is shown again.
     * Once the status changes, the reload falls through to loadCommonData.
     */
    public void loadForm() {
        // Must run on the main thread. If the form loads while consent is REQUIRED it is shown;
        // any other status, or a load failure, leads to loadCommonData.
        Log.e("ConsentForm", "loadForm: 1.0");
        // Loads a consent form. Must be called on the main thread.
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(
                            ConsentForm consentForm) {
                        Log.e("ConsentForm", "loadForm: 1.1");
                        AppActivity.this.consentForm = consentForm;

                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {

                            Log.e("ConsentForm", "loadForm: 1.2");
                            consentForm.show(
                                    self,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // Handle dismissal by reloading form.
                                            Log.e("ConsentForm", "loadForm: 1.3");
                                            AppActivity.this.loadForm();
                                        }
                                    });
                        } else {
                            Log.e("ConsentForm", "loadForm: 1.4");
                            IsFurtherProcessCalled = true;
                            loadCommonData();
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(
                            FormError formError) {
                        // Handle the error.
                        IsFurtherProcessCalled = true;
                        loadCommonData();
                    }
                }
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        Log.e("Appactivity", "onCreate0=" + isOnceOnCreateCalled);
        if (isOnceOnCreateCalled)
            isOnceOnCreateCalled = true;
        Log.e("Appactivity", "onCreate1=" + isOnceOnCreateCalled);

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        try {
            // Only checks that the privacy URL resource parses; a malformed value is printed and
            // startup goes on.
            new URL(getString(R.string.privacy_url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        ConsentRequestParameters params;

        // With the testing switch on, the consent request claims an EEA location for one
        // registered test device, so the form can be exercised outside that region.
        if (ActivateGDPRForTesting) {
            Log.e("ConsentForm", "if: 1.0");
            ConsentDebugSettings.Builder debugSettings =
                    new ConsentDebugSettings.Builder(this);

            debugSettings.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA);

            debugSettings.addTestDeviceHashedId("2FC275939D9823BB6626B70BAC8FB5C8");

            ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();
            builder.setTagForUnderAgeOfConsent(false);
            builder.setConsentDebugSettings(debugSettings.build());
            params = builder.build();
        } else {
            Log.e("ConsentForm", "else: 1.0");

            ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();
            builder.setTagForUnderAgeOfConsent(false);
            params = builder.build();
        }


        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // The callbacks run later. On success the form is loaded only when one is available; on
        // failure common data is loaded without consent.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError requestConsentError) {
                        // Consent gathering failed.
                        Log.e("ConsentForm", "onConsentInfoUpdateFailure:");
                        IsFurtherProcessCalled = true;
                        loadCommonData();
                    }
                });

        // Runs billing setup and loadCommonData straight away if no consent callback has set the
        // flag yet; the guard inside loadCommonData stops a second run once a consent path also
        // reaches it.
        if (IsFurtherProcessCalled == false) {
            setupPlayInApp(String.valueOf(R.string.Base_64Key));
            loadCommonData();
        }


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Notification channels exist only from API 26 (Android O) onward; the channel is created
        // with low importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId = getString(R.string.notification_channel_id);
            String channelName = getString(R.string.notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }

        // Fetches the messaging registration token and only logs it through the msg_token_fmt
        // string; a failed fetch is logged and ignored.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.e("SignInActivity", " Firebase Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        // Log
                        String msg = getString(R.string.msg_token_fmt, token);
                        Log.e("Firebase", msg);
                    }
                });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates the shared BillingProcessor with the key read from the Base_64Key resource; the
     * method parameter is not used. It is still built when the billing service is reported
     * unavailable, and in that case only showToast is called.
     */
    public void setupPlayInApp(String BASE_64_ENCODED_PUBLIC_KEY) {
        // First check if google play is installed
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }

        bp = new BillingProcessor(this, getString(R.string.Base_64Key), new BillingProcessor.IBillingHandler() {
            @Override
            public void onBillingInitialized() {
                showToast("onBillingInitialized");
                // Set once billing is ready; purchaseProduct does not check this flag.
                readyToPurchase = true;
            }

            @Override
            public void onProductPurchased(String productId, PurchaseInfo details) {
                showToast("onProductPurchased: Cpp call " + productId);
                // Forwards the purchased id to native code using the consumable flag of the latest
                // request.
                purchaseResponse(productId, isConsumable);
            }

            @Override
            public void onPurchaseHistoryRestored() {
                showToast("onPurchaseHistoryRestored");
                // Reports every owned product to native code again, each tagged with the same
                // current isConsumable value.
                for (String sku : bp.listOwnedProducts()) {
                    Log.d("iab", "Owned Managed Product: " + sku);
                    purchaseResponse(sku, isConsumable);
                }
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                showToast("onBillingError: " + errorCode);
            }
        });

    }

}
