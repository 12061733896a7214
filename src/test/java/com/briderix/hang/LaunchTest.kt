/*
 * MainActivity's three buttons each start an intent, which Robolectric records instead of
 * launching. nextStartedActivity takes them back in click order, so each block reads the intent
 * its own click produced. The buttons are rate, share and home, and home also finishes the
 * activity.
 */
package com.briderix.hang

import android.content.Intent
import android.net.Uri
import com.briderix.hang.custag.MainActivity
import com.briderix.hang.uximegma.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LaunchTest : AppTest() {

    @Test
    fun launchButtonsStartTheirIntents() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val launched = shadowOf(activity)

        activity.findViewById<android.view.View>(R.id.btn_rate).performClick()
        val rate = launched.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("com.android.vending", rate.`package`)
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.prilator.tags"), rate.data)

        activity.findViewById<android.view.View>(R.id.btn_share).performClick()
        val chooser = launched.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share intent arrives wrapped in a chooser under EXTRA_INTENT; this
        // getParcelableExtra overload is deprecated in newer APIs in favor of the typed one.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        // Only the end of the share text is checked, so any wording before the store link can
        // change.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.prilator.tags"))

        activity.findViewById<android.view.View>(R.id.btn_home).performClick()
        assertEquals(HomeActivity::class.java.name, launched.nextStartedActivity.component!!.className)
        // Going home also finishes MainActivity.
        assertTrue(activity.isFinishing)
    }
}
