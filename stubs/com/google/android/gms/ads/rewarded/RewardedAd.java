// Stand-in for the Google Mobile Ads SDK, which no registry here serves; not the real SDK.
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInFullScreenAd;

public class RewardedAd extends StandInFullScreenAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedAdLoadCallback callback) {
        loadAd(context, adUnitId, callback, RewardedAd::new);
    }
}
