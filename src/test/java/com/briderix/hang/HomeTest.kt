/*
 * Checks HomeActivity's pager and tab buttons, the path from the category list to DetailActivity,
 * and DetailActivity's row buttons. Robolectric records started activities instead of running
 * them. So the tests read each one back with nextStartedActivity and build DetailActivity
 * themselves from the recorded intent. Likes on preset lines are checked in favTagDao, looked up
 * by the line's text.
 */
package com.briderix.hang

import android.content.Intent
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.briderix.hang.dtbyuikc.DetailActivity
import com.briderix.hang.uximegma.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class HomeTest : AppTest() {

    @Test
    fun tabTapAndSwipeKeepPagerButtonsAndTitleInStep() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val pager = home.findViewById<ViewPager>(R.id.view_pager)
        val title = home.findViewById<TextView>(R.id.tv_title)
        // The buttons are listed in pager order, so buttons[i] belongs to page i.
        val buttons = listOf(R.id.rb_category, R.id.rb_edit, R.id.rb_likes, R.id.rb_search)
            .map { home.findViewById<RadioButton>(it) }

        buttons[2].performClick()
        assertEquals(2, pager.currentItem)
        assertEquals("Favorite", title.text)
        assertEquals(listOf(false, false, true, false), buttons.map { it.isChecked })

        // Setting the page without smooth scrolling stands in for a swipe; the assertions that
        // follow straight away show that the buttons and title update at once.
        pager.setCurrentItem(1, false)
        assertEquals("Custom", title.text)
        assertEquals(listOf(false, true, false, false), buttons.map { it.isChecked })
    }

    @Test
    fun categoryTapOpensItsLinesAndALikeIsKept() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val categories = home.findViewById<RecyclerView>(R.id.rv_category_list)
        // The categories fill in after setup, so the test waits for the first row, which is Love.
        waitUntil { categories.childCount > 0 }
        assertEquals("Love", categories.getChildAt(0).findViewById<TextView>(R.id.tv_name).text)
        categories.getChildAt(0).performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, opened.component!!.className)
        // The category name is passed as the "name" extra; detailCopyAndInstagram builds the same
        // intent by hand.
        assertEquals("Love", opened.getStringExtra("name"))

        val detail = Robolectric.buildActivity(DetailActivity::class.java, opened).setup().get()
        // Each category shows three lines, and row 0 holds the first Love line.
        val rows = detail.findViewById<RecyclerView>(R.id.rv_tags_list).rows(3)
        val line = rows[0].findViewById<TextView>(R.id.tv_content).text.toString()
        assertEquals("#love #instagood #photooftheday #happy #cute", line)

        rows[0].findViewById<CheckBox>(R.id.btn_liked).performClick()
        // A like stores the line together with its category, and a second click removes it.
        assertEquals("Love", db.favTagDao().findByContent(line)!!.category)
        rows[0].findViewById<CheckBox>(R.id.btn_liked).performClick()
        assertNull(db.favTagDao().findByContent(line))
    }

    @Test
    fun detailCopyAndInstagram() {
        val intent = Intent(app, DetailActivity::class.java).putExtra("name", "Food")
        val detail = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        val row = detail.findViewById<RecyclerView>(R.id.rv_tags_list).rows(3)[1]
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)

        row.findViewById<android.view.View>(R.id.btn_copy).performClick()
        // Copy puts the line in as the clipboard's first item.
        assertEquals("#foodporn #homemade #dinner #lunch #breakfast", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("Copied", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        row.findViewById<android.view.View>(R.id.btn_ins).performClick()
        // Without an activity check the launch is recorded with its target package.
        assertEquals("com.instagram.android", shadowOf(detail).nextStartedActivity.`package`)

        // checkActivities(true) makes startActivity throw for intents that no activity resolves,
        // so the next tap takes the not-installed path; the clip copied earlier remains.
        shadowOf(app).checkActivities(true)
        row.findViewById<android.view.View>(R.id.btn_ins).performClick()
        assertEquals("You should install Instagram App first", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertNotNull(clipboard.primaryClip)
    }
}
