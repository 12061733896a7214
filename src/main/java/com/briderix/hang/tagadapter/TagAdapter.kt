/*
 * Shows a mixed list of tag items in a RecyclerView and picks one of two row layouts by the type
 * of each item's data. CusTag rows get copy, insert, edit, delete and like controls that report to
 * tagListener. FavTag rows get copy, insert and like controls that report to favListener.
 * getItemViewType and onCreateViewHolder must agree on the numbers 0 and 1, because
 * onBindViewHolder casts the holder on that basis. Checking like plays an animation first and
 * reports only when it ends, while unchecking reports at once.
 */
package com.briderix.hang.tagadapter

import android.animation.Animator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.briderix.hang.custag.TagListener
import com.briderix.hang.favtags.AppDatabase
import com.briderix.hang.taglist.TagItem
import com.briderix.hang.uximegma.addClickScale
import com.briderix.hang.tags.CusTag
import com.briderix.hang.bdtr.FavTag
import com.prilator.tags.databinding.ItemCusTagBinding
import com.prilator.tags.databinding.ItemFavTagBinding

/**
 * A simple recyclerview adapter
 */
class TagAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list is shown as zero rows.
     */
    var items: List<TagItem>? = null
    var tagListener: TagListener? = null
    var favListener: FavTagListener? = null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 selects the CusTag layout. Any other data, including a null item, gets type 1 and
        // so a FavViewHolder.
        return if (items?.get(position)?.data is CusTag) 0 else 1
    }

    /**
     * The position bound here is captured by every callback below and reported as it stood at bind
     * time.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val data = items?.get(position)?.data
        if (data is CusTag) {
            // The cast holds because getItemViewType gave 0 for CusTag data and onCreateViewHolder
            // built a CusViewHolder for 0.
            val hd = holder as CusViewHolder
            val tag  = data
            hd.binding.apply {
                tvName.text = tag.name
                tvContent.text = tag.content

                // drop the listener of a recycled holder before restoring the checked state
                btnLiked.setOnCheckedChangeListener(null)
                btnLiked.isChecked = tag.liked
                btnLiked.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        // Clearing first stops listeners from earlier likes on this reused row
                        // from stacking up and reporting the same like more than once.
                        hd.binding.likeAnimation.removeAllAnimatorListeners()
                        hd.binding.likeAnimation.addAnimatorListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                                // The button is hidden while the animation plays in its place.
                                hd.binding.btnLiked.visibility = View.INVISIBLE
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                hd.binding.btnLiked.visibility = View.VISIBLE
                                hd.binding.likeAnimation.visibility = View.INVISIBLE
                                // The like is reported only when the animation ends.
                                // onAnimationCancel is empty, so a cancelled animation reports
                                // nothing.
                                tagListener?.onLiked(tag, position)
                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }
                        })
                        hd.binding.likeAnimation.visibility = View.VISIBLE
                        hd.binding.likeAnimation.playAnimation()
                    } else {
                        // Unchecking skips the animation and reports immediately.
                        tagListener?.onUnliked(tag, position)
                    }
                }

                btnCopy.setOnClickListener {
                    tagListener?.onCopy(tag)
                }

                btnEdit.setOnClickListener {
                    tagListener?.onEdit(tag)
                }

                btnDelete.setOnClickListener {
                    tagListener?.onDelete(tag, position)
                }

                btnIns.setOnClickListener {
                    tagListener?.onIns(tag)
                }

                // Every bind reapplies the click-scale effect to all five controls of the row.
                val list = listOf(btnCopy, btnIns,btnLiked, btnEdit, btnDelete)
                for (i in list) {
                    i.addClickScale()
                }
            }
        } else if (data is FavTag) {
            holder as FavViewHolder
            val tag = data
            holder.binding.apply {
                // The liked state comes from the database rather than the tag, so the row shows
                // checked whenever a favourite with the same content exists. This lookup runs on
                // every bind of the row.
                val isExists = AppDatabase.getDatabase(holder.itemView.context).favTagDao().findByContent(tag.content) != null
                // drop the listener of a recycled holder before restoring the checked state
                btnLiked.setOnCheckedChangeListener(null)
                btnLiked.isChecked = isExists

                tvContent.text = tag.content

                btnLiked.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        holder.binding.likeAnimation.removeAllAnimatorListeners()
                        holder.binding.likeAnimation.addAnimatorListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                                holder.binding.btnLiked.visibility = View.INVISIBLE
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                holder.binding.btnLiked.visibility = View.VISIBLE
                                holder.binding.likeAnimation.visibility = View.INVISIBLE
                                // Same animation-then-report sequence as the CusTag row, but it
                                // goes to favListener.
                                favListener?.onLiked(tag, position)
                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }
                        })
                        holder.binding.likeAnimation.visibility = View.VISIBLE
                        holder.binding.likeAnimation.playAnimation()
                    } else {
                        favListener?.onUnliked(tag, position)
                    }
                }
                btnCopy.setOnClickListener {
                    favListener?.onCopy(tag)
                }

                btnIns.setOnClickListener {
                    favListener?.onIns(tag)
                }

                // Favourite rows have no edit or delete controls, so only three controls get the
                // effect.
                val list = listOf(btnCopy, btnIns,btnLiked)
                for (i in list) {
                    i.addClickScale()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 0 matches what getItemViewType returns for CusTag data, and every other type gets the
        // favourite layout.
        return if (viewType == 0) {
            val binding = ItemCusTagBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            CusViewHolder(binding)
        } else {
            val binding = ItemFavTagBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            FavViewHolder(binding)
        }
    }

    /**
     * Each holder exposes its binding typed to its own layout so onBindViewHolder can reach the
     * views after the cast.
     */
    inner class CusViewHolder(val binding: ItemCusTagBinding) : BaseViewHolder(binding)
    inner class FavViewHolder(val binding: ItemFavTagBinding) : BaseViewHolder(binding)

    /**
     * Being inner, every holder keeps a reference to its adapter.
     */
    open inner class BaseViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

}
