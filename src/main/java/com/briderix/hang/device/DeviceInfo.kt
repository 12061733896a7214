/*
 * Extension helpers that fill a request map with device, locale and stored values, build the
 * shared OkHttp client and set up the WebView. addDeviceIds and addLocale must run before
 * addDeviceInfo, because addDeviceInfo copies model, system_version, language_code and
 * country_code out of the map it is given. Each add helper returns the same map, so the calls can
 * be chained.
 */
package com.briderix.hang.device

import android.content.Context
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SDCardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briderix.hang.web.DeviceIds
import okhttp3.Cache
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import java.io.File
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

suspend fun HashMap<String, Any>.addDeviceIds(): HashMap<String, Any> {
    val density = ScreenUtils.getScreenDensity()
    // Divides the status bar height in pixels by the screen density to get density-independent
    // units: 63 px at density 2.625 gives 24.0.
    put("status_bar_height", BarUtils.getStatusBarHeight() / density)
    put("dpi", density)
    put("model", DeviceUtils.getModel())
    put("system_version", DeviceUtils.getSDKVersionName())
    put("android_id", DeviceUtils.getAndroidID())
    put("google_id", DeviceIds.getAdvertisingId())
    put("unique_id", DeviceIds.getDeviceFingerprint())
    put("device_id", DeviceIds.getDeviceId())
    return this
}

fun HashMap<String, Any>.addLocale(): HashMap<String, Any> {
    val locale = Locale.getDefault()
    put("language_code", locale.language)
    put("country_code", locale.country)
    return this
}

/**
 * Reads its values from the device parameter rather than from this map. A key missing there
 * becomes a null entry in the nested map instead of an error.
 */
fun HashMap<String, Any>.addDeviceInfo(device: HashMap<String, Any>): HashMap<String, Any> {
    // timezone is the raw UTC offset in whole seconds, without daylight saving: UTC+5:30 is
    // 19800000 ms, which becomes "19800".
    val deviceInfo: Map<String, Any?> = mapOf(
        "timezone" to (TimeZone.getDefault().rawOffset / 1000).toString(),
        "timestamp" to Calendar.getInstance().timeInMillis.toString(),
        "lang" to device["language_code"],
        "deviceModel" to device["model"],
        "systemVersion" to device["system_version"],
        "regionCode" to device["country_code"],
        "drd" to DeviceUtils.isDeviceRooted().toString().also {
            // Each flag is stored in the map and also set as a Firebase Analytics user property
            // under the same key, as the text "true" or "false".
            FirebaseAnalytics.getInstance(Utils.getApp()).setUserProperty("drd", it)
        },
        "aed" to run {
            // If the check throws, value is null, and both the user property and the map entry get
            // the text "null".
            val value = try {
                DeviceUtils.isAdbEnabled()
            } catch (e: Exception) {
                null
            }
            FirebaseAnalytics.getInstance(Utils.getApp()).setUserProperty("aed", value.toString())
            value.toString()
        },
        "dsed" to run {
            val value = try {
                DeviceUtils.isDevelopmentSettingsEnabled()
            } catch (e: Exception) {
                null
            }
            FirebaseAnalytics.getInstance(Utils.getApp()).setUserProperty("dsed", value.toString())
            value.toString()
        },
        "ier" to DeviceUtils.isEmulator().toString().also {
            FirebaseAnalytics.getInstance(Utils.getApp()).setUserProperty("ier", it)
        },
        "sed" to SDCardUtils.isSDCardEnableByEnvironment().toString().also {
            FirebaseAnalytics.getInstance(Utils.getApp()).setUserProperty("sed", it)
        },
    )
    put("deviceInfo", deviceInfo)
    return this
}

fun HashMap<String, Any>.addSuList(): HashMap<String, Any> {
    val prefs = SPUtils.getInstance(Context.MODE_PRIVATE)
    val suList = prefs.getString("su", "")
    // The anonymous TypeToken subclass keeps the List<String> element type at runtime, so Gson
    // builds a list of strings from the JSON stored under "su".
    val fromJson = Gson().fromJson<List<String>>(suList, object : TypeToken<List<String>>() {}.type)
    put("kps", fromJson)
    return this
}

fun OkHttpClient.Builder.buildClient(
    context: Context, timeoutSeconds: Int = 30, cookieJar: CookieJar = CookieJar.NO_COOKIES
): OkHttpClient {
    // The response cache sits in the app cache directory and is capped at 200L * 1024 * 1024 =
    // 209,715,200 bytes. The one timeout value applies to connect, read and write, and defaults to
    // 30 seconds.
    return cache(Cache(File(context.cacheDir, "mm_network_cache"), 200L * 1024 * 1024))
        .connectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
        .readTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
        .writeTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .cookieJar(cookieJar)
        .build()
}

fun WebView.configureWebView(): WebView {
    isFocusable = true
    isFocusableInTouchMode = true
    isSaveEnabled = true
    // File access stays on for the app's own use, but pages loaded from file URLs cannot reach
    // other files or other origins.
    settings.allowUniversalAccessFromFileURLs = false
    settings.builtInZoomControls = false
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.databaseEnabled = true
    settings.allowFileAccess = true
    settings.allowFileAccessFromFileURLs = false
    settings.cacheMode = WebSettings.LOAD_DEFAULT
    // Blocks HTTP subresources on an HTTPS page.
    settings.mixedContentMode =
        WebSettings.MIXED_CONTENT_NEVER_ALLOW
    setLayerType(View.LAYER_TYPE_HARDWARE, null)
    // The third-party cookie setting applies to this WebView instance only.
    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
    return this
}
