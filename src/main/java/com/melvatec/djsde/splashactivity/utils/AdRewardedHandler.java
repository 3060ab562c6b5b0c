/*
 * Wraps the Mobile Ads rewarded video ad in a singleton created on first use. The singleton loads
 * an ad, relays each ad event to a single RewardedAdListener, and reloads after an ad is closed or
 * completed. initializeRewardedHandler must run before loading or showing, because it stores the
 * context and creates the ad object that loadRewardedVideoAd dereferences. showRewardedAd installs
 * the caller's listener, then shows a loaded ad or a "not ready" toast. onResume and onPause
 * forward the activity lifecycle to the ad using the stored context.
 */
package com.melvatec.djsde.splashactivity.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdRewardedHandler {

    private static final String TAG = "AdRewardedHandler";
    private static AdRewardedHandler adRewardedHandler;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Stored by initializeRewardedHandler and used for the "not ready" toast and for ad pause and
     * resume.
     */
    private Context context;
    private RewardedAdListener rewardedAdListener;
    /**
     * Set by the first load failure, so only that failure triggers an automatic retry; nothing
     * here clears it, so later failures just reach the listener.
     */
    private boolean isFailedToLoad = false;

    /**
     * Builds the handler on the first call; every later call returns that same object.
     */
    public static AdRewardedHandler getInstance() {
        if (adRewardedHandler == null) {
            adRewardedHandler = new AdRewardedHandler();
        }
        return adRewardedHandler;
    }

    public void initializeRewardedHandler(Context context) {
        this.context = context;
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        loadRewardedVideoAd();
    }

    public void setAdHandlerListener(RewardedAdListener rewardedVideoListener) {
        this.rewardedAdListener = rewardedVideoListener;
    }

    public boolean isAdLoaded() {
        // Returns false instead of throwing when initializeRewardedHandler has not run yet.
        return rewardedVideoAd != null ? rewardedVideoAd.isLoaded() : false;
    }

    public void loadRewardedVideoAd() {

        rewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build());

        // Each load call attaches a new anonymous listener that reads rewardedAdListener at event
        // time, so a listener swapped in later still receives events.
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.i(TAG, "onRewardedVideoAdLoaded: ");
                if (rewardedAdListener != null) {
                    rewardedAdListener.onRewardedVideoAdLoaded();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.i(TAG, "onRewardedVideoAdOpened: ");
                if (rewardedAdListener != null) {
                    rewardedAdListener.onRewardedVideoAdOpened();
                }
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.i(TAG, "onRewardedVideoStarted: ");
                if (rewardedAdListener != null) {
                    rewardedAdListener.onRewardedVideoStarted();
                }
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.i(TAG, "onRewardedVideoAdClosed: ");
                if (rewardedAdListener != null) {
                    rewardedAdListener.onRewardedVideoAdClosed();
                    // The reload sits inside the null check, so an ad closed while no listener is
                    // set is not reloaded here.
                    if(!isAdLoaded()){
                        loadRewardedVideoAd();
                    }
                }

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                Log.i(TAG, "onRewarded: " + rewardItem);
                if (rewardedAdListener != null) {
                    rewardedAdListener.onRewarded(rewardItem);
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.i(TAG, "onRewardedVideoAdLeftApplication: ");
                if (rewardedAdListener != null) {
                    rewardedAdListener.onRewardedVideoAdLeftApplication();
                }
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int code) {
                Log.i(TAG, "onRewardedVideoAdFailedToLoad: " + code);
                // Trace: a first failure with code 3 sets the flag and requests another load; a
                // second failure skips the retry and only forwards code 3.
                if (!isFailedToLoad) {
                    isFailedToLoad = true;
                    if(!isAdLoaded()){
                        loadRewardedVideoAd();
                    }
                }
                if (rewardedAdListener != null) {
                    rewardedAdListener.onRewardedVideoAdFailedToLoad(code);
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.i(TAG, "onRewardedVideoCompleted: ");
                if (rewardedAdListener != null) {
                    rewardedAdListener.onRewardedVideoCompleted();
                    // Same rule as on close: reload only when a listener is set and no ad is
                    // loaded.
                    if(!isAdLoaded()){
                        loadRewardedVideoAd();
                    }
                }
            }
        });
    }

    public void showRewardedAd(RewardedAdListener rewardedVideoListener) {
        // The caller's listener replaces any earlier one before showing and stays in place for
        // later load events.
        setAdHandlerListener(rewardedVideoListener);
        Log.i(TAG, "showRewardedAd: ");
        // Any Throwable from show or the toast is printed and not rethrown.
        try {
            if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
            } else {
                Toast.makeText(context, "Ad is not ready, Please try again.", Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void onResume() {
        Log.i(TAG, "onResume: Resume Call :");
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(context);
        }
    }

    public void onPause() {
        Log.i(TAG, "onPause: Pause Call : ");
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(context);
        }
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy: Destroy Call :");
    }

    /**
     * Callback set that mirrors the SDK's RewardedVideoAdListener one method for one method, so
     * each event can be forwarded unchanged.
     */
    public interface RewardedAdListener {

        void onRewardedVideoAdLoaded();

        void onRewardedVideoAdOpened();

        void onRewardedVideoStarted();

        void onRewardedVideoAdClosed();

        void onRewarded(RewardItem rewardItem);

        void onRewardedVideoAdLeftApplication();

        void onRewardedVideoAdFailedToLoad(int code);

        void onRewardedVideoCompleted();
    }
}
