/*
 * Hands MyFirebaseMessagingService a message bundle and checks the notification it posts. It also
 * checks the message event an open page gets, and what a tap on the notification does with and
 * without a page. receive builds the service through Robolectric and calls onMessageReceived on a
 * separate thread. It then waits until the shadow NotificationManager holds one more notification.
 * A first sp_get_all call readies the page for events, as in BridgeTest.
 */
package com.briderix.hang

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.briderix.hang.custag.MainActivity
import com.briderix.hang.fcm.MyFirebaseMessagingService
import com.briderix.hang.launch.PreferenceBridge
import com.briderix.hang.meta.MetaActivity
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

class PushTest : AppTest() {

    /**
     * A getter, so each read sees the NotificationManager of the current Application.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** Hands a message to the service on a worker thread, as Firebase does, and waits for its notification. */
    private fun receive(vararg data: Pair<String, String>, id: String = "m-1"): Notification {
        // The notifications posted before this call are kept so the new one can be picked out by
        // difference.
        val earlier = notifications.allNotifications
        val bundle = Bundle().apply {
            putString("google.message_id", id)
            // The gcm.n title and body keys supply the title and text read back from the
            // notification, while the pairs passed in go into the bundle beside them; the message
            // id keeps separate messages apart.
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Sale")
            putString("gcm.n.body", "Half price today")
            data.forEach { putString(it.first, it.second) }
        }
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // join waits only for the worker thread, and the notification may be posted later, hence
        // the waitUntil.
        thread { service.onMessageReceived(RemoteMessage(bundle)) }.join()
        waitUntil { notifications.size() == earlier.size + 1 }
        // single throws unless exactly one notification is new.
        return notifications.allNotifications.single { it !in earlier }
    }

    @Test
    fun messagePostsANotificationAndReachesThePage() {
        val page = openPage()
        page.bridge.callByJs("""{"name":"sp_get_all","id":"1"}""")

        val posted = receive("promo" to "42")
        assertEquals("Sale", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Half price today", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        waitUntil { page.lastScript?.contains("\"message\"") == true }
        val message = page.lastEvent.getJSONObject("payload")
        // The page's message event carries both the data pairs and the notification's title.
        assertEquals("42", message.getJSONObject("data").getString("promo"))
        assertEquals("Sale", message.getJSONObject("notification").getString("title"))
    }

    @Test
    fun aMessageWhoseImageFailsStillPosts() {
        // The image path names a file that does not exist, yet the notification is still posted
        // with its title.
        val posted = receive("img_url" to "file:///nonexistent/picture.png", "img_type" to "circle")
        assertEquals("Sale", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }

    @Test
    fun tapWithThePageAliveBringsItUpAndTellsThePage() {
        val page = openPage()
        page.bridge.callByJs("""{"name":"sp_get_all","id":"1"}""")
        // The older of two notifications carries its own message.
        val older = receive("promo" to "7")
        receive("promo" to "8", id = "m-2")
        // Sending the older notification's content intent delivers promo 7, not the later 8, so
        // each notification keeps its own arguments.
        older.contentIntent.send()

        waitUntil { page.lastScript?.contains("\"name\":\"notification\"") == true }
        val event = page.lastEvent.getJSONObject("payload")
        assertEquals("7", event.getJSONObject("args").getString("promo"))
        // With the page alive, the tap brings MetaActivity back up.
        assertEquals(MetaActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun tapWithoutThePageKeepsTheEventAndOpensTheLauncher() {
        receive("promo" to "9").contentIntent.send()
        // With no page, the tap stores the event under "notifications", where BridgeTest shows the
        // page picking it up after its first command.
        waitUntil { PreferenceBridge.readString("notifications") != null }

        val kept = JSONObject(PreferenceBridge.readString("notifications")!!)
        assertEquals("9", kept.getJSONObject("args").getString("promo"))
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The named store holds no copy of the event.
        assertNull(PreferenceBridge.readString("notifications", named = true))
    }
}
