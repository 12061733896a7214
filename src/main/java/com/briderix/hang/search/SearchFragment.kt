/*
 * Searches tags by substring and lets the user act on each result. search() reads matching custom
 * tags from tagDao, filters the preset categories held in DetailViewModel, and posts the merged
 * list to a LiveData that the view's observer pushes into a TagAdapter. The fragment is that
 * adapter's tag and favourite listener. Preset likes insert into or delete from favTagDao, while
 * custom likes flip the tag's liked flag and update its row through tagDao. Copy actions put the
 * tag text on the clipboard, and Instagram actions copy it before opening the app.
 */
package com.briderix.hang.search

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.briderix.hang.bdtr.FavTag
import com.briderix.hang.custag.TagListener
import com.briderix.hang.favtags.AppDatabase
import com.briderix.hang.fav.TagEditorDialog
import com.briderix.hang.taglist.TagItem
import com.briderix.hang.tagadapter.DetailViewModel
import com.briderix.hang.tagadapter.FavTagListener
import com.briderix.hang.tagadapter.TagAdapter
import com.briderix.hang.uximegma.copyToClipboard
import com.briderix.hang.tags.CusTag
import com.prilator.tags.databinding.FragmentSearchBinding
import kotlinx.coroutines.launch

class SearchFragment : Fragment(), TagListener, FavTagListener {

    /** Backing view binding; accessed only between onCreateView and onDestroyView. */
    private var _binding: FragmentSearchBinding? = null
    /**
     * The non-null assertion throws outside the onCreateView to onDestroyView window.
     */
    private val binding: FragmentSearchBinding get() = _binding!!

    /** Current merged search results; observed in onCreateView. */
    private val results = MutableLiveData<List<TagItem>>()

    companion object {
        fun newInstance() = SearchFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)

        // Blank or whitespace-only input shows a toast instead of running a search.
        binding.btnSearch.setOnClickListener {
            if (binding.etSearch.text.isNullOrBlank()) {
                Toast.makeText(context, "input the search tag", Toast.LENGTH_SHORT).show()
            } else {
                search(binding.etSearch.text.toString())
            }
        }

        binding.rvSearch.layoutManager = LinearLayoutManager(context)
        val adapter = TagAdapter().apply {
            tagListener = this@SearchFragment
            favListener = this@SearchFragment
        }
        binding.rvSearch.adapter = adapter

        // Search results submitted from search() arrive through this observer,
        // which is bound to the view lifecycle.
        results.observe(viewLifecycleOwner) { tagList ->
            adapter.items = tagList
            // The empty view shows only when a non-blank query found nothing; an empty list with a
            // blank field keeps it hidden.
            if (tagList.isNullOrEmpty() && !binding.etSearch.text.toString().isBlank()) {
                binding.emptyView.setVisibility(View.VISIBLE)
            } else {
                binding.emptyView.setVisibility(View.GONE)
            }
            adapter.notifyDataSetChanged()
        }

        // Handles the keyboard's search action or an Enter key event; keyEvent is null for plain
        // IME actions, hence the safe call. Returning true consumes the event even for blank
        // input, and false leaves other actions to the default handling.
        binding.etSearch.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER) {
                if (binding.etSearch.text.isNullOrBlank()) {
                    Toast.makeText(context, "input the search tag", Toast.LENGTH_SHORT).show()
                } else {
                    search(binding.etSearch.text.toString())
                }
                true
            } else {
                false
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view be collected while the fragment instance lives on.
        _binding = null
    }

    private fun search(inputTag: String) {
        // A detached fragment has no context, so the search is skipped silently.
        val context = context ?: return
        val db = AppDatabase.getDatabase(context)
        // Wrapping the input in % turns the query into a substring match, so "sun" becomes "%sun%"
        // and matches "sunset". A null result is treated as no matches.
        val custom = db.tagDao().searchTags("%$inputTag%") ?: emptyList()

        // Preset matches come first, followed by the user's own custom tags.
        val presets = DetailViewModel.categories.flatMap { (category, tags) ->
            tags.filter { it.contains(inputTag) }.map { FavTag(category, it) }
        }
        // Presets are matched with String.contains, which is case-sensitive by default, so "Sun"
        // does not match a preset "sunset".
        val merged = presets.map { TagItem(it) } + custom.map { TagItem(it) }

        // Assigning value must happen on the main thread; the observer receives it only while the
        // view lifecycle is at least started.
        results.value = merged
    }

    override fun onCopy(presetTag: FavTag) {
        val context = context ?: return
        // The category becomes the clip label and the content the clip text.
        context.copyToClipboard(presetTag.category, presetTag.content)
    }

    override fun onIns(presetTag: FavTag) {
        context?.let { it.copyToClipboard(presetTag.category, presetTag.content) }

        try {
            // setPackage limits the intent to the Instagram app; if that app is missing,
            // startActivity throws and the toast is shown, but the clipboard copy above has
            // already happened.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com"))
            intent.setPackage("com.instagram.android")
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "You should install Instagram App first", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onUnliked(presetTag: FavTag, position: Int) {
        // Preset likes live in fav_tag (favTagDao), the same table PresetTagAdapter queries for its
        // checked state.
        context?.let { AppDatabase.getDatabase(it).favTagDao().delete(presetTag) }
    }

    /**
     * Writing to fav_tag makes PresetTagAdapter rows show this text as checked on their next bind.
     */
    override fun onLiked(presetTag: FavTag, position: Int) {
        context?.let { AppDatabase.getDatabase(it).favTagDao().insertAll(presetTag) }
    }

    override fun onDelete(cusTag: CusTag, position: Int) {
        context?.let { AppDatabase.getDatabase(it).tagDao().deleteTag(cusTag) }
    }

    override fun onEdit(cusTag: CusTag) {
        // With no fragment manager, the editor dialog is not shown.
        fragmentManager?.let { manager ->
            TagEditorDialog.show(cusTag, manager)
        }
    }

    /**
     * The clip is built directly with the tag name as its label. The whole block, launch included,
     * is skipped when the fragment is detached.
     */
    override fun onIns(cusTag: CusTag) {
        context?.let { ctx ->
            (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText(cusTag.name, cusTag.content))

            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com"))
                intent.setPackage("com.instagram.android")
                startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(context, "You should install Instagram App first", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCopy(cusTag: CusTag) {
        context?.let { it.copyToClipboard(cusTag.name, cusTag.content) }
    }

    /**
     * The flag is set on the in-memory item before the coroutine persists the whole row.
     * lifecycleScope cancels the write if the fragment is destroyed first.
     */
    override fun onLiked(cusTag: CusTag, position: Int) {
        cusTag.liked = true
        lifecycleScope.launch {
            context?.let { AppDatabase.getDatabase(it).tagDao().updateTags(cusTag) }
        }
    }

    override fun onUnliked(cusTag: CusTag, position: Int) {
        cusTag.liked = false
        lifecycleScope.launch {
            context?.let { AppDatabase.getDatabase(it).tagDao().updateTags(cusTag) }
        }
    }
}
