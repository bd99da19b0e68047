/*
 * Drives AppActivity's static bridge methods under Robolectric and checks what reaches the
 * platform: started intents, dialogs, log lines, the banner view, and the arguments
 * ShadowAppActivity records from the native callbacks. Each test launches the activity through the
 * controller and then drains the main looper, because billing, ad and sign-in answers are posted
 * there and arrive only on idle. Static state shared across tests in one JVM is reset before each
 * test: recorded callbacks, purchase flags, what the store holds and whether it pays, the store
 * version and the signed-in account.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.game2play.realcookingcookbookstory.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.cocos2dx.cpp", shadows = ShadowAppActivity.class)
public class AppActivityTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.game2play.realcookingcookbookstory";

    /**
     * Runs before every test so that nothing recorded or bought in one test leaks into the next.
     * The store is set to hold nothing, answer unpaid and report version 0.
     */
    @Before
    public void resetStatics() {
        ShadowAppActivity.internet.clear();
        ShadowAppActivity.purchased.clear();
        AppActivity.isInAppRunning = false;
        AppActivity.isConsumable = false;
        BillingProcessor.storeHolds();
        BillingProcessor.storePays(false);
        AppUpdateManager.storeVersion(0);
        // Clears the remembered account so sign-in starts from scratch. getClient ignores its
        // arguments, so nulls are accepted.
        GoogleSignIn.getClient(null, null).signOut();
    }

    private static AppActivity launch() {
        return started(Robolectric.buildActivity(AppActivity.class));
    }

    /**
     * setup runs create, start, resume and visible. Idling afterwards delivers work the launch
     * posted to the main looper, such as billing initialisation.
     */
    private static AppActivity started(ActivityController<AppActivity> controller) {
        AppActivity activity = controller.setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps only the messages, in logging order, so tests can compare whole strings.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Returns the first AdView among the content view's direct children, or null when none was
     * added. A null result is how a launch after removing ads is detected.
     */
    private static AdView banner(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdView) {
                return (AdView) content.getChildAt(i);
            }
        }
        return null;
    }

    /** The intent that the last chooser offers to share. */
    private static Intent shared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent as its EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Starts sign-in, checks that it asked for a result with code 9001, then answers RESULT_OK
     * with the given data. Null data makes the account lookup fail as a cancelled sign-in.
     */
    private static ShadowActivity.IntentForResult signInWith(Activity activity, Intent data) {
        AppActivity.signIn();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        idle();
        return request;
    }

    private static Intent account(String id, String email) {
        // Carries the extras the sign-in lookup reads. displayName is derived from the id, e.g. id
        // 7 gives "Cook 7". No idToken is set, so that extra reads null.
        return new Intent().putExtra("id", id).putExtra("email", email).putExtra("displayName", "Cook " + id);
    }

    /** Also the start command: it prints the launch's log. */
    @Test
    public void launch_setsUpBillingAdsChannelAndToken() {
        ShadowLog.stream = System.out;
        AppActivity activity = launch();

        // The consent step ends without showing a form. readyToPurchase being true shows that
        // billing initialisation, posted to the looper, has already run.
        assertTrue(logs("UMP").contains("consent status 1, no form"));
        assertEquals(true, ReflectionHelpers.getField(activity, "readyToPurchase"));
        assertTrue(logs("FirebaseApp").contains("FirebaseApp initialization successful"));
        assertTrue(logs("FA").contains("Logging event: select_content, Bundle[{content_type=image}]"));
        AdView banner = banner(activity);
        assertEquals(activity.getString(R.string.admob_id), banner.getAdUnitId());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        NotificationChannel channel = activity.getSystemService(NotificationManager.class)
                .getNotificationChannel(activity.getString(R.string.notification_channel_id));
        assertEquals(activity.getString(R.string.notification_channel_name), channel.getName());
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // The token logged during launch must equal the one FirebaseMessaging returns now,
        // formatted through msg_token_fmt.
        assertTrue(logs("Firebase").contains(activity.getString(R.string.msg_token_fmt, token)));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        System.out.println("Launched: onBillingInitialized reached; banner " + banner.getAdUnitId()
                + " at the bottom; notification channel " + channel.getId() + " \"" + channel.getName()
                + "\"; FLAG_KEEP_SCREEN_ON set");
    }

    @Test
    public void launch_withGdprTesting_showsConsentFormThenGoesOn() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        // Set on the activity that is built but not yet created, so onCreate already sees the
        // testing switch during setup.
        ReflectionHelpers.setField(controller.get(), "ActivateGDPRForTesting", true);
        AppActivity activity = started(controller);

        // The exact sequence, including a second pass through loadForm before it finishes, pins
        // the whole form flow. Any change to that flow changes this list.
        assertEquals(List.of("if: 1.0", "loadForm: 1.0", "loadForm: 1.1", "loadForm: 1.2", "loadForm: 1.3",
                "loadForm: 1.0", "loadForm: 1.1", "loadForm: 1.4"), logs("ConsentForm"));
        assertTrue(logs("UMP").contains("consent given"));
        assertEquals(true, ReflectionHelpers.getField(activity, "readyToPurchase"));
    }

    // ----- In-app purchases -----

    @Test
    public void androidPurchaseInApp_prefixChoosesConsumableAndIsStripped() {
        launch();
        // Each case is input, expected id, expected consumable flag. A leading Yes or No in any
        // letter case is removed and sets the flag, e.g. yEsgems becomes gems with true. An id
        // with neither prefix keeps its name and is non-consumable.
        String[][] cases = {{"Yescoins", "coins", "true"}, {"yEsgems", "gems", "true"}, {"NOgold", "gold", "false"},
                {"nopie", "pie", "false"}, {"cake", "cake", "false"}};
        for (String[] c : cases) {
            AppActivity.AndroidPurchaseInApp(c[0]);
            assertEquals(c[1], AppActivity.inAppId);
            assertEquals(Boolean.parseBoolean(c[2]), AppActivity.isConsumable);
        }
    }

    @Test
    public void purchaseProduct_notOwned_storeAnswersUnpaid() {
        launch();
        // The unpaid store answers with a billing error. Nothing reaches the native callback, and
        // the in-flight flag ends false.
        AppActivity.purchaseProduct("gold", false);
        idle();

        assertTrue(logs("iab").contains("purchase of gold unpaid"));
        assertTrue(ShadowAppActivity.purchased.isEmpty());
        assertFalse(AppActivity.isInAppRunning);
    }

    @Test
    public void purchaseProduct_ownedConsumable_isConsumedOnceNotInFlight() {
        launch();
        BillingProcessor.storeHolds("coins");
        // coins is owned, so a consumable request consumes it instead of buying it. While
        // isInAppRunning is already true, the request does nothing.
        AppActivity.isInAppRunning = true;
        AppActivity.purchaseProduct("coins", true);
        idle();
        assertFalse(logs("iab").contains("purchaseMessage PURCHASE_SUCCEED"));

        // Once the flag is false, consumption succeeds and clears the flag again.
        AppActivity.isInAppRunning = false;
        AppActivity.purchaseProduct("coins", true);
        idle();
        assertTrue(logs("iab").contains("purchaseMessage PURCHASE_SUCCEED"));
        assertFalse(AppActivity.isInAppRunning);
        // The consumed coins is no longer owned, so this third request asks the unpaid store to
        // buy it.
        AppActivity.purchaseProduct("coins", true);
        idle();
        assertTrue(logs("iab").contains("purchase of coins unpaid"));
    }

    @Test
    public void purchaseProduct_ownedNonConsumable_isAlreadyPurchased() {
        launch();
        BillingProcessor.storeHolds("gold");
        // An owned non-consumable is reported at once, with no idle, and the native side gets the
        // bare id without a kind prefix.
        AppActivity.purchaseProduct("gold", false);

        assertTrue(logs("iab").contains("purchaseMessage ALREADY_PURCHASED"));
        assertEquals(List.of("gold"), ShadowAppActivity.purchased);
    }

    @Test
    public void paidPurchase_isReportedWithItsKind() {
        launch();
        // With payment on, the callback id is prefixed by kind in upper case: Yescoins gives
        // YEScoins and Nogold gives NOgold.
        BillingProcessor.storePays(true);
        AppActivity.AndroidPurchaseInApp("Yescoins");
        idle();
        AppActivity.AndroidPurchaseInApp("Nogold");
        idle();

        assertEquals(List.of("YEScoins", "NOgold"), ShadowAppActivity.purchased);
    }

    @Test
    public void removeAdsPurchase_hidesBannerNowAndOnNextLaunch() {
        AppActivity activity = launch();
        BillingProcessor.storePays(true);
        // A paid remove-ads product is reported as non-consumable. It turns checkAd true and hides
        // the banner at once, and a fresh launch then adds no banner at all.
        AppActivity.purchaseProduct("com.game2play.realcookingcookbookstory.removeads", false);
        idle();

        assertEquals(List.of("NOcom.game2play.realcookingcookbookstory.removeads"), ShadowAppActivity.purchased);
        assertTrue(AppActivity.checkAd());
        assertEquals(View.GONE, banner(activity).getVisibility());
        assertNull(banner(launch()));
    }

    @Test
    public void launch_restoresOwnedProducts() {
        // Products the store already holds are restored at launch in the order they are held, each
        // reported with the NO prefix, even coins.
        BillingProcessor.storeHolds("coins", "gold");
        launch();

        assertEquals(List.of("NOcoins", "NOgold"), ShadowAppActivity.purchased);
    }

    // ----- Sharing, links, analytics, network, back key, update -----

    @Test
    public void shareDialog_sharesTextAndStoreLink() {
        Activity activity = launch();
        AppActivity.ShareDialog();

        Intent send = shared(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/*", send.getType());
        // The share text is a fixed sentence, a newline and the store page.
        assertEquals("Try this amazing app \n" + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareDialog1AndShareGame_shareTheFileFromFilesDir() {
        Activity activity = launch();
        // Both file shares send a content URI under the app's provider, pointing to the file name
        // under /files/, and grant the receiver read permission. getPath is decoded, so "level
        // 2.png" keeps its space.
        AppActivity.ShareDialog1("shot.png");
        Intent first = shared(activity);
        AppActivity.shareGame("level 2.png");
        Intent second = shared(activity);

        assertEquals("see my excellency in damage repair \n\n" + STORE, first.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Try this amazing game \n" + STORE, second.getStringExtra(Intent.EXTRA_TEXT));
        String[] names = {"shot.png", "level 2.png"};
        Intent[] intents = {first, second};
        for (int i = 0; i < 2; i++) {
            assertEquals(Intent.ACTION_SEND, intents[i].getAction());
            assertEquals("image/*", intents[i].getType());
            Uri stream = intents[i].getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", stream.getScheme());
            assertEquals("com.game2play.realcookingcookbookstory.provider", stream.getAuthority());
            assertEquals("/files/" + names[i], stream.getPath());
            assertTrue((intents[i].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }

    @Test
    public void moreGameRateGameOpenUrl_viewTheirAddress() {
        Activity activity = launch();
        AppActivity.MoreGame();
        AppActivity.RateGame();
        AppActivity.openURL("https://example.com/help");

        // Newest first.
        String[] expected = {"https://example.com/help", STORE, "https://play.google.com/store/apps/dev?id=1234567890123456789"};
        for (String url : expected) {
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
    }

    @Test
    public void sendFirebaseEvent_logsEventWithLevel() {
        launch();
        // Each event's bundle holds a single entry keyed by the event name itself, with the level
        // as its value.
        AppActivity.SendFirebaseEvent("level_end", 5);
        AppActivity.SendFirebaseEvent("level_start", 2);

        assertTrue(logs("FA").contains("Logging event: level_end, Bundle[{level_end=5}]"));
        assertTrue(logs("FA").contains("Logging event: level_start, Bundle[{level_start=2}]"));
    }

    @Test
    public void networkCheck_reportsOnlineThenOffline() {
        Activity activity = launch();
        // The first check sees Robolectric's default connected network. Clearing the active
        // network makes the second check report false.
        AppActivity.isNetworkConnectedisNetworkConnected();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppActivity.isNetworkConnectedisNetworkConnected();

        assertEquals(List.of(true, false), ShadowAppActivity.internet);
    }

    @Test
    public void backKey_showsExitDialog_noCancelsAndReleaseDismisses() {
        Activity activity = launch();
        AppActivity.keyBackPressed();
        // idleFor advances the clock 10 ms, which also runs work posted with a delay up to that
        // long. A plain idle would not run it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // No cancels the dialog, and it stops showing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        AppActivity.keyBackPressed();
        // Releasing the key straight after pressing it leaves the new dialog, a different object
        // from the first, not showing once the clock moves on.
        AppActivity.keyBackRelease();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(second != dialog && !second.isShowing());
    }

    @Test
    public void inAppUpdate_startsUpdateOnlyForNewerStoreVersion() {
        Activity activity = launch();
        // Store version 1 is treated as not newer and starts nothing. Version 2 starts an update
        // with request code 10001.
        AppUpdateManager.storeVersion(1);
        AppActivity.inAppUpdate();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        AppUpdateManager.storeVersion(2);
        AppActivity.inAppUpdate();
        idle();
        ShadowActivity.IntentForResult update = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10001, update.requestCode);
        // Cancelling the update is only logged, with result code 0, the value of RESULT_CANCELED.
        shadowOf(activity).receiveResult(update.intent, Activity.RESULT_CANCELED, null);
        assertTrue(logs("AppUpdate").contains("onActivityResult resultCode: 0"));
        assertTrue(logs("AppUpdate").contains("onActivityResult aaaa: "));
    }

    // ----- Sign-in and achievements -----

    @Test
    public void signIn_withAccountReachesUpdateUi_cancelledDoesNot() {
        Activity activity = launch();
        // Null data fails the account lookup, so only the error is logged and no games client is
        // configured.
        signInWith(activity, null);
        assertTrue(logs("SignInActivity").contains("onActivityResult: Something went Wrong"));
        assertTrue(logs("GamesClient").isEmpty());

        // A real account reaches updateUI, which points Play Games popups at the content view,
        // top-centre.
        signInWith(activity, account("7", "cook@example.com"));
        assertTrue(logs("SignInActivity").contains("updateUI: cook@example.com"));
        assertTrue(logs("GamesClient").contains("popups view " + activity.findViewById(android.R.id.content)));
        assertTrue(logs("GamesClient").contains("popups gravity " + (Gravity.TOP | Gravity.CENTER_HORIZONTAL)));
    }

    @Test
    public void achievements_unlockedWhenSignedInAndShown() {
        Activity activity = launch();
        // Before sign-in, the unlock goes nowhere, and asking for achievements starts sign-in
        // (code 9001) instead.
        AppActivity.unlockAchievement("ach_dropped");
        AppActivity.onShowAchievementsRequested();
        assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        signInWith(activity, account("8", "chef@example.com"));
        AppActivity.unlockAchievement("ach_first_dish");
        AppActivity.unlockAchievement("ach_ten_dishes");
        AppActivity.onShowAchievementsRequested();
        idle();

        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5001, screen.requestCode);
        // Only achievements unlocked while signed in are listed, in unlock order. ach_dropped,
        // from before sign-in, is absent.
        assertEquals(List.of("ach_first_dish", "ach_ten_dishes"), screen.intent.getStringArrayListExtra("unlocked"));
    }

    @Test
    public void leaderboardResultWithoutAccount_startsSignIn() {
        AppActivity activity = launch();
        // A cancelled result for request 9004 with no signed-in account sends the player to
        // sign-in.
        activity.onActivityResult(9004, Activity.RESULT_CANCELED, new Intent());

        assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
