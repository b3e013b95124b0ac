/*
 * Runs AdmobRewardedInterstitialAdapter through the same load, show, reward and failure paths as
 * the rewarded adapter's tests, reusing their AD_UNIT_ID. Unlike there, a full play is expected to
 * reward a count of 1 rather than the ad's amount and to report "closed" as well, and the ads type
 * depends on which listener is set.
 */
package com.common.ads;

import static com.common.ads.AdmobRewardedAdapterTest.AD_UNIT_ID;
import static com.common.ads.ListenerCalls.closeAd;
import static com.common.ads.ListenerCalls.idle;
import static com.common.ads.ListenerCalls.playPastReward;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdmobRewardedInterstitialAdapterTest {

    private Activity activity;
    private final ListenerCalls.Rewarded listener = new ListenerCalls.Rewarded();

    @Before
    public void setUp() {
        // The flag is static and one test here sets it, so each test starts from false.
        FullScreenAds.setFullScreenAdsShowing(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AdmobRewardedInterstitialAdapter adapter(String adUnitId, AdsListener listener) {
        AdmobRewardedInterstitialAdapter ads = new AdmobRewardedInterstitialAdapter(activity, adUnitId);
        ads.setListener(listener);
        return ads;
    }

    @Test
    public void showRewardsClosesAndReloads() {
        AdmobRewardedInterstitialAdapter ads = adapter(AD_UNIT_ID, listener);
        ads.preloadAd();
        idle();
        assertTrue(ads.showAd());
        idle();
        playPastReward();
        closeAd();
        assertEquals(asList("loaded", "opened", "rewarded Reward 1 false", "closed", "loaded"), listener.calls);
    }

    @Test
    public void loadFailsForBadId() {
        // The id has no "/digits" part, so it fails the SDK's id pattern and load reports
        // "failed".
        adapter("ca-app-pub-123", listener).preloadAd();
        idle();
        assertEquals(asList("failed"), listener.calls);
    }

    @Test
    public void showWithNothingLoadedLoadsAndWithAnotherAdUpShowsNothing() {
        AdmobRewardedInterstitialAdapter ads = adapter(AD_UNIT_ID, listener);
        assertFalse(ads.showAd());
        idle();
        assertEquals(asList("loaded"), listener.calls);

        FullScreenAds.setFullScreenAdsShowing(true);
        assertFalse(ads.showAd());
        idle();
        // No Dialog exists even after idle(), so nothing was put on screen.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(asList("loaded"), listener.calls);
    }

    @Test
    public void failedShowReportsAndReloads() {
        AdmobRewardedInterstitialAdapter ads = adapter(AD_UNIT_ID, listener);
        // Loads through realLoad() instead of preloadAd(); its "loaded" arrives at idle().
        ads.realLoad();
        idle();
        activity.finish();
        // The activity finishes after the ad loaded, so showAd() still returns true but the SDK's
        // show fails, giving "failed" and then a reload's "loaded".
        assertTrue(ads.showAd());
        idle();
        assertEquals(asList("loaded", "failed", "loaded"), listener.calls);
    }

    @Test
    public void adsTypeFollowsTheListener() {
        assertEquals(1, adapter(AD_UNIT_ID, listener).getAdsType());
        assertEquals(4, adapter(AD_UNIT_ID, new ListenerCalls()).getAdsType());
    }
}
