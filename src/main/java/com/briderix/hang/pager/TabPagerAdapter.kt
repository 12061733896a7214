/*
 * Supplies a four-tab pager: the FragmentManager-backed adapter reports four pages and builds a
 * new fragment for each position through that fragment's factory, in the order category, editor,
 * favourite tags, search.
 */
package com.briderix.hang.pager

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.briderix.hang.category.CategoryFragment
import com.briderix.hang.editor.EditorFragment
import com.briderix.hang.favtags.FavTagFragment
import com.briderix.hang.search.SearchFragment

class TabPagerAdapter(
    private val context: Context,
    fm: FragmentManager
) : FragmentPagerAdapter(fm) {
    private var titles: Array<String> = arrayOf()

    /**
     * Must match the positions handled in getItem(); positions 0 to 3 each give a different fragment.
     */
    override fun getCount(): Int {
        return 4   //  标签数量
    }


    override  fun getItem(position: Int): Fragment {
        // Position picks the tab; any value outside 0 to 3 falls back to a new editor page, the
        // same result as position 1.
        return when (position) {
            0 -> {
                CategoryFragment.newInstance()
            }
            1 -> {
                EditorFragment.newInstance()
            }
            2 -> {
                FavTagFragment.newInstance()
            }
            3 -> {
                SearchFragment.newInstance()
            }
            else -> {
                return EditorFragment.newInstance()
            }
        }
    }
}
