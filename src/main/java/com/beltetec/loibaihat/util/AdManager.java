/*
 * Keeps one process-wide interstitial ad and shows it on demand. Until init runs, interstitialAd
 * stays null, no ad ever loads, and every showAd calls its listener at once. When an ad is closed,
 * the ad listener passes the close on to the caller's listener and loads the next ad. A failed
 * load is retried once per show cycle.
 */
package com.beltetec.loibaihat.util;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdManager {
    public interface AdClosedListener {
        void onAdClosed();
    }

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AdManager instance;
    private InterstitialAd interstitialAd;
    private AdClosedListener closeListener;
    private boolean loadFailed = false;

    private boolean isAdLoaded() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            return true;
        }
        return false;
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    private void loadAd() {
        // Skips the request while one is in flight or an ad is already waiting, so repeated calls
        // never stack requests.
        if (interstitialAd != null && !interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            final AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    public void init(Context context) {
        MobileAds.initialize(context, "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (closeListener != null) {
                    closeListener.onAdClosed();
                }
                loadAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Called when an ad request failed; retries once.
                super.onAdFailedToLoad(errorCode);
                // loadFailed becomes true at the first failure and false again only when showAd
                // shows an ad, so each cycle between shows gets at most one retry.
                if (!loadFailed) {
                    loadFailed = true;
                    loadAd();
                }
            }
        });

        loadAd();
    }

    public void showAd(final AdClosedListener listener) {
        if (isAdLoaded()) {
            loadFailed = false;
            closeListener = listener;
            interstitialAd.show();
        } else {
            // With no ad ready, the caller goes on at once through its listener, while a load is
            // started for the next call.
            loadAd();
            listener.onAdClosed();
        }
    }

}
