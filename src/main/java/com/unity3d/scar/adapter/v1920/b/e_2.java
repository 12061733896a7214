package com.unity3d.scar.adapter.v1920.b;

import c.c.a.a.a.g_2;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * The Rewarded listener of the rewarded adapter.
 */
public class e_2 {

    private c.c.a.a.a.m.b_2 c;
    private RewardedAd a;
    private g_2 b;
    private RewardedAdLoadCallback d
            = new RewardedAdLoadCallback() {};

    /**
     * The load and show callbacks are separate objects, each created once. b() and a() always
     * return these same instances.
     */
    private RewardedAdCallback e
            = new RewardedAdCallback() {
        @Override
        public void onUserEarnedReward(RewardItem reward) {
        }
    };

    /**
     * Constructor of the rewarded listener.
     */
    public e_2(RewardedAd rewardedAd, g_2 signal) {
        this.a = rewardedAd;
        this.b = signal;
    }

    /**
     * Get the RewardedAdCallback of the listener.
     *
     * @return The callback of the Rewarded.
     */
    public RewardedAdCallback a() {
        return e;
    }

    /**
     * Get the LoadCallback of the listener.
     *
     * @return The callback of the Rewarded.
     */
    public RewardedAdLoadCallback b() {
        return d;
    }

    /**
     * Set the ad callback of the listener.
     *
     * @param adCallback The callback of the Rewarded ads.
     */
    public void c(c.c.a.a.a.m.b_2 adCallback) {
        // Each call replaces the previous ad callback.
        this.c = adCallback;
    }
}
