package com.briderix.hang.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briderix.hang.favtags.AppDatabase
import com.briderix.hang.uximegma.addClickScale
import com.prilator.tags.databinding.ItemFavTagBinding

/**
 * Lists preset tag strings. A null array gives zero rows, and a null entry binds as empty text.
 */
class PresetTagAdapter(
    private val values: Array<String?>?,
    private val listener: TagActionListener?
) : RecyclerView.Adapter<PresetTagAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemFavTagBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return values?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemFavTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val value = values?.get(position) ?: ""

        holder.binding.tvContent.text = value

        // Detach the listener of a recycled row so restoring the state does not report a change.
        holder.binding.btnLiked.setOnCheckedChangeListener(null)
        // The liked state reflects whether favTagDao holds this exact text, and it is queried on
        // every bind.
        holder.binding.btnLiked.isChecked = AppDatabase.getDatabase(holder.itemView.context)
            .favTagDao().findByContent(value) != null
        // The value is captured on each bind, so a recycled row reports its current tag.
        holder.binding.btnLiked.setOnCheckedChangeListener { _, isChecked ->
            onLikeChanged(value, holder, isChecked)
        }

        holder.binding.btnCopy.setOnClickListener { view -> onCopyClick(value, view) }

        holder.binding.btnIns.setOnClickListener { view -> onInstagramClick(value, view) }

        // Scale feedback on the row's three action buttons.
        holder.binding.btnCopy.addClickScale()
        holder.binding.btnIns.addClickScale()
        holder.binding.btnLiked.addClickScale()
    }

    private fun onLikeChanged(value: String, holder: ViewHolder, isChecked: Boolean) {
        // Both checking and unchecking reach the listener. A null listener drops the change
        // silently.
        listener?.setLiked(isChecked, value)
        // The like animation plays only when the tag gets checked.
        if (isChecked) {
            holder.binding.likeAnimation.addAnimatorListener(AnimationVisibilityListener(holder))
            holder.binding.likeAnimation.setVisibility(View.VISIBLE)
            holder.binding.likeAnimation.playAnimation()
        }
    }

    private fun onCopyClick(value: String, view: View) {
        listener?.copyTag(value)
    }

    private fun onInstagramClick(value: String, view: View) {
        listener?.openInstagram(value)
    }
}
