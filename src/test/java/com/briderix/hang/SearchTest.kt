/*
 * Robolectric tests of HomeActivity's search tab, driven as a user would drive it. Text goes into
 * et_search, btn_search is clicked, and the rows of rv_search are read and clicked. The Room DAOs
 * are then checked for the writes those clicks make, with likes polled through waitUntil before
 * they are read back. The search helper builds the activity once per test and reuses it for every
 * later search in that test. Later results therefore land in the same RecyclerView and can rebind
 * row views that an earlier search used.
 */
package com.briderix.hang

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briderix.hang.tags.CusTag
import com.briderix.hang.uximegma.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class SearchTest : AppTest() {

    private lateinit var home: HomeActivity

    /**
     * The first call builds and resumes HomeActivity and clicks rb_search to reach the tab; later
     * calls in the same test only retype and resubmit. JUnit makes a new instance per test method,
     * so each test starts with a fresh activity.
     */
    private fun search(text: String): RecyclerView {
        if (!::home.isInitialized) {
            home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            home.findViewById<RadioButton>(R.id.rb_search).performClick()
        }
        home.findViewById<EditText>(R.id.et_search).setText(text)
        home.findViewById<View>(R.id.btn_search).performClick()
        return home.findViewById(R.id.rv_search)
    }

    @Test
    fun findsPresetLinesThenCustomGroups() {
        // Only Coast's content holds beach, so the two rows are one preset line followed by Coast;
        // City has no match.
        db.tagDao().insertTags(CusTag("Coast", "#waves #beach #surf", false), CusTag("City", "#streets", false))
        val rows = search("beach").rows(2)
        assertEquals("#beach #mountains #roadtrip #backpacking #passport", rows[0].findViewById<TextView>(R.id.tv_content).text)
        assertEquals("Coast", rows[1].findViewById<TextView>(R.id.tv_name).text)
        assertEquals(View.GONE, home.findViewById<View>(R.id.empty_view).visibility)

        // The keyboard's Done key sends no key event; it leaves the results as they are.
        home.findViewById<EditText>(R.id.et_search).onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("Coast", rows[1].findViewById<TextView>(R.id.tv_name).text)
    }

    @Test
    fun blankInputAsksForATagAndNoResultShowsTheEmptyView() {
        search("   ")
        assertEquals("input the search tag", ShadowToast.getTextOfLatestToast())

        // A query with a leading # that matches nothing leaves no rows, and then empty_view turns
        // visible.
        search("#nothingmatches").rows(0)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.empty_view).visibility)
    }

    @Test
    fun resultRowsDeleteGroupsAndLikeLines() {
        db.tagDao().insertTags(CusTag("Cakes", "#cake #bakery", false))
        val rows = search("cake").rows(2)

        // Row 0 is a preset line; liking it stores a FavTag under that line's category, Food.
        rows[0].findViewById<CheckBox>(R.id.btn_liked).performClick()
        waitUntil { db.favTagDao().findByContent("#dessert #cake #chocolate #baking #sweettooth") != null }
        assertEquals("Food", db.favTagDao().findByContent("#dessert #cake #chocolate #baking #sweettooth")!!.category)

        rows[1].findViewById<View>(R.id.btn_ins).performClick()
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("#cake #bakery", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("com.instagram.android", shadowOf(home).nextStartedActivity.`package`)

        // This is checked without waitUntil, so the group must be gone from the database by the
        // time the click returns.
        rows[1].findViewById<View>(R.id.btn_delete).performClick()
        assertNull(db.tagDao().findTag("Cakes"))
    }

    @Test
    fun aLikeInALaterSearchLikesOnlyItsOwnRow() {
        db.tagDao().insertTags(CusTag("Morning", "#sunrise #coffee", false), CusTag("Pets", "#dog #puppy", false))
        val sunrise = "#sea #ocean #clouds #sunrise #earth"
        val likes = search("sunrise").rows(2).map { it.findViewById<CheckBox>(R.id.btn_liked) }
        // One click on each row likes both the preset line and Morning; the second round below
        // unlikes both, and the FavTag removal is read back at once.
        likes.forEach { it.performClick() }
        waitUntil { db.favTagDao().findByContent(sunrise) != null && db.tagDao().findTag("Morning")!!.liked }
        likes.forEach { it.performClick() }
        assertNull(db.favTagDao().findByContent(sunrise))

        // Each later row reuses the view of the row liked and unliked above.
        search("dog").rows(1)[0].findViewById<CheckBox>(R.id.btn_liked).performClick()
        waitUntil { db.tagDao().findTag("Pets")!!.liked }
        // Neither later search matches sunrise or Morning. If a reused row view still acted on the
        // data it was first bound to, these clicks would like Morning or re-add the sunrise line,
        // and the two asserts below rule that out.
        search("#fitness").rows(2).forEach { it.findViewById<CheckBox>(R.id.btn_liked).performClick() }
        waitUntil { db.favTagDao().findByContent("#fitness #gym #workout #fit #training") != null }
        assertFalse(db.tagDao().findTag("Morning")!!.liked)
        assertNull(db.favTagDao().findByContent(sunrise))
    }
}
