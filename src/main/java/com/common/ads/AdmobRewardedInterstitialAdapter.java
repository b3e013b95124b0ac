/*
 * Wraps a Google Mobile Ads rewarded interstitial ad. preloadAd moves to the UI thread, and
 * realLoad requests an ad and attaches its full-screen callbacks once it loads. showAd displays
 * the held ad with this object as the reward listener, and the shared FullScreenAds flag is set
 * while the ad is up. After dismissal or a failed show the ad is dropped and realLoad runs again
 * at once, whereas a failed load is only reported, with no retry. A RewardedAdsListener receives
 * each reward as an amount of 1, whatever the ad grants.
 */
package com.common.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public class AdmobRewardedInterstitialAdapter extends AdsBase implements OnUserEarnedRewardListener {


    /**
     * Non-null only between a successful load and the end of its show. showAd uses null to decide
     * to reload instead of showing.
     */
    private RewardedInterstitialAd admobRewardInterstitialAd = null;
    private String adId;

    public AdmobRewardedInterstitialAdapter(Activity activity, String adKey) {
        super(activity);
        adId = adKey;
    }


    @Override
    public void preloadAd() {
        Log.i(AdsUtil.adTag, "AdmobRewardedInterstitialAds call preload");
        contextActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        realLoad();
                    }
                }
        );
    }

    /**
     * Sends a new request on every call, with no check for an ad already held or pending. Callers
     * outside the ad callbacks reach it through preloadAd, which runs it on the UI thread.
     */
    public void realLoad() {
        Log.i(AdsUtil.adTag, "AdmobRewardedInterstitialAds call realLoad:" + adId);
        RewardedInterstitialAd.load(contextActivity, adId,
                new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        admobRewardInterstitialAd = ad;
                        // Callbacks are attached at load time, so they are in place before any
                        // show of this ad object.
                        admobRewardInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.i(AdsUtil.adTag, "AdmobRewardedInterstitialAds onAdFailedToShowFullScreenContent");
                                // The failed ad is dropped, the failure goes to the listener as
                                // onLoadedFail, and a reload starts.
                                admobRewardInterstitialAd = null;
                                if(listener != null)
                                    listener.onLoadedFail(AdmobRewardedInterstitialAdapter.this);
                                realLoad();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.i(AdsUtil.adTag, "AdmobRewardedInterstitialAds onAdShowedFullScreenContent");
                                if(listener != null)
                                    listener.onAdsOpened(AdmobRewardedInterstitialAdapter.this);
                                // The shared flag is set only once the ad is really on screen,
                                // after the listener is told.
                                FullScreenAds.setFullScreenAdsShowing(true);
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.i(AdsUtil.adTag, "AdmobRewardedInterstitialAds onAdDismissedFullScreenContent");
                                // The shared flag is cleared before the listener hears of the
                                // close, so a show requested from onAdsClosed is not blocked by
                                // this ad.
                                FullScreenAds.setFullScreenAdsShowing(false);
                                admobRewardInterstitialAd = null;
                                if(listener != null)
                                    listener.onAdsClosed(AdmobRewardedInterstitialAdapter.this);
                                realLoad();
                            }
                        });
                        Log.e(AdsUtil.adTag, " AdmobRewardedInterstitialAds onAdLoaded:" + adId);
                        if (listener != null) {
                            listener.onLoadedSuccess(AdmobRewardedInterstitialAdapter.this);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e(AdsUtil.adTag, "AdmobRewardedInterstitialAds onAdFailedToLoad:" + loadAdError.getMessage() + ":" + adId);
                        if (listener != null) {
                            listener.onLoadedFail(AdmobRewardedInterstitialAdapter.this);
                        }
                    }
                });
    }


    @Override
    public boolean showAd() {
        Log.i(AdsUtil.adTag, "AdmobRewardedInterstitialAds call show");
        // Returns false while any full-screen ad is up, as this one is not shown.
        if(FullScreenAds.isFullScreenAdsShowing())
            return false;
        // With no ad held, a load is started and false is returned. The caller must call showAd
        // again after onLoadedSuccess.
        if(admobRewardInterstitialAd == null){
            preloadAd();
            return false;
        }
        contextActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        admobRewardInterstitialAd.show(contextActivity, AdmobRewardedInterstitialAdapter.this);
                    }
                });
        // True only means the show was posted to the UI thread. A failure comes later through
        // onLoadedFail.
        return true;
    }

    @Override
    public int getAdsType() {
        // Returns 1, the rewarded type code, when the listener takes rewards, and 4 otherwise. The
        // instanceof test alone already rules out a null listener.
        if (listener != null && listener instanceof AdmobRewardedAdapter.RewardedAdsListener) {
            return 1;
        }
        return 4;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Log.i(AdsUtil.adTag, "AdmobRewardedInterstitialAds onUserEarnedReward");
        // The amount is fixed at 1 and isSkip at false, regardless of rewardItem. Other listeners
        // get nothing here and hear only onAdsClosed later.
        if(listener instanceof AdmobRewardedAdapter.RewardedAdsListener)
            ((AdmobRewardedAdapter.RewardedAdsListener) listener).onRewarded("Reward", 1, false);
    }
}
