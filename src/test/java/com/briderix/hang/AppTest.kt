package com.briderix.hang

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.briderix.hang.favtags.AppDatabase
import com.briderix.hang.meta.NativeEventHub
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Base of the app's tests: each starts with an empty database and no page bridge, as a fresh
 * install does.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()
    val db: AppDatabase get() = AppDatabase.getDatabase(app)

    @After
    fun closeDatabase() {
        val instance = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (instance.get(null) as AppDatabase?)?.close()
        instance.set(null, null)
        NativeEventHub.bridge = null
    }

    /** Runs the main looper (and its clock, for animations) until the condition holds. */
    fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /** The latest value of a LiveData once it meets the condition. */
    fun <T> LiveData<T>.valueWhen(condition: (T?) -> Boolean): T? {
        var latest: T? = null
        val observer = Observer<T> { latest = it }
        observeForever(observer)
        try {
            waitUntil { condition(latest) }
            return latest
        } finally {
            removeObserver(observer)
        }
    }

    /** The row views a RecyclerView shows once it shows the given number of rows. */
    fun RecyclerView.rows(count: Int): List<View> {
        waitUntil { childCount == count && (adapter?.itemCount ?: 0) == count }
        return (0 until childCount).map { getChildAt(it) }
    }
}
