/*
 * Lists the user's custom hashtag groups from cus_tag and forwards each row action to the DAO or
 * to a helper. Copy and Instagram share use the group's name and content. Add and edit open
 * TagEditorDialog, while delete, like and unlike write to the table. Writes are never pushed into
 * the adapter directly; the LiveData from observeAllTags re-emits after each change and replaces
 * the whole list.
 */
package com.briderix.hang.editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.briderix.hang.custag.TagAdapter
import com.briderix.hang.custag.TagListener
import com.briderix.hang.fav.TagEditorDialog
import com.briderix.hang.favtags.AppDatabase
import com.briderix.hang.tags.CusTag
import com.briderix.hang.uximegma.copyToClipboard
import com.briderix.hang.uximegma.shareToInstagram
import com.prilator.tags.databinding.FragmentEditorBinding

/**
 * The Custom page: every custom group, refreshed from cus_tag whenever it changes.
 */
class EditorFragment : Fragment(), TagListener {

    /**
     * The adapter is created with the fragment rather than with the view, so a re-created view is
     * given the same adapter and the last list it received.
     */
    private val adapter = TagAdapter().also { it.listener = this }

    companion object {
        fun newInstance() = EditorFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentEditorBinding.inflate(inflater, container, false)
        binding.rvCusTagList.layoutManager = LinearLayoutManager(context)
        binding.rvCusTagList.adapter = adapter
        binding.btnAdd.setOnClickListener { TagEditorDialog.show(parentFragmentManager) }

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so
        // re-creating the view does not leave two live observers.
        AppDatabase.getDatabase(inflater.context).tagDao().observeAllTags()
            .observe(viewLifecycleOwner) { tags ->
                adapter.tags = tags
                adapter.notifyDataSetChanged()
            }
        return binding.root
    }

    /**
     * Looked up on each use through requireContext, which throws if the fragment is no longer
     * attached.
     */
    private val tagDao get() = AppDatabase.getDatabase(requireContext()).tagDao()

    override fun onCopy(tag: CusTag) {
        requireContext().copyToClipboard(tag.name, tag.content)
    }

    override fun onDelete(tag: CusTag, position: Int) {
        tagDao.deleteTag(tag)
    }

    override fun onEdit(tag: CusTag) {
        TagEditorDialog.show(tag, parentFragmentManager)
    }

    override fun onIns(tag: CusTag) {
        requireContext().shareToInstagram(tag.name, tag.content)
    }

    override fun onLiked(tag: CusTag, position: Int) {
        // The row's own object is changed in place before the update, so it shows the new state
        // even before the table re-emits.
        tagDao.updateTags(tag.apply { liked = true })
    }

    override fun onUnliked(tag: CusTag, position: Int) {
        tagDao.updateTags(tag.apply { liked = false })
    }
}
