package com.briderix.hang.search

import android.animation.Animator
import android.view.View

/**
 * Hides the like box while the like animation plays and restores it, hiding the animation, when it ends.
 */
class AnimationVisibilityListener (private val holder: PresetTagAdapter.ViewHolder) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
        // Do nothing
    }

    override fun onAnimationEnd(animation: Animator) {
        holder.binding.btnLiked.setVisibility(View.VISIBLE)
        // INVISIBLE rather than GONE keeps the animation's space in the layout.
        holder.binding.likeAnimation.setVisibility(View.INVISIBLE)
    }

    override fun onAnimationCancel(animation: Animator) {
        // Do nothing
    }

    override fun onAnimationStart(animation: Animator) {
        // Only the like box is hidden here. The adapter makes the animation view visible.
        holder.binding.btnLiked.setVisibility(View.INVISIBLE)
    }

}
