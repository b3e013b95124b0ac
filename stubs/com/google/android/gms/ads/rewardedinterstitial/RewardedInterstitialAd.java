// Stand-in for the Google Mobile Ads SDK, which no registry here serves; not the real SDK.
package com.google.android.gms.ads.rewardedinterstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInFullScreenAd;

public class RewardedInterstitialAd extends StandInFullScreenAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedInterstitialAdLoadCallback callback) {
        loadAd(context, adUnitId, callback, RewardedInterstitialAd::new);
    }
}
