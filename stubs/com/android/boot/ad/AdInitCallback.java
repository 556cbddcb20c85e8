// Stand-in for the ad SDK (not rebuilt): its manager plays no ad and reports the reward as earned.
package com.android.boot.ad;

public class AdInitCallback {
    public static Object adManagerInstance = new Object() {
        public void showReward(RewardCallback callback) {
            callback.onReward();
        }
    };
}
