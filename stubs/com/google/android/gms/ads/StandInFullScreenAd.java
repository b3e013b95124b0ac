// Stand-in for the Google Mobile Ads SDK, which no registry here serves; not the real SDK.
// What both full-screen ad kinds do here: a load answers on the main thread, and a show opens a
// Dialog that names itself a test ad, rewards the player after a few seconds of play and reports
// its close.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.function.Supplier;
import java.util.regex.Pattern;

public abstract class StandInFullScreenAd {

    public static final int REWARD_AMOUNT = 10;
    public static final long PLAY_MILLIS = 5000;
    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-\\d+/\\d+");

    private FullScreenContentCallback callback;
    private boolean shown = false;

    protected static <AdT> void loadAd(Context context, String adUnitId, AdLoadCallback<AdT> callback,
                                       Supplier<AdT> newAd) {
        new Handler(context.getMainLooper()).post(() -> {
            if (adUnitId != null && AD_UNIT_ID.matcher(adUnitId).matches()) {
                callback.onAdLoaded(newAd.get());
            } else {
                callback.onAdFailedToLoad(new LoadAdError("No ad for ad unit id " + adUnitId));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (shown || activity.isFinishing() || activity.isDestroyed()) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(shown
                        ? "The ad has already been shown." : "The activity is finishing or destroyed."));
            }
            return;
        }
        shown = true;
        Handler main = new Handler(activity.getMainLooper());
        main.post(() -> {
            TextView view = new TextView(activity);
            view.setText("Test ad");
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(view);
            Runnable reward = () -> rewardListener.onUserEarnedReward(new RewardItem(REWARD_AMOUNT));
            dialog.setOnDismissListener(d -> {
                main.removeCallbacks(reward);
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            });
            dialog.show();
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            main.postDelayed(reward, PLAY_MILLIS);
        });
    }
}
