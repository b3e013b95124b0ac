package com.common.ads;

import android.app.Activity;

/**
 * Base of every ad adapter: the game creates one per ad unit, hands it a listener, then calls
 * preloadAd() and showAd().
 */
public abstract class AdsBase {

    protected Activity contextActivity;
    protected AdsListener listener;
    protected boolean isLoad = false;

    public AdsBase(Activity activity) {
        contextActivity = activity;
    }

    public void setListener(AdsListener listener) {
        this.listener = listener;
    }

    public abstract void preloadAd();

    public abstract boolean showAd();

    public abstract int getAdsType();
}
