package com.unity3d.scar.adapter.v1920.b;

import android.app.Activity;
import android.content.Context;

import c.c.a.a.a.g_2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * The Rewarded adapter to load an ad.
 */
public class d_2 extends a {

    private e_2 f;
    /**
     * This initializer runs after super(...) has set a and b, so both the context and the listener
     * are available here.
     */
    private RewardedAd e = new RewardedAd(a, b.b());

    /**
     * Constructor of the Rewarded Ad Adapter.
     */
    public d_2(Context context,
               QueryInfo queryInfo,
               c.c.a.a.a.m.c_2 listener,
               c.c.a.a.a.d_2 errorHandler,
               g_2 signal) {
        super(context, listener, queryInfo, errorHandler);
        f = new e_2(e, signal);
    }

    /**
     * Method that loads a Google Rewarded ad.
     *
     * @param adCallback The callback triggered by the Rewarded ad.
     * @param adRequest  The request to perform a load of a Google rewarded ad.
     */
    @Override
    public void b(c.c.a.a.a.m.b_2 adCallback, AdRequest adRequest) {
        // The callback is stored before loading starts, and the load reports through f's load
        // callback.
        f.c(adCallback);
        e.loadAd(adRequest, f.b());
    }

    @Override
    public void show(Activity context) {
        // Calling show before loading finishes goes to the error handler. f.a() supplies the
        // callback used while the ad is on screen.
        if (e.isLoaded()) {
            e.show(context, f.a());
        } else {
            d.handleError(c.c.a.a.a.b_2.a(b));
        }
    }
}
