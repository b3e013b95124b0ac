package com.common.ads;

public class AdsUtil {
    /**
     * The log tag of every line the adapters log.
     */
    public static final String adTag = "Ads";
}
