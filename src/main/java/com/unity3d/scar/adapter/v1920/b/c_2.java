package com.unity3d.scar.adapter.v1920.b;

import c.c.a.a.a.f_2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The Interstitial listener of the interstitial adapter.
 */
public class c_2 {

    private c.c.a.a.a.m.b_2 c;
    private InterstitialAd a;
    private f_2 b;
    /**
     * a() returns this same instance on every call, so every load of the interstitial reuses one
     * listener.
     */
    private AdListener d = new AdListener() {};

    /**
     * Constructor of the interstitial listener.
     */
    public c_2(InterstitialAd interstitialAd, f_2 signal) {
        this.a = interstitialAd;
        this.b = signal;
    }

    /**
     * Get the listener of the adapter.
     *
     * @return Get the listener of the adapter.
     */
    public AdListener a() {
        return d;
    }

    /**
     * Set the callback for the adapter.
     *
     * @param adCallback The callback of the adapter.
     */
    public void b(c.c.a.a.a.m.b_2 adCallback) {
        // Each call replaces the stored callback, and only the latest one is kept.
        this.c = adCallback;
    }
}
