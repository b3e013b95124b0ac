package com.common.ads;

/**
 * The callbacks an adapter makes to the game, each given the adapter that makes it.
 */
public interface AdsListener {
    void onLoadedSuccess(AdsBase ads);

    void onLoadedFail(AdsBase ads);

    void onAdsOpened(AdsBase ads);

    void onAdsClosed(AdsBase ads);
}
