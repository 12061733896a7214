/*
 * Makes the same adapter calls as AdAdapterTest but prints what it sees instead of asserting, so a
 * person reads the output. The error handler lambda prints each report, and the load listener is
 * an empty b_2 object. Each adapter type is driven twice. A throwaway instance without query info
 * is only loaded. An instance built with QueryInfo(null) is loaded and then shown on the same
 * activity, so show always follows a load on the same object.
 */
package com.briderix.hang

import android.app.Activity
import c.c.a.a.a.d_2
import c.c.a.a.a.f_2
import c.c.a.a.a.g_2
import c.c.a.a.a.m.b_2
import c.c.a.a.a.m.c_2
import com.google.android.gms.ads.query.QueryInfo
import com.unity3d.scar.adapter.v1920.b.d_2 as RewardedAdapter
import com.unity3d.scar.adapter.v1920.b.b_2 as InterstitialAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The README's ads example (mvn test -Dtest=AdsExample): plays Unity Ads' part for the two
 * adapters under Robolectric, loading without and with query info and showing, and prints what
 * the error handler receives. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner::class)
class AdsExample {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val errors = d_2 { println("error handler: $it") }
        val loaded = object : b_2 {}
        val metadata = c_2("query-1", "example-ad-unit")

        println("interstitial, load without query info:")
        // A separate instance for each scenario keeps the failed load's state away from the later
        // show.
        InterstitialAdapter(activity, null, metadata, errors, f_2()).a(loaded)
        println("interstitial, load with query info, then show:")
        val interstitial = InterstitialAdapter(activity, QueryInfo(null), metadata, errors, f_2())
        interstitial.a(loaded)
        interstitial.show(activity)

        println("rewarded, load without query info:")
        RewardedAdapter(activity, null, metadata, errors, g_2()).a(loaded)
        println("rewarded, load with query info, then show:")
        val rewarded = RewardedAdapter(activity, QueryInfo(null), metadata, errors, g_2())
        rewarded.a(loaded)
        rewarded.show(activity)
    }
}
