/*
 * Exercises custom tag groups through HomeActivity's Custom and Favorite pages and checks both the
 * RecyclerView rows and the database behind them. Groups are entered through the dialog held under
 * the tag EditorDialog, whose name_input, tags_input and save_button views are those of
 * TagEditorBinding. save fills both fields and clicks the button, and the tests then assert on
 * toasts, rows or tagDao. Likes are confirmed by waiting on the database flag, because a click
 * alone does not finish the write. Several tests recycle row views on purpose, to check that a
 * reused row acts only on its own group.
 */
package com.briderix.hang

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briderix.hang.bdtr.FavTag
import com.briderix.hang.fav.TagEditorDialog
import com.briderix.hang.tags.CusTag
import com.briderix.hang.uximegma.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class CustomGroupsTest : AppTest() {

    /**
     * setup runs the activity through create, start and resume, so its pages begin loading their
     * lists.
     */
    private fun home(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    private fun HomeActivity.customList(): RecyclerView {
        // rb_edit moves the pager to the Custom page, where rv_cus_tag_list lives.
        findViewById<RadioButton>(R.id.rb_edit).performClick()
        return findViewById(R.id.rv_cus_tag_list)
    }

    /**
     * Once the dialog is dismissed, findFragmentByTag returns null and the cast throws, so tests
     * call this only while the dialog is open.
     */
    private fun HomeActivity.editor(): TagEditorDialog =
        supportFragmentManager.findFragmentByTag("EditorDialog") as TagEditorDialog

    private fun TagEditorDialog.save(name: String, tags: String) {
        val view = requireView()
        view.findViewById<EditText>(R.id.name_input).setText(name)
        view.findViewById<EditText>(R.id.tags_input).setText(tags)
        // requireView throws once the dialog is gone, which is why refused saves must leave the
        // dialog open for the next attempt.
        view.findViewById<View>(R.id.save_button).performClick()
    }

    @Test
    fun addedGroupIsListed() {
        val home = home()
        val list = home.customList()
        home.findViewById<View>(R.id.btn_add).performClick()
        home.editor().save("Summer", "#sun #beach")

        // rows(1) waits until the new row is shown, so the insert has finished before the database
        // is queried.
        val row = list.rows(1)[0]
        assertEquals("Summer", row.findViewById<TextView>(R.id.tv_name).text)
        assertEquals("#sun #beach", db.tagDao().findTag("Summer")!!.content)
        // A successful save dismisses the dialog.
        assertNull(home.supportFragmentManager.findFragmentByTag("EditorDialog"))
    }

    @Test
    fun editorRefusesEmptyFieldsAndATakenName() {
        // Inserted before the activity is built, so the name is already taken when the editor
        // checks it.
        db.tagDao().insertTags(CusTag("Taken", "#x", false))
        val home = home()
        home.customList()
        home.findViewById<View>(R.id.btn_add).performClick()
        val editor = home.editor()

        // The refusals are tried in order: empty name, then empty tags, then a taken name; each
        // refusal only leaves a toast.
        editor.save("", "#a")
        assertEquals("You should input group name", ShadowToast.getTextOfLatestToast())
        editor.save("New", "")
        assertEquals("You should input some tags", ShadowToast.getTextOfLatestToast())
        editor.save("Taken", "#a")
        assertEquals("This group name is existed", ShadowToast.getTextOfLatestToast())

        assertTrue(editor.isAdded)
        assertNull(db.tagDao().findTag("New"))
        // The refused save did not overwrite the existing group's tags.
        assertEquals("#x", db.tagDao().findTag("Taken")!!.content)
    }

    @Test
    fun editChangesTheGroupAndDeleteRemovesIt() {
        db.tagDao().insertTags(CusTag("Trip", "#old", false), CusTag("Other", "#o", false))
        val home = home()
        val list = home.customList()

        // Row 0 is Trip, the first group inserted.
        list.rows(2)[0].findViewById<View>(R.id.btn_edit).performClick()
        val editor = home.editor()
        assertEquals("Trip", editor.requireView().findViewById<EditText>(R.id.name_input).text.toString())
        // Saving under the group's own name updates it; only a new group is refused for a taken
        // name.
        editor.save("Trip", "#new")
        assertEquals("#new", db.tagDao().findTag("Trip")!!.content)
        editor.save("Other", "#new")

        list.rows(2)[0].findViewById<View>(R.id.btn_delete).performClick()
        assertNull(db.tagDao().findTag("Trip"))
        assertEquals("Other", list.rows(1)[0].findViewById<TextView>(R.id.tv_name).text)
    }

    @Test
    fun likedGroupShowsOnFavoritePageUntilUnlikedAndAgainWhenLikedAgain() {
        db.tagDao().insertTags(CusTag("Party", "#party #fun", false), CusTag("Trip", "#go", false))
        val home = home()
        home.customList().rows(2)[0].findViewById<CheckBox>(R.id.btn_liked).performClick()
        // The like is written off the click, so the test waits for the database flag before
        // switching pages.
        waitUntil { db.tagDao().findTag("Party")!!.liked }

        home.findViewById<RadioButton>(R.id.rb_likes).performClick()
        val favorites = home.findViewById<RecyclerView>(R.id.recycler_view)
        val row = favorites.rows(1)[0]
        assertEquals("Party", row.findViewById<TextView>(R.id.tv_name).text)

        row.findViewById<CheckBox>(R.id.btn_liked).performClick()
        assertFalse(db.tagDao().findTag("Party")!!.liked)
        // rows(0) waits until the unliked group has left the favorites list.
        favorites.rows(0)

        // Liking again, then one more group: the second new row reuses the unliked row's view.
        home.customList().rows(2)[0].findViewById<CheckBox>(R.id.btn_liked).performClick()
        waitUntil { db.tagDao().findTag("Party")!!.liked }
        home.customList().rows(2)[1].findViewById<CheckBox>(R.id.btn_liked).performClick()
        waitUntil { db.tagDao().findTag("Trip")!!.liked }
        home.findViewById<RadioButton>(R.id.rb_likes).performClick()
        // The favorites are listed in the order Party, then Trip.
        assertEquals(listOf("Party", "Trip"), favorites.rows(2).map { it.findViewById<TextView>(R.id.tv_name).text.toString() })
        assertTrue(db.tagDao().findTag("Party")!!.liked)

        // Liked again while Trip is listed, Party gets its own row above Trip's.
        favorites.rows(2)[0].findViewById<CheckBox>(R.id.btn_liked).performClick()
        // Unliking Party leaves only Trip's row before Party is liked again.
        favorites.rows(1)
        home.customList().rows(2)[0].findViewById<CheckBox>(R.id.btn_liked).performClick()
        waitUntil { db.tagDao().findTag("Party")!!.liked }
        home.findViewById<RadioButton>(R.id.rb_likes).performClick()
        assertEquals(listOf("Party", "Trip"), favorites.rows(2).map { it.findViewById<TextView>(R.id.tv_name).text.toString() })
    }

    @Test
    fun aLikeLikesOnlyItsOwnGroupWhenTheRowIsReused() {
        db.tagDao().insertTags(CusTag("Alpha", "#a", false), CusTag("Beta", "#b", false))
        val home = home()
        val list = home.customList()
        // Liking and then unliking Beta, deleting Alpha and adding Cats puts Cats at index 1,
        // where Beta's row view was used; the like must reach Cats while Beta stays unliked.
        list.rows(2)[1].findViewById<CheckBox>(R.id.btn_liked).performClick()
        waitUntil { db.tagDao().findTag("Beta")!!.liked }
        list.rows(2)[1].findViewById<CheckBox>(R.id.btn_liked).performClick()
        list.rows(2)[0].findViewById<View>(R.id.btn_delete).performClick()
        list.rows(1)
        home.findViewById<View>(R.id.btn_add).performClick()
        home.editor().save("Cats", "#cat")

        list.rows(2)[1].findViewById<CheckBox>(R.id.btn_liked).performClick()
        waitUntil { db.tagDao().findTag("Cats")!!.liked }
        assertFalse(db.tagDao().findTag("Beta")!!.liked)
    }

    @Test
    fun favoriteRowsEditAndDeleteGroupsAndUnlikePresetLines() {
        // Trip is created already liked, so the favorite page lists it in row 0 next to the preset
        // line Food in row 1.
        db.tagDao().insertTags(CusTag("Trip", "#go", true))
        db.favTagDao().insertAll(FavTag("Food", "#food"))
        val home = home()
        home.findViewById<RadioButton>(R.id.rb_likes).performClick()
        val favorites = home.findViewById<RecyclerView>(R.id.recycler_view)
        val rows = favorites.rows(2)

        rows[0].findViewById<View>(R.id.btn_edit).performClick()
        // Edit on a favorites row opens the same editor, filled with the group's tags.
        assertEquals("#go", home.editor().requireView().findViewById<EditText>(R.id.tags_input).text.toString())

        rows[1].findViewById<CheckBox>(R.id.btn_liked).performClick()
        // Unliking a preset line deletes its favTag record instead of clearing a flag.
        assertNull(db.favTagDao().findByContent("#food"))
        favorites.rows(1)[0].findViewById<View>(R.id.btn_delete).performClick()
        assertNull(db.tagDao().findTag("Trip"))
        // Deleting the group from the favorites page removes it from the database and from the
        // list.
        favorites.rows(0)
    }
}
