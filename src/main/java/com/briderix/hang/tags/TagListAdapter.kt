/*
 * Shows an array of tag strings as a list with one ItemTagBinding row per string, and a tap on a
 * row opens DetailActivity with that string as the "name" extra. tags is a plain property, and
 * assigning it does not notify the adapter of the change.
 */
package com.briderix.hang.tags

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briderix.hang.dtbyuikc.DetailActivity
import com.prilator.tags.databinding.ItemTagBinding

class TagListAdapter : RecyclerView.Adapter<TagListAdapter.TagViewHolder>() {

    var tags: Array<String> = emptyArray()

    private fun openDetail(tag:String, view: View) {
        val context = view.context
        val intentDetail = Intent(context, DetailActivity::class.java)
        intentDetail.putExtra("name",tag)
        context.startActivity(intentDetail)
    }
    inner class TagViewHolder(val binding: ItemTagBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = tags[position]
        holder.binding.tvName.text = tag
        /**
         * The lambda captures the string, not the position, so a click opens whichever tag was
         * bound to the row at that time.
         */
        holder.itemView.setOnClickListener { view-> openDetail(tag, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val binding = ItemTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TagViewHolder(binding)
    }

    override fun getItemCount(): Int = tags.size

}
