package com.unity3d.scar.adapter.v1920.b;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.google.android.gms.ads.query.QueryInfo;

/**
 * Class that represents a generic ad for AdMob.
 */
public abstract class a implements c.c.a.a.a.m.a {

    protected c.c.a.a.a.m.c_2 b;
    protected QueryInfo c_4;
    protected c.c.a.a.a.d_2 d;
    protected Context a;

    public a(Context context, c.c.a.a.a.m.c_2 listener, QueryInfo queryInfo, c.c.a.a.a.d_2 errorHandler) {
        this.a = context;
        this.b = listener;
        this.c_4 = queryInfo;
        this.d = errorHandler;
    }

    /**
     * Method that loads an ad for the AdMob adapter.
     */
    public void a(final c.c.a.a.a.m.b_2 adCallback) {
        // Without query info no request is built and b(...) is never called. The failure goes to
        // the error handler instead. Otherwise the subclass loads using a request that carries
        // this query info.
        if (c_4 != null) {
            AdInfo adInfo = new AdInfo(c_4, b.a());
            AdRequest adRequest = new AdRequest.Builder()
                    .setAdInfo(adInfo)
                    .build();

            b(adCallback, adRequest);
        } else {
            d.handleError(c.c.a.a.a.b_2.g(b));
        }
    }

    /**
     * Method that loads a generic ad for the AdMob adapter.
     *
     * @param adCallback The callback triggered by the ad.
     * @param adRequest  The request to be perform for the ad.
     */
    protected abstract void b(c.c.a.a.a.m.b_2 adCallback, AdRequest adRequest);
}
