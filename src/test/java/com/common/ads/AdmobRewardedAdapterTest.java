/*
 * Checks that AdmobRewardedAdapter reports load, open, reward, failure and reload to its listener
 * in an exact order. SDK steps posted to the main looper run only at idle(), playPastReward() or
 * closeAd(), so those calls decide where each callback lands in the list.
 */
package com.common.ads;

import static com.common.ads.ListenerCalls.closeAd;
import static com.common.ads.ListenerCalls.idle;
import static com.common.ads.ListenerCalls.playPastReward;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.StandInFullScreenAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdmobRewardedAdapterTest {

    static final String AD_UNIT_ID = "ca-app-pub-1234567890/1234";

    private Activity activity;
    private final ListenerCalls.Rewarded listener = new ListenerCalls.Rewarded();

    @Before
    public void setUp() {
        // The flag is static, so a true left by one test would refuse shows in later ones.
        FullScreenAds.setFullScreenAdsShowing(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AdmobRewardedAdapter loaded(AdsListener listener) {
        AdmobRewardedAdapter ads = new AdmobRewardedAdapter(activity, AD_UNIT_ID);
        ads.setListener(listener);
        ads.preloadAd();
        // The load answer is posted to the main looper, so its callback is recorded only here.
        idle();
        return ads;
    }

    @Test
    public void showRunToRewardPassesTheAdsAmountThenReloads() {
        AdmobRewardedAdapter ads = loaded(listener);
        assertTrue(ads.showAd());
        idle();
        playPastReward();
        closeAd();
        // Full play earns the ad's amount, 10, with isSkip false; a Rewarded listener gets no
        // "closed", and the last "loaded" is the reload after close.
        assertEquals(asList("loaded", "opened",
                "rewarded Reward " + StandInFullScreenAd.REWARD_AMOUNT + " false", "loaded"), listener.calls);
        assertEquals(1, ads.getAdsType());
    }

    @Test
    public void closedBeforeRewardIsSkippedAndPlainListenerIsToldClosed() {
        assertTrue(loaded(listener).showAd());
        idle();
        closeAd();
        // Closing before PLAY_MILLIS cancels the pending reward, so the listener is told 0 with
        // isSkip true.
        assertEquals(asList("loaded", "opened", "rewarded Reward 0 true", "loaded"), listener.calls);

        ListenerCalls plain = new ListenerCalls();
        assertTrue(loaded(plain).showAd());
        idle();
        playPastReward();
        closeAd();
        assertEquals(asList("loaded", "opened", "closed", "loaded"), plain.calls);
    }

    @Test
    public void loadFailsForBadIdAndForFinishingActivityWithoutRequest() {
        AdmobRewardedAdapter ads = new AdmobRewardedAdapter(activity, "not-an-ad-unit");
        ads.setListener(listener);
        ads.preloadAd();
        idle();
        assertEquals(asList("failed"), listener.calls);

        ListenerCalls finishing = new ListenerCalls();
        ads = new AdmobRewardedAdapter(activity, AD_UNIT_ID);
        ads.setListener(finishing);
        activity.finish();
        ads.preloadAd();
        assertFalse(ads.showAd());
        idle();
        // The id is valid, so the single "failed" is due to the finished activity.
        assertEquals(asList("failed"), finishing.calls);
    }

    @Test
    public void showIsRefusedWhenNothingLoadedOrAnotherAdIsUp() {
        AdmobRewardedAdapter ads = new AdmobRewardedAdapter(activity, AD_UNIT_ID);
        ads.setListener(listener);
        assertFalse(ads.showAd());
        idle();
        // Even a refused show with nothing loaded starts a load, answered at idle().
        assertEquals(asList("loaded"), listener.calls);

        FullScreenAds.setFullScreenAdsShowing(true);
        assertFalse(ads.showAd());
        idle();
        // Another full-screen ad is up, so no callback follows.
        assertEquals(asList("loaded"), listener.calls);
    }

    @Test
    public void failedShowReportsLoadFailAndReloads() {
        AdmobRewardedAdapter ads = loaded(listener);
        assertTrue(ads.showAd());
        assertTrue(ads.showAd());
        // The first show already marked the ad shown, so the second fails at once, before any
        // idle().
        assertEquals(asList("loaded", "failed"), listener.calls);
        idle();
        assertEquals("loaded", listener.last());
    }
}
