/*
 * Drives JsBridge the way the page does. Each test opens MetaActivity through openPage and sends
 * JSON commands of the form {name, id, data} through callByJs. It then reads the reply from the
 * last script the WebView evaluated. call spots a reply by the script changing, so commands go one
 * at a time and each uses a new id. Covered here are web storage, device info, the billing, review
 * and offerwall replies, unknown and malformed input, events held back until the page is ready,
 * and keyboard resizing.
 */
package com.briderix.hang

import android.webkit.WebView
import com.briderix.hang.meta.NativeEventHub
import com.briderix.hang.webbridge.JsBridge
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class BridgeTest : AppTest() {

    private lateinit var webView: WebView
    private lateinit var bridge: JsBridge
    /**
     * A getter, because the WebView's last script changes after each reply or event.
     */
    private val lastScript: String? get() = webView.lastScript

    private fun open() {
        webView = openPage()
        assertEquals("https://example.com/page.html", shadowOf(webView).lastLoadedUrl)
        bridge = webView.bridge
    }

    /** Sends a command as the page does and returns the reply the page gets: {id, data, error}. */
    private fun call(json: String): JSONObject {
        // The script from before the call is kept, so the wait ends only when a new script
        // arrives; a fresh id in each command keeps the new reply different from the old one.
        val before = lastScript
        bridge.callByJs(json)
        waitUntil { lastScript != before }
        val script = lastScript!!
        assertEquals(true, script.endsWith("window.MMJs.callJs(rep.id, rep.data, rep.error)"))
        // A reply arrives as var rep=<json>;window.MMJs.callJs(...), and the two substrings cut
        // out the JSON.
        return JSONObject(script.substringAfter("var rep=").substringBefore(";window.MMJs"))
    }

    @Test
    fun webStorageRoundTrip() {
        open()
        assertEquals(true, call("""{"name":"sp_put","id":"1","data":{"token":"abc","user":"u1"}}""").getBoolean("data"))
        assertEquals("abc", call("""{"name":"sp_get","id":"2","data":{"keys":["token","missing"]}}""").getJSONObject("data").getString("token"))
        // sp_get_all replies with the stored key names; they are compared as a set because their
        // order is not checked.
        val keys = call("""{"name":"sp_get_all","id":"3"}""").getJSONArray("data")
        assertEquals(setOf("token", "user"), (0 until keys.length()).map { keys.getString(it) }.toSet())
        call("""{"name":"sp_remove","id":"4","data":{"keys":["token"]}}""")
        // After token is removed, only user is left, giving a length of 1.
        assertEquals(1, call("""{"name":"sp_get_all","id":"5"}""").getJSONArray("data").length())
    }

    @Test
    fun deviceInfoRepliesWithAppScreenIdsAndLocale() {
        open()
        val info = call("""{"name":"device_info","id":"7"}""").getJSONObject("data")
        for (key in listOf("app_name", "app_id", "version_name", "version_code", "status_bar_height", "dpi", "model",
            "system_version", "android_id", "google_id", "unique_id", "device_id", "language_code", "country_code")) {
            // The key is passed as the assertion message, so a failure names the key that is
            // absent.
            assertEquals(key, true, info.has(key))
        }
        // The reported app_id is com.prilator.tags even though the classes and R live under
        // com.briderix.hang, so the application ID and the code package differ.
        assertEquals("com.prilator.tags", info.getString("app_id"))
    }

    @Test
    fun billingAndReviewReplyWithTheirErrors() {
        open()
        val prices = call("""{"name":"iap_products","id":"8","data":{"inapp":["coins"],"subs":[]}}""")
        assertEquals("8", prices.getString("id"))
        // Only the echoed id and the presence of an error are checked, not the error's text.
        assertEquals(false, prices.isNull("error"))
        assertEquals("reviewInfo is null", call("""{"name":"launch_review","id":"9"}""").getJSONObject("error").getString("message"))
        assertEquals(false, call("""{"name":"is_offerwall_available","id":"10"}""").getBoolean("data"))
    }

    @Test
    fun unknownCommandGetsAnErrorAndMalformedJsonIsDropped() {
        open()
        assertEquals("unknown command", call("""{"name":"fly","id":"11"}""").getJSONObject("error").getString("message"))
        val before = lastScript
        bridge.callByJs("{not json")
        waitUntil { true }
        // Malformed JSON produces no reply, so the last evaluated script stays as it was.
        assertEquals(before, lastScript)
    }

    @Test
    fun eventsWaitForTheBridgeAndAKeptNotificationIsHandedOverOnce() {
        open()
        // Before the page has sent its first command, an event is not delivered, and nothing has
        // been evaluated yet.
        NativeEventHub.dispatchToken("early")
        assertEquals(null, lastScript)

        // A notification stored under "notifications" before the page opened is handed over after
        // the page's first command and then removed, so it is delivered only once.
        com.briderix.hang.launch.PreferenceBridge.writePairs("notifications" to """{"is_active":true,"app_state":"background","pf":"n1","args":{"k":"v"}}""")
        bridge.callByJs("""{"name":"sp_get_all","id":"12"}""")
        waitUntil { lastScript?.contains("callJs") == true }
        assertEquals(null, com.briderix.hang.launch.PreferenceBridge.readString("notifications"))

        NativeEventHub.dispatchToken("t-1")
        waitUntil { lastScript?.contains("t-1") == true }
        // Events end with sendEvent on a data variable, unlike replies, which end with callJs on
        // rep.
        assertEquals(true, lastScript!!.endsWith("window.MMJs.sendEvent(data.name, data.payload);"))
        assertEquals("token", webView.lastEvent.getString("name"))
    }

    @Test
    fun keyboardResizesTheContentAndTellsThePage() {
        open()
        // A first command readies the page to take the keyboard events.
        call("""{"name":"sp_get_all","id":"13"}""")

        // +h300dp changes only the height qualifier: the screen shrinks from 470dp to 300dp and is
        // reported as a keyboard 170 high (470 − 300), while the WebView's height follows the 300
        // that stays visible.
        RuntimeEnvironment.setQualifiers("+h300dp")
        webView.rootView.requestLayout()
        waitUntil { lastScript?.contains("keyboard") == true }
        val shown = webView.lastEvent.getJSONObject("payload")
        assertEquals("show", shown.getString("type"))
        assertEquals(170, shown.getJSONObject("end_frame").getInt("h"))
        assertEquals(300, webView.layoutParams.height)

        RuntimeEnvironment.setQualifiers("+h470dp")
        webView.rootView.requestLayout()
        // The escaped quotes match the JSON string value "hide" rather than any text that merely
        // contains the word; restoring 470 gives the WebView back its full height.
        waitUntil { lastScript?.contains("\"hide\"") == true }
        assertEquals(470, webView.layoutParams.height)
    }
}
