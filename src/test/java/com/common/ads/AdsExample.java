/*
 * Runs each adapter once through load, show, full play and close with a printing Rewarded
 * listener; nothing is asserted, and the console output is the result.
 */
package com.common.ads;

import static com.common.ads.ListenerCalls.closeAd;
import static com.common.ads.ListenerCalls.idle;
import static com.common.ads.ListenerCalls.playPastReward;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's part, on Robolectric's Activity: run with mvn -q test -Dtest=AdsExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdsExample {

    @Test
    public void run() {
        // Sends android.util.Log output to the console, next to the listener's prints.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        play(new AdmobRewardedAdapter(activity, "ca-app-pub-1234567890/1001"));
        play(new AdmobRewardedInterstitialAdapter(activity, "ca-app-pub-1234567890/1002"));
    }

    private static void play(AdsBase ads) {
        // Set before preloadAd() so the load's callback reaches it.
        ads.setListener(new ListenerCalls.Rewarded());
        System.out.println("== " + ads.getClass().getSimpleName() + ", ads type " + ads.getAdsType());
        ads.preloadAd();
        idle();
        System.out.println("showAd: " + ads.showAd());
        idle();
        // Advances past PLAY_MILLIS so the reward fires before closeAd() dismisses the dialog.
        playPastReward();
        closeAd();
    }
}
