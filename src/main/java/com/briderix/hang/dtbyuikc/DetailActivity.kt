/*
 * Shows the hashtag lines of one category and acts on each line through TagActionListener. Liking
 * inserts a FavTag row and unliking deletes one. Copying and sharing pass the category name as the
 * label.
 */
package com.briderix.hang.dtbyuikc

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.briderix.hang.bdtr.FavTag
import com.briderix.hang.favtags.AppDatabase
import com.briderix.hang.search.PresetTagAdapter
import com.briderix.hang.search.TagActionListener
import com.briderix.hang.tagadapter.DetailViewModel
import com.briderix.hang.uximegma.copyToClipboard
import com.briderix.hang.uximegma.shareToInstagram
import com.prilator.tags.databinding.ActivityDetailBinding

/**
 * One preset category's lines, named by the "name" extra. A liked line is kept in fav_tag with
 * its category.
 */
class DetailActivity : AppCompatActivity(), TagActionListener {

    private lateinit var binding: ActivityDetailBinding
    /**
     * Set in onCreate before the adapter exists, so every listener callback below sees the current
     * category.
     */
    private lateinit var category: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        category = intent.getStringExtra("name") ?: ""
        binding.tvTitle.text = category
        val tags = ViewModelProvider(this).get(DetailViewModel::class.java).tags(category)
        binding.rvTagsList.layoutManager = LinearLayoutManager(this)
        // The spread into arrayOf copies the lines, so the adapter works on its own array.
        binding.rvTagsList.adapter = PresetTagAdapter(arrayOf(*tags), this)
    }

    /**
     * Unliking removes by content alone in FavTagDao_Impl. The same line liked under another
     * category is therefore deleted too.
     */
    override fun setLiked(liked: Boolean, value: String) {
        val dao = AppDatabase.getDatabase(this).favTagDao()
        if (liked) {
            dao.insertAll(FavTag(category, value))
        } else {
            dao.delete(FavTag(category, value))
        }
    }

    override fun copyTag(value: String) {
        copyToClipboard(category, value)
    }

    override fun openInstagram(value: String) {
        shareToInstagram(category, value)
    }
}
