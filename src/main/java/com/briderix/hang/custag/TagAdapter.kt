/*
 * Binds a list of CusTag items to RecyclerView rows, each showing the tag's name and content with
 * copy, edit, delete, like and btnIns buttons. Taps are forwarded to the TagListener with the tag;
 * delete, like and unlike also pass the position captured at bind time. Checking the like button
 * plays the row's likeAnimation first and reports onLiked only when that animation ends, while
 * unchecking reports onUnliked at once. Both tags and listener are plain public fields set by the
 * owner, and a null listener turns every tap into a no-op.
 */
package com.briderix.hang.custag

import android.animation.Animator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.briderix.hang.uximegma.addClickScale
import com.briderix.hang.tags.CusTag
import com.prilator.tags.databinding.ItemCusTagBinding

class TagAdapter : RecyclerView.Adapter<TagAdapter.ViewHolder>() {

	/**
	 * Null or empty yields zero rows; assigning a new list does not notify the adapter by itself.
	 */
	var tags: List<CusTag>? = null
	var listener: TagListener? = null

	override fun getItemCount(): Int {
		return if (tags.isNullOrEmpty()) 0 else tags!!.size
	}

	override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
		tags?.get(position)?.let { tag ->
			holder.binding.tvContent.text = tag.content
			holder.binding.tvName.text = tag.name
			// Detach the recycled row's listener so restoring the state does not fire it
			holder.binding.btnLiked.setOnCheckedChangeListener(null)
			holder.binding.btnLiked.isChecked = tag.liked

			holder.binding.btnCopy.setOnClickListener { view ->
				onCopyClick(tag, view)
			}
			holder.binding.btnDelete.setOnClickListener { view ->
				onDeleteClick(tag, position, view)
			}
			holder.binding.btnEdit.setOnClickListener { view ->
				onEditClick(tag, view)
			}
			holder.binding.btnIns.setOnClickListener { view ->
				onInsClick(tag, view)
			}

			holder.binding.btnCopy.addClickScale()
			holder.binding.btnIns.addClickScale()
			holder.binding.btnLiked.addClickScale()
			holder.binding.btnEdit.addClickScale()
			holder.binding.btnDelete.addClickScale()
			// Attached last, after isChecked is restored, so binding a row never reports a like or
			// unlike.
			holder.binding.btnLiked.setOnCheckedChangeListener { button, checked ->
				onLikedChanged(holder, tag, position, button, checked)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val binder = ItemCusTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return ViewHolder(binder)
	}

	private fun onCopyClick(tag: CusTag, view: View) {
		listener?.onCopy(tag)
	}

	private fun onDeleteClick(tag: CusTag, position: Int, view: View) {
		listener?.onDelete(tag, position)
	}

	private fun onEditClick(tag: CusTag, view: View) {
		listener?.onEdit(tag)
	}

	private fun onInsClick(tag: CusTag, view: View) {
		listener?.onIns(tag)
	}

	private fun onLikedChanged(holder: ViewHolder, tag: CusTag, position: Int, button: CompoundButton, checked: Boolean) {
		if (checked) {
			// Clearing first stops listeners left by earlier binds of this recycled view from also
			// sending onLiked.
			holder.binding.likeAnimation.removeAllAnimatorListeners()
			holder.binding.likeAnimation.addAnimatorListener(AnimationListener(holder, this, tag, position))
			holder.binding.likeAnimation.visibility = View.VISIBLE
			holder.binding.likeAnimation.playAnimation()
		} else {
			listener?.onUnliked(tag, position)
		}
	}

	/**
	 * Keeps the holder, tag and position from the bind that started the animation. The like button
	 * is hidden while the animation plays and shown again when it ends.
	 */
	private class AnimationListener(private val holder: ViewHolder, private val adapter: TagAdapter, private val tag: CusTag, private val position: Int) : Animator.AnimatorListener {

		override fun onAnimationStart(animation: Animator) {
			holder.binding.btnLiked.visibility = View.INVISIBLE
		}

		override fun onAnimationEnd(animation: Animator) {
			holder.binding.btnLiked.visibility = View.VISIBLE
			holder.binding.likeAnimation.visibility = View.INVISIBLE
			adapter.listener?.onLiked(tag, position)
		}

		override fun onAnimationCancel(animation: Animator) {}

		override fun onAnimationRepeat(animation: Animator) {}
	}

	inner class ViewHolder(val binding: ItemCusTagBinding) : RecyclerView.ViewHolder(binding.root)
}
