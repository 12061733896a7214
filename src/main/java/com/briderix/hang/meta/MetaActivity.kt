/*
 * Runs a full-screen WebView page and serves its native requests. JsBridge receives each call,
 * handleCommand routes it by name to the preference, device info, billing, review or
 * IronSourceHelper code, and the answer goes back through the same bridge. The bridge is also
 * published in NativeEventHub so that notifications, messages and tokens can reach the page, and
 * keyboard changes are sent as events. onCreate attaches the bridge before loading the URL.
 */
package com.briderix.hang.meta

import android.graphics.Rect
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.briderix.hang.billing.BillingManager
import com.briderix.hang.commands.Action
import com.briderix.hang.commands.AppEvent
import com.briderix.hang.commands.BridgeCommand
import com.briderix.hang.commands.Frame
import com.briderix.hang.commands.PurchaseProduct
import com.briderix.hang.commands.ViewTransition
import com.briderix.hang.device.configureWebView
import com.briderix.hang.fcm.DeviceInfoHelper
import com.briderix.hang.launch.PreferenceBridge
import com.briderix.hang.launch.SkuIdLists
import com.briderix.hang.network.ReviewHelper
import com.briderix.hang.ui.IronSourceHelper
import com.briderix.hang.ui.KeyboardResizer
import com.briderix.hang.web.PageListener
import com.briderix.hang.webbridge.JsBridge
import kotlinx.coroutines.launch

/**
 * Hosts the web page whose address the starting Intent carries as data. The page calls native
 * code through the "MMBridge" interface; each command is routed by name and answered through it.
 */
class MetaActivity : AppCompatActivity(), PageListener {

    /**
     * Both fields are lateinit and are set in onCreate, before the page can send any command.
     */
    private lateinit var bridge: JsBridge
    private lateinit var billing: BillingManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this).configureWebView()
        setContentView(webView)
        bridge = JsBridge(webView, this)
        // The interface is added before loadUrl, so it already exists when the page first runs.
        webView.addJavascriptInterface(bridge, "MMBridge")
        // The newest activity's bridge replaces any earlier one in NativeEventHub.
        NativeEventHub.bridge = bridge

        ReviewHelper.createManager(this)
        ReviewHelper.preload()
        IronSourceHelper.trackNetworkState(this)
        billing = BillingManager.create(this)
        KeyboardResizer.listen(this) { oldRect, newRect ->
            val type = if (newRect.height() > oldRect.height()) "show" else "hide"
            bridge.onEvent(Action("keyboard", ViewTransition(type, true, oldRect.toFrame(), newRect.toFrame(), 0f)))
        }
        // With no data on the Intent nothing is loaded and the WebView stays blank.
        intent.data?.let { webView.loadUrl(it.toString()) }
    }

    override fun onDestroy() {
        // Cleared only while the hub still holds this activity's bridge, so a newer MetaActivity
        // that has already replaced it keeps its own.
        if (NativeEventHub.bridge === bridge) {
            NativeEventHub.bridge = null
        }
        super.onDestroy()
    }

    override fun handleCommand(command: BridgeCommand) {
        // Runs before every command, but only the first command after a notification has been kept
        // finds anything to send.
        handOverKeptNotification()
        when (command.name) {
            "sp_get" -> PreferenceBridge.handleGet(command, bridge)
            "sp_get_all" -> PreferenceBridge.handleGetAll(command, bridge)
            "sp_remove" -> PreferenceBridge.handleRemove(command, bridge)
            "sp_put" -> PreferenceBridge.handlePut(command, bridge)
            "device_info" -> DeviceInfoHelper.getDeviceInfo(command, bridge)
            "iap_products" -> lifecycleScope.launch {
                billing.querySkus(command.id, command.parseData(SkuIdLists::class.java), bridge)
            }
            "iap_purchase" -> lifecycleScope.launch {
                billing.iapPurchase(command.id, command.parseData(PurchaseProduct::class.java), bridge)
            }
            "launch_review" -> ReviewHelper.launchReview(this, command, bridge)
            "is_init" -> IronSourceHelper.initIronSource(this, command, bridge)
            "is_show_offerwall" -> IronSourceHelper.showOfferwall(command, bridge)
            "is_show_rewarded_video" -> IronSourceHelper.showRewardedVideo(command, bridge)
            "is_rewarded_video_available" -> IronSourceHelper.checkRewardedVideo(command, bridge)
            "is_offerwall_available" -> IronSourceHelper.checkOfferwall(command, bridge)
            else -> bridge.onError(command.id, "unknown command")
        }
    }

    /**
     * MetaLauncher keeps a notification tapped while this screen was not alive; the page gets it
     * once, with its first command.
     */
    private fun handOverKeptNotification() {
        val kept = PreferenceBridge.readString("notifications") ?: return
        // Removing the key right after reading it means the kept notification is delivered once
        // only.
        PreferenceBridge.removeKeys("notifications")
        bridge.onEvent(Action("notification", GsonUtils.fromJson(kept, AppEvent::class.java)))
    }

    /**
     * Converts Rect edges into position and size: Rect(10, 20, 110, 70) becomes Frame(10, 20, 100,
     * 50).
     */
    private fun Rect.toFrame() = Frame(left, top, width(), height())
}
