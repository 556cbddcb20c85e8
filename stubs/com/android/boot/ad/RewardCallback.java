// Stand-in for the ad SDK's reward callback.
package com.android.boot.ad;

public interface RewardCallback {
    void onReward();

    void onFailed();
}
