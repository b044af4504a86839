/*
 * Loads a Google Mobile Ads interstitial when the object is built and shows it on request. The
 * constructor stores the context and calls adInit, which starts the SDK and begins an asynchronous
 * load. The load callback fills mInterstitialAd on success or clears it on failure. displayAd acts
 * only once that field is non-null, and it can start a new load after showing. The context must be
 * an Activity, because show casts it to one.
 */
package com.eldarel.photogrid;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdDisplay{
    Context context;
    /**
     * Stays null until the load callback delivers an ad, and goes back to null after a failed load
     * or once an ad is shown.
     */
    InterstitialAd mInterstitialAd;
    AdDisplay(Context context)
    {
        this.context = context;
        adInit();
    }

    private void adInit() {
        String adUnitId=context.getResources().getString(R.string.actual_inerstitial_adunit);
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load finishes later on a callback, so a displayAd call made before then finds null
        // and shows nothing.
        InterstitialAd.load(context,adUnitId, adRequest,new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

    }
    public void displayAd(boolean reinit)
    {
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clearing the reference on show means the same ad is never shown
                            // twice; another ad needs another adInit load.
                            mInterstitialAd = null;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        }
                    }
            );
            mInterstitialAd.show((Activity)context);
            // With reinit false, nothing loads a new ad, so later displayAd calls do nothing once
            // this ad has been shown.
            if(reinit)
                adInit();
        }
    }
    public void destroyAd()
    {

    }
}
