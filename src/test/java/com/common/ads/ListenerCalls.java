/*
 * Records each callback as a short string in arrival order and prints it, so tests compare against
 * an expected list; static helpers step the main looper as a player would.
 */
package com.common.ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.StandInFullScreenAd;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A listener that records and prints every call it gets, and the player's steps on the main looper.
 */
class ListenerCalls implements AdsListener {

    final List<String> calls = new ArrayList<>();

    void add(String call) {
        calls.add(call);
        System.out.println("listener: " + call);
    }

    String last() {
        // Throws if nothing was recorded yet.
        return calls.get(calls.size() - 1);
    }

    @Override
    public void onLoadedSuccess(AdsBase ads) {
        add("loaded");
    }

    @Override
    public void onLoadedFail(AdsBase ads) {
        add("failed");
    }

    @Override
    public void onAdsOpened(AdsBase ads) {
        add("opened");
    }

    @Override
    public void onAdsClosed(AdsBase ads) {
        add("closed");
    }

    static class Rewarded extends ListenerCalls implements AdmobRewardedAdapter.RewardedAdsListener {
        @Override
        public void onRewarded(String rewardName, int rewardCount, boolean isSkip) {
            // Gives for example "rewarded Reward 10 false"; being a ListenerCalls too, it records
            // both kinds of call in one list.
            add("rewarded " + rewardName + " " + rewardCount + " " + isSkip);
        }
    }

    static void idle() {
        // Runs only tasks due now, so the reward delayed by PLAY_MILLIS waits for
        // playPastReward().
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void playPastReward() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StandInFullScreenAd.PLAY_MILLIS));
    }

    static void closeAd() {
        // Needs a shown dialog, else getLatestDialog() is null; the dismiss listener arrives as a
        // main-looper message, hence the idle().
        ShadowDialog.getLatestDialog().cancel();
        idle();
    }
}
