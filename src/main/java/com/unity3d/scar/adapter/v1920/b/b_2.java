package com.unity3d.scar.adapter.v1920.b;

import android.app.Activity;
import android.content.Context;

import c.c.a.a.a.f_2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;

/**
 * The Interstitial adapter to load an ad.
 */
public class b_2 extends a {

    private c_2 f;
    /**
     * Field initializers run after super(...) returns, so a already holds the context passed to
     * the constructor.
     */
    private InterstitialAd e = new InterstitialAd(a);

    /**
     * Constructor of the Interstitial Ad Adapter.
     */
    public b_2(
            Context context,
            QueryInfo queryinfo,
            c.c.a.a.a.m.c_2 listener,
            c.c.a.a.a.d_2 errorHandler,
            f_2 signal) {
        super(context, listener, queryinfo, errorHandler);

        e.setAdUnitId(listener.b());
        f = new c_2(e, signal);
    }

    /**
     * Method that loads a Google Interstitial ad.
     *
     * @param adCallback The callback triggered by the Interstitial ad.
     * @param adRequest  The request to perform a load of a Google interstitial ad.
     */
    @Override
    public void b(c.c.a.a.a.m.b_2 adCallback, AdRequest adRequest) {

        // The listener is attached and the callback stored before loadAd, so events from this load
        // find both in place.
        e.setAdListener(f.a());
        f.b(adCallback);
        e.loadAd(adRequest);
    }

    @Override
    public void show(Activity context) {
        // Calling show before the ad has loaded is reported to the error handler rather than
        // thrown.
        if (e.isLoaded()) {
            e.show();
        } else {
            d.handleError(c.c.a.a.a.b_2.a(b));
        }
    }
}
