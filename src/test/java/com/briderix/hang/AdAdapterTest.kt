/*
 * Checks the interstitial and rewarded adapters against one shared error handler that stores each
 * report as a string. Both adapters get the same metadata c_2("query-7", "unit-7"), so every
 * expected message names that query and ad unit. JUnit builds a new test instance for each test,
 * so errors starts empty every time. Loading without query info must report it and never reach b.
 * Showing before a load must report not loaded. Loading with a QueryInfo must report nothing.
 */
package com.briderix.hang

import android.app.Activity
import c.c.a.a.a.d_2
import c.c.a.a.a.f_2
import c.c.a.a.a.g_2
import c.c.a.a.a.m.b_2
import c.c.a.a.a.m.c_2
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.query.QueryInfo
import com.unity3d.scar.adapter.v1920.b.a
import com.unity3d.scar.adapter.v1920.b.b_2 as InterstitialAdapter
import com.unity3d.scar.adapter.v1920.b.d_2 as RewardedAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class AdAdapterTest : AppTest() {

    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private val errors = mutableListOf<String>()
    private val errorHandler = d_2 { errors += it.toString() }
    private val loadListener = object : b_2 {}
    private val metadata = c_2("query-7", "unit-7")

    private fun adapters(queryInfo: QueryInfo?): List<a> = listOf(
        InterstitialAdapter(activity, queryInfo, metadata, errorHandler, f_2()),
        RewardedAdapter(activity, queryInfo, metadata, errorHandler, g_2()),
    )

    @Test
    fun loadWithoutQueryInfoReportsItAndNeverAsksTheAdLibrary() {
        var libraryLoads = 0
        // Anonymous subclasses override b only to count its calls, so a count of 0 shows that
        // neither adapter got that far.
        val interstitial = object : InterstitialAdapter(activity, null, metadata, errorHandler, f_2()) {
            override fun b(adCallback: b_2, adRequest: AdRequest) { libraryLoads++ }
        }
        val rewarded = object : RewardedAdapter(activity, null, metadata, errorHandler, g_2()) {
            override fun b(adCallback: b_2, adRequest: AdRequest) { libraryLoads++ }
        }
        interstitial.a(loadListener)
        rewarded.a(loadListener)
        assertEquals(0, libraryLoads)
        // List(2) repeats the same message once for each adapter, in call order.
        assertEquals(List(2) { "Missing query info (query query-7, ad unit unit-7)" }, errors)
    }

    @Test
    fun showBeforeALoadReportsNotLoaded() {
        adapters(null).forEach { it.show(activity) }
        assertEquals(List(2) { "Ad not loaded (query query-7, ad unit unit-7)" }, errors)
    }

    @Test
    fun loadWithQueryInfoLoadsWithoutAnError() {
        // A non-null QueryInfo is all that changes from the first test, and the error list must
        // stay empty.
        adapters(QueryInfo(null)).forEach { it.a(loadListener) }
        assertEquals(emptyList<String>(), errors)
    }
}
