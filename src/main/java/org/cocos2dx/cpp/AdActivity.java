/*
 * Shows a bottom banner ad for the game and takes it away once ads are bought. googleAdmobSetup
 * copies the six ad unit ids into AppActivity's statics. Unless AppActivity.checkAd reports ads
 * gone, it then adds a banner anchored bottom-centre over the content and loads it. onCreate
 * records the live activity, so hideAd can write the purchase flag into the package-named
 * preferences and hide the shared banner on the UI thread.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The ad side of the game's activity. hideAd is called on a new instance, so it works through the
 * static state only.
 */
public class AdActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate, so hideAd needs an AdActivity to have been created first.
     */
    static Activity runningActivity;
    /**
     * Static so that hideAd, run on another instance, reaches the banner added here. It stays null
     * when setup returned before adding one.
     */
    private static AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runningActivity = this;
    }

    public void googleAdmobSetup(String bannerId, String rectId, String interstitialId, String rewardId,
                                 String nativeId, String appOpenId) {
        // The ids are stored before the purchase check, so AppActivity has them even when no
        // banner is shown.
        AppActivity.admob_id = bannerId;
        AppActivity.Rect_Id = rectId;
        AppActivity.intersttial_id = interstitialId;
        AppActivity.reward_id = rewardId;
        AppActivity.admob_native_ad_id = nativeId;
        AppActivity.AppOpenAd_id = appOpenId;

        // Once ads were bought away no banner is shown.
        if (AppActivity.checkAd())
            return;

        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerId);
        addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        adView.loadAd(new AdRequest.Builder().build());
        Log.e("AdActivity", "googleAdmobSetup: banner " + bannerId + " at the bottom");
    }

    public void hideAd() {
        runningActivity.getSharedPreferences(runningActivity.getPackageName(), Activity.MODE_PRIVATE).edit()
                .putBoolean("IS_AD_PURCHASED", true).apply();
        // View changes must run on the activity's UI thread, whatever thread hideAd is called
        // from.
        runningActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null when setup skipped the banner, so there is nothing to hide.
                if (adView != null)
                    adView.setVisibility(View.GONE);
            }
        });
    }
}
