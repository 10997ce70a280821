/*
 * Shows two ads at once: a banner is added to the caller's layout and loaded, while an
 * interstitial is loaded and shown as soon as it arrives. One static call builds both ads,
 * attaches a listener that mostly just logs, and starts both loads.
 */
package com.beltenex.whatsclone.messenger.utils;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Adtrigger {

    public static void trigger(Context context,String interstitialAdID,String bannerAdID,LinearLayout container,AdSize adsize){
        final InterstitialAd interstitialAd = new InterstitialAd(context,interstitialAdID);
        final AdView bannerAdView = new AdView(context,bannerAdID,adsize);
        // The banner is attached before loading, so the container holds the view even if its load
        // later fails.
        container.addView(bannerAdView);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("Interstial log:", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("Interstial log:", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Interstial log:", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("Interstial log:", "Interstitial ad is loaded and ready to be displayed!");
                // Showing from the load callback displays the interstitial as soon as it is ready;
                // after an error it is never shown.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("Interstial log:", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("Interstial log:", "Interstitial ad impression logged!");
            }
        };

        // The listener reaches the ad only through this load config, so the config must be built
        // before loadAd.
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().
                withAdListener(interstitialAdListener).
                build();

        // Each call creates fresh ad objects and starts both loads without waiting for either.
        bannerAdView.loadAd();
        interstitialAd.loadAd(loadAdConfig);
    }
}
