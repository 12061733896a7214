/*
 * Singleton helpers that produce device identifiers: the advertising ID, the Android ID with a
 * random UUID fallback, and a string built from Build fields.
 */
package com.briderix.hang.web

import android.os.Build
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.Utils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.UUID

object DeviceIds {

    fun getAdvertisingId(): String {
        var adId: String = ""
        try {
            // getAdvertisingIdInfo blocks and must not run on the main thread; any failure here is
            // caught, and an empty string is returned.
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(Utils.getApp())
            val firebaseAnalytics  = FirebaseAnalytics.getInstance(Utils.getApp());
            // Records the limit-ad-tracking flag as a Firebase user property before the ID is
            // read.
            firebaseAnalytics.setUserProperty(
                "gad_tracking_enabled",
                adInfo.isLimitAdTrackingEnabled.toString()
            );
            adId = adInfo.id ?: ""
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return adId
    }

    fun getDeviceId(): String {
        val deviceCurrent = DeviceUtils.getAndroidID()
        if (deviceCurrent.isNullOrBlank()) {
            // A new random UUID is made on each call, so the fallback value differs between calls.
            return UUID.randomUUID().toString().lowercase()
        } else {
            return deviceCurrent
        }
    }

    fun getDeviceFingerprint(): String {
        return Build.DEVICE + Build.MODEL + Build.PRODUCT + Build.TAGS + Build.BOARD + Build.BRAND + Build.CPU_ABI + Build.MANUFACTURER + Build.TYPE + Build.SERIAL + Build.USER + Build.DISPLAY + Build.HOST + Build.ID + 1733
    }

}
