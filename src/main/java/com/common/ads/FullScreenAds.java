package com.common.ads;

/**
 * One flag shared by all full-screen adapters, so that only one full-screen ad shows at a time.
 */
public class FullScreenAds {

    private static boolean fullScreenAdsShowing = false;

    public static boolean isFullScreenAdsShowing() {
        return fullScreenAdsShowing;
    }

    public static void setFullScreenAdsShowing(boolean showing) {
        fullScreenAdsShowing = showing;
    }
}
