/*
 * Builds a vertical list of the preset category names. The names are read once from
 * DetailViewModel.categories, in the map's insertion order, and TagListAdapter draws each row.
 */
package com.briderix.hang.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.briderix.hang.tagadapter.DetailViewModel
import com.briderix.hang.tags.TagListAdapter
import com.prilator.tags.databinding.FragmentCategoryBinding

/**
 * The Categories page: lists the preset categories; a tap opens the category's lines.
 */
class CategoryFragment : Fragment() {

    companion object {
        fun newInstance() = CategoryFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentCategoryBinding.inflate(inflater, container, false)
        binding.rvCategoryList.layoutManager = LinearLayoutManager(context)
        binding.rvCategoryList.adapter = TagListAdapter().apply {
            // toTypedArray copies the keys into a new array when the view is created, so the list
            // shows Love, Travel, Food, Fitness, Nature; each re-created view builds its own
            // adapter.
            tags = DetailViewModel.categories.keys.toTypedArray()
        }
        return binding.root
    }
}
