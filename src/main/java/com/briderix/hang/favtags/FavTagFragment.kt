/*
 * Shows the tag list from TagListLoader in a RecyclerView and acts as the adapter's
 * TagActionListener. The loader's LiveData feeds the observer set up in onCreateView, which builds
 * a TagsAdapter on the first emission and swaps its items on later ones. The listener callbacks
 * open the editor dialog for a tapped tag or animate a row's removal.
 */
package com.briderix.hang.favtags

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.briderix.hang.fav.TagEditorDialog
import com.briderix.hang.taglist.TagListLoader
import com.briderix.hang.tags.CusTag
import com.briderix.hang.tags.TagsAdapter
import com.briderix.hang.tags.TagActionListener
import com.prilator.tags.databinding.FragmentFavTagBinding

class FavTagFragment : Fragment(), TagActionListener {


    private var _binding: FragmentFavTagBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * this getter throws.
     */
    private val binding get() = _binding!!

    override fun onCusTagSelected(cusTag: CusTag) {
        // Null when the fragment is not attached, and then a tap opens nothing.
        val fragmentManager: FragmentManager? = this.fragmentManager
        if (fragmentManager != null) {
            TagEditorDialog.show(cusTag, fragmentManager)
        }
    }

    override fun onItemLikedChanged(position: Int) {
        // An unliked row gets the same removal animation at its adapter position as a deleted one.
        binding.recyclerView.adapter?.notifyItemRemoved(position)
    }

    override fun onItemDeleted(position: Int) {
        binding.recyclerView.adapter?.notifyItemRemoved(position)
    }

    companion object {
        fun newInstance(): FavTagFragment {
            return FavTagFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentFavTagBinding.inflate(inflater, container, false)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // Rows fade in and out over 600 ms each.
        binding.recyclerView.itemAnimator = jp.wasabeef.recyclerview.animators.FadeInAnimator().apply {
            addDuration = 600
            removeDuration = 600
        }


        // Without a context no loader runs, so the list stays empty.
        val ctx = context ?: return binding.root  // context 可能为 null

        val loader = TagListLoader()
        val liveData = loader.loadMergedTags(ctx)

        // Observing with viewLifecycleOwner ends updates when the view is destroyed, so the
        // observer does not read binding after _binding is cleared.
        liveData.observe(viewLifecycleOwner) { tagItems ->
            if (binding.recyclerView.adapter == null) {
                val tagsAdapter = TagsAdapter().apply {
                    items = tagItems
                    listener = this@FavTagFragment
                }
                binding.recyclerView.adapter = tagsAdapter
            } else {
                val tagsAdapter = binding.recyclerView.adapter as TagsAdapter
                // A longer list notifies the new rows from the first place where it differs from the
                // old one. An equal or smaller list (a row unliked or deleted) redraws the whole list.
                val oldItems = tagsAdapter.items
                val oldItemCount = oldItems?.size ?: 0
                tagsAdapter.items = tagItems


                if (oldItemCount < (tagItems?.size ?: 0)) {
                    // Example: old [A, B, C] and new [A, X, B, C] first differ at index 1, giving
                    // notifyItemRangeInserted(1, 1); new [A, B, C, D] matches in all three old
                    // places, so start falls back to 3.
                    val start = (0 until oldItemCount).firstOrNull { oldItems!![it] != tagItems!![it] } ?: oldItemCount
                    tagsAdapter.notifyItemRangeInserted(start, tagItems!!.size - oldItemCount)
                } else {

                    tagsAdapter.notifyDataSetChanged()
                }



            }
        }

        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


}
