/*
 * Binds a mixed list of TagItem rows to two row layouts, chosen by the runtime type of each item's
 * data: FavTag data gets ItemFavTagBinding and CusTag data gets ItemCusTagBinding. getItemViewType
 * picks the type code, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills
 * it and wires its buttons. Un-liking and deleting write through AppDatabase DAOs and report the
 * row position to the optional listener. The adapter itself never changes items or calls a notify
 * method.
 */
package com.briderix.hang.tags

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briderix.hang.bdtr.FavTag
import com.briderix.hang.favtags.AppDatabase
import com.briderix.hang.taglist.TagItem
import com.briderix.hang.uximegma.addClickScale
import com.briderix.hang.uximegma.copyToClipboard
import com.prilator.tags.databinding.ItemCusTagBinding
import com.prilator.tags.databinding.ItemFavTagBinding

class TagsAdapter : RecyclerView.Adapter<TagsAdapter.BaseTagViewHolder>() {
    /**
     * These type codes are returned by getItemViewType and matched in onCreateViewHolder, so the
     * two values must stay distinct.
     */
    private var presetViewType = 0
    private val cusTagViewType = 1
    /**
     * Null counts as empty: getItemCount returns 0 and onBindViewHolder returns early.
     */
    var items: List<TagItem>? = null
    /**
     * When null, un-like and delete still write to the database but nobody is told, and the edit
     * button does nothing.
     */
    var listener: TagActionListener? = null



    inner class PresetViewHolder(val binding: ItemFavTagBinding) : BaseTagViewHolder(binding.root)
    inner class CusTagViewHolder(val binding: ItemCusTagBinding) : BaseTagViewHolder(binding.root)

    /**
     * Any data that is not a FavTag, including a missing item, maps to cusTagViewType, so such
     * rows are bound by the CusTag branch.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items?.get(position)
        return when (item?.data) {
            is FavTag -> presetViewType
            is CusTag -> cusTagViewType
            else -> cusTagViewType
        }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: BaseTagViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = items?.get(position) ?: return
        if (holder is PresetViewHolder) {
            val context = holder.binding.root.context
            // The cast relies on getItemViewType, which gives the preset type only to FavTag data.
            val favTag = item.data as FavTag
            holder.binding.apply {
                tvContent.text = favTag.content
                // Detach the recycled row's listener so restoring the state does not fire it
                btnLiked.setOnCheckedChangeListener(null)
                // Set the initial state of the switch button
                btnLiked.isChecked = true
                // Any change of the switch button removes the tag from the database
                btnLiked.setOnCheckedChangeListener { switchButton, liked ->
                    AppDatabase.getDatabase(context).favTagDao().delete(favTag)
                    // position is the value captured when the row was bound, not re-read from the
                    // holder at click time.
                    listener?.onItemLikedChanged(position)
                }
                // Copy the tag, then open Instagram if it is installed
                btnIns.setOnClickListener {
                    if (context != null) {
                        context.copyToClipboard(favTag.category, favTag.content)
                    }
                    // setPackage limits the intent to the Instagram app, so if that app is absent
                    // startActivity throws ActivityNotFoundException. The empty catch swallows it,
                    // and the clipboard copy has already happened by then.
                    try {
                        if (context != null) {
                            val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com"))
                            appIntent.setPackage("com.instagram.android")
                            context.startActivity(appIntent)
                        }
                    } catch (e: Exception) {}
                }
                btnCopy.setOnClickListener {
                    if (context != null) {
                        context.copyToClipboard(favTag.category, favTag.content)
                    }
                }

                btnCopy.addClickScale()
                btnIns.addClickScale()
                btnLiked.addClickScale()
            }
        } else if (holder is CusTagViewHolder) {
            val context = holder.binding.root.context
            // The CusTag branch casts all data that reaches it, since getItemViewType sends every
            // non-FavTag item here.
            val cusTag = item.data as CusTag
            holder.binding.apply {
                tvContent.text = cusTag.content
                tvName.text = cusTag.name
                // Detach the recycled row's listener so restoring the state does not fire it
                btnLiked.setOnCheckedChangeListener(null)
                // The switch always starts checked, so any tap turns it off and fires the listener
                // below.
                btnLiked.isChecked = true
                // The new checked state is ignored, and any toggle writes liked = false.
                btnLiked.setOnCheckedChangeListener { switchButton, liked ->
                    AppDatabase.getDatabase(context).tagDao().updateTags(cusTag.apply { this.liked = false })
                    listener?.onItemLikedChanged(position) // Notify the listener about the unliked item
                }
                // Copy the tag, then open Instagram if it is installed
                btnIns.setOnClickListener {
                    if (context != null) {
                        context.copyToClipboard(cusTag.name, cusTag.content)
                    }
                    try {
                        if (context != null) {
                            val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com"))
                            appIntent.setPackage("com.instagram.android")
                            context.startActivity(appIntent)
                        }
                    } catch (e: Exception) {}
                }
                btnCopy.setOnClickListener {
                    if (context != null) {
                        context.copyToClipboard(cusTag.name, cusTag.content)
                    }
                }
                // The listener hears first, with the bind-time position, and the DAO delete runs
                // afterwards on the same CusTag object held in items.
                btnDelete.setOnClickListener {
                    listener?.onItemDeleted(position)
                    AppDatabase.getDatabase(context).tagDao().deleteTag(cusTag)
                }
                btnEdit.setOnClickListener {
                    // The CusTag object itself is passed, so changes the receiver makes to its
                    // fields show through items.
                    listener?.onCusTagSelected(cusTag)
                }
                btnCopy.addClickScale()
                btnIns.addClickScale()
                btnLiked.addClickScale()
                btnEdit.addClickScale()
                btnDelete.addClickScale()
            }
        }
    }

    /**
     * The else branch uses the CusTag layout, the same fallback as getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseTagViewHolder {
        return when (viewType) {
            presetViewType -> {
                val binding = ItemFavTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PresetViewHolder(binding)
            }
            cusTagViewType -> {
                val binding = ItemCusTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CusTagViewHolder(binding)
            }
            else -> {
                val binding = ItemCusTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CusTagViewHolder(binding)
            }
        }
    }


    /**
     * Common supertype that lets one adapter hold both row holders; onBindViewHolder tells them
     * apart with is checks.
     */
    open inner class BaseTagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
