/*
 * Besides resetting state, supplies helpers the subclasses share. waitUntil drives the paused main
 * looper in 50 ms steps, and valueWhen and rows are built on it. openPage, bridge, lastScript and
 * lastEvent give tests the WebView of MetaActivity, the JsBridge registered on it and the scripts
 * sent back to the page. The @After step reaches private fields by reflection, so renaming
 * INSTANCE or PreferenceBridge's lazy properties breaks teardown in every test.
 */
package com.briderix.hang

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.briderix.hang.favtags.AppDatabase
import com.briderix.hang.launch.PreferenceBridge
import com.briderix.hang.meta.MetaActivity
import com.briderix.hang.meta.NativeEventHub
import com.briderix.hang.webbridge.JsBridge
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Base of the app's tests. Robolectric gives each test a new Application in one process, so each
 * test starts the app's process-wide state afresh, as a fresh install does: utilcode's Utils on
 * the new Application (its file provider does that at process start), an empty database, empty
 * preference stores and no page bridge.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Read on each access instead of stored, so it always goes through getDatabase after
     * clearProcess has emptied INSTANCE.
     */
    val db: AppDatabase get() = AppDatabase.getDatabase(app)

    @Before
    fun startProcess() {
        Utils.init(app)
    }

    @After
    fun clearProcess() {
        // INSTANCE is static, so get(null) and set(null, null) act on the class; closing comes
        // before clearing so the open database is released before its reference is dropped.
        val instance = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (instance.get(null) as AppDatabase?)?.close()
        instance.set(null, null)
        // Kotlin stores a by-lazy property in a field named after it plus $delegate; reading value
        // forces the lazy, so a store this test never touched is created and then cleared, and
        // commit writes before the next test starts.
        for (store in listOf("namedSp\$delegate", "defaultSp\$delegate")) {
            val prefs = PreferenceBridge::class.java.getDeclaredField(store).apply { isAccessible = true }.get(PreferenceBridge)
            ((prefs as Lazy<*>).value as SharedPreferences).edit().clear().commit()
        }
        // Clearing the bridge keeps this test's WebView from receiving events sent by the next
        // test.
        NativeEventHub.bridge = null
    }

    /** Runs the main looper (and its clock, for animations) until the condition holds. */
    fun waitUntil(condition: () -> Boolean) {
        // The deadline is wall-clock time; each round lasts at least 5 ms, so the wait runs at
        // most about 2000 rounds, or roughly 100 s of looper time at 50 ms each, while the sleep
        // lets background threads post their results.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // The condition is checked first, so one that already holds returns without idling the
            // looper at all.
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /** The latest value of a LiveData once it meets the condition. */
    fun <T> LiveData<T>.valueWhen(condition: (T?) -> Boolean): T? {
        var latest: T? = null
        // latest stays null until the first dispatch, so the condition must accept null;
        // observeForever needs no lifecycle owner, and the finally removes the observer even when
        // the wait times out.
        val observer = Observer<T> { latest = it }
        observeForever(observer)
        try {
            waitUntil { condition(latest) }
            return latest
        } finally {
            removeObserver(observer)
        }
    }

    /** Opens MetaActivity on a page address, as its starter does, and returns its WebView. */
    fun openPage(): WebView {
        val intent = Intent(app, MetaActivity::class.java).setData(Uri.parse("https://example.com/page.html"))
        val activity = Robolectric.buildActivity(MetaActivity::class.java, intent).setup().get()
        // The WebView is taken as the first child of the content frame; the cast throws if the
        // activity puts any other view there first.
        return activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
    }

    /**
     * Reads the object that the page reaches as MMBridge and casts it to JsBridge.
     */
    val WebView.bridge: JsBridge get() = shadowOf(this).getJavascriptInterface("MMBridge") as JsBridge

    /** The last script the page was given: a reply (callJs) or an event (sendEvent). */
    val WebView.lastScript: String? get() = shadowOf(this).lastEvaluatedJavascript

    /** The name and payload of the last event the page got. */
    val WebView.lastEvent: JSONObject get() = JSONObject(lastScript!!.substringAfter("var data=").substringBefore(";window"))

    /** The row views a RecyclerView shows once it shows the given number of rows. */
    fun RecyclerView.rows(count: Int): List<View> {
        // Both the laid-out children and the adapter's item count must equal count; a missing
        // adapter counts as 0, so rows(0) waits for an empty list.
        waitUntil { childCount == count && (adapter?.itemCount ?: 0) == count }
        return (0 until childCount).map { getChildAt(it) }
    }
}
