// Stand-in for the Google Mobile Ads SDK, which no registry here serves; not the real SDK.
package com.google.android.gms.ads.rewarded;

public class RewardItem {

    private final int amount;

    public RewardItem(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
