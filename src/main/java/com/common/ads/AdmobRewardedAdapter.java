/*
 * Wraps a Google Mobile Ads rewarded ad behind the AdsBase load and show contract. preloadAd
 * requests one ad on the UI thread and stores it with isLoad set, and showAd plays it while the
 * shared FullScreenAds flag marks a full-screen ad as up. The reward callback records the granted
 * amount and clears isSkip. On dismissal both values go to a RewardedAdsListener, while any other
 * listener gets onAdsClosed. Each dismissal or show failure drops the used ad and calls preloadAd
 * again, so the adapter tries to keep one ad ready between shows.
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
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdmobRewardedAdapter extends AdsBase {

    private RewardedAd mRewardedAd;

    /**
     * Extends the base listener with the reward outcome, sent when the ad closes. rewardCount is
     * the granted amount, or 0 if none was granted, and isSkip stays true unless the reward
     * callback fired during that show.
     */
    public interface RewardedAdsListener extends AdsListener {
        void onRewarded(String rewardName, int rewardCount, boolean isSkip);
    }

    private String adId;

    /**
     * Outcome of the current show: showAd resets these to true and -1, only the reward callback
     * changes them, and dismissal reads them. A count of -1 means no reward arrived.
     */
    private boolean isSkip = true;
    private int count = -1;

    public AdmobRewardedAdapter(Activity activity, String adKey) {
        super(activity);
        adId = adKey;
    }


    @Override
    public void preloadAd() {
        // With a finishing or destroyed activity no load is tried. Failure is reported only while
        // isLoad is false, so an ad that is already loaded is not announced as failed.
        if (contextActivity == null || contextActivity.isFinishing() || contextActivity.isDestroyed()) {
            Log.d(AdsUtil.adTag, "视频广告预加载失败: Activity is not valid for " + this.adId);
            // 也通知监听器加载失败，以便上层可以立即行动
            if (listener != null && !isLoad) { // 避免重复通知
                listener.onLoadedFail(AdmobRewardedAdapter.this);
            }
            return;
        }
        contextActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // A request is sent only when no ad is held, so calls made while an ad is
                        // ready do nothing. During an in-flight request mRewardedAd is still null,
                        // so a second call in that window starts another load.
                        if (mRewardedAd == null) {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            RewardedAd.load(contextActivity, adId,
                                    adRequest, new RewardedAdLoadCallback() {
                                        @Override
                                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                            // A failed load clears both the ad and isLoad, which
                                            // lets showAd's fallback start another preload.
                                            mRewardedAd = null;
                                            isLoad = false;
                                            if (listener != null) {
                                                listener.onLoadedFail(AdmobRewardedAdapter.this);
                                            }
                                            Log.d(AdsUtil.adTag, "视频广告加载失败:" + adId + " - " + loadAdError.getMessage());
                                        }

                                        @Override
                                        public void onAdLoaded(RewardedAd rewardedAd) {
                                            mRewardedAd = rewardedAd;
                                            isLoad = true;
                                            if (listener != null) {
                                                listener.onLoadedSuccess(AdmobRewardedAdapter.this);
                                            }
                                            Log.d(AdsUtil.adTag, "视频广告加载成功:" + adId);
                                        }
                                    });
                        }
                    }
                }
        );
    }

    /**
     * True from when the ad appears on screen until it is dismissed or fails to show.
     */
    private boolean adWasShowingBeforePause = false;

    @Override
    public boolean showAd() {
        if (contextActivity == null || contextActivity.isFinishing() || contextActivity.isDestroyed()) {
            Log.d(AdsUtil.adTag, "视频广告请求显示失败: Activity is not valid for " + this.adId);
            return false;
        }

        // A full-screen ad held by any adapter blocks this show. The call returns false and keeps
        // the loaded ad for a later attempt.
        if (FullScreenAds.isFullScreenAdsShowing()) {
            Log.d(AdsUtil.adTag, "视频广告请求显示失败:" + adId + ", 因为有其他全屏广告在显示。");
            return false;
        }
        if (mRewardedAd != null && isLoad) {
            // Reset before each show so that a reward from the previous show cannot mask a skip on
            // this one.
            isSkip = true;
            count = -1;
            adWasShowingBeforePause = false; // 重置状态
            contextActivity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The callback is attached on each show, and every branch below drops
                            // the ad, so each loaded RewardedAd object is shown at most once.
                            mRewardedAd.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            FullScreenAds.setFullScreenAdsShowing(true);
                                            adWasShowingBeforePause = true; // 标记广告已显示
                                            if (listener != null) {
                                                listener.onAdsOpened(AdmobRewardedAdapter.this);
                                            }
                                            Log.d(AdsUtil.adTag, "Admob视频广告显示成功:" + adId);
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.d(AdsUtil.adTag, "Admob视频广告显示失败:" + adId + " - " + adError.getMessage());
                                            mRewardedAd = null; // 清空mRewardedAd
                                            isLoad = false;    // 标记不再加载
                                            FullScreenAds.setFullScreenAdsShowing(false); // 确保标记为未显示
                                            adWasShowingBeforePause = false; // 清除暂停标记
                                            if (listener != null) {
                                                // A show failure is reported through onLoadedFail,
                                                // the same signal as a failed load.
                                                listener.onLoadedFail(AdmobRewardedAdapter.this);
                                            }
                                            preloadAd(); // 尝试预加载新的广告
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.d(AdsUtil.adTag, "Admob视频广告关闭:" + adId);
                                            mRewardedAd = null;
                                            isLoad = false;
                                            FullScreenAds.setFullScreenAdsShowing(false);
                                            adWasShowingBeforePause = false; // 清除暂停标记

                                            // Example: a reward of amount 10 leaves count at 10,
                                            // so onRewarded gets 10 with isSkip false. Closing
                                            // before any reward leaves count at -1, which gives 0
                                            // with isSkip true.
                                            int rewardAmount = 0;
                                            if (count != -1) {
                                                rewardAmount = count;
                                            }
                                            if (listener != null) {
                                                // A RewardedAdsListener gets onRewarded in place of
                                                // onAdsClosed, never both.
                                                if (listener instanceof RewardedAdsListener) {
                                                    ((RewardedAdsListener) listener).onRewarded("Reward", rewardAmount, isSkip);
                                                } else {
                                                    listener.onAdsClosed(AdmobRewardedAdapter.this);
                                                }
                                            }
                                            preloadAd(); // 尝试预加载新的广告
                                        }
                                    });
                            // The reward listener only records the outcome. It is reported later,
                            // from onAdDismissedFullScreenContent.
                            mRewardedAd.show(contextActivity, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {
                                    Log.d(AdsUtil.adTag, "Admob视频广告获得奖励:" + adId + ", Amount: " + rewardItem.getAmount());
                                    isSkip = false;
                                    count = rewardItem.getAmount();
                                }
                            });
                        }
                    });
            // True means the show was posted to the UI thread, not that the ad appeared. A failure
            // arrives later through onAdFailedToShowFullScreenContent.
            return true;
        } else {
            Log.d(AdsUtil.adTag, "Admob视频广告请求显示，但未预加载好或mRewardedAd为null:" + adId);
            // 如果广告未准备好，尝试立即预加载一次
            if (mRewardedAd == null && !isLoad) { // 避免重复预加载
                preloadAd();
            }
            return false;
        }
    }

    @Override
    public int getAdsType() {
        // Type 1 marks a rewarded ad. The interstitial adapter returns the same code when its
        // listener takes rewards.
        return 1;
    }
}
