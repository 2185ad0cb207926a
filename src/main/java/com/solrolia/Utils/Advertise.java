/*
 * Loads one Google Mobile Ads interstitial and holds it in a static field so any screen can show
 * it later. display starts the asynchronous load, the callback stores the ad, and disp_ad shows it
 * once if one is present.
 */
package com.solrolia.Utils;

import android.app.Activity;
import android.content.Context;

import com.solrolia.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Advertise {

    /**
     * Null until a load succeeds and again after each show; as a static field it is shared by
     * every caller.
     */
    public static InterstitialAd interstitial;

    public static void display(Context context) {

        // The ad unit id comes from a string resource; a failed load leaves the stored ad
        // unchanged.
        InterstitialAd.load(context, context.getString(R.string.full_steamtable), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                interstitial = interstitialAd;
            }
        });

    }

    public static void disp_ad(Activity activity) {
        if (interstitial != null) {
            interstitial.show(activity);
            // An interstitial is shown once; the next show waits for a new load.
            interstitial = null;
        }
    }
}
