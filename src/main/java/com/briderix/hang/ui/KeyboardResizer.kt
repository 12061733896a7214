/*
 * Watches a window's visible area and, when its height changes, resizes the activity's first
 * content child and tells a listener. listen clears FLAG_LAYOUT_NO_LIMITS and registers a global
 * layout listener. Each layout pass reads the visible frame and compares it with the previous one;
 * on a height change it calls notifyListener and adjustContentHeight. The baseline, screenHeight
 * and contentView live in this singleton, so all callers share them.
 */
package com.briderix.hang.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

@SuppressLint("StaticFieldLeak")
object KeyboardResizer {

    /**
     * The baseline frame, copied from the first frame that getVisibleFrame reads.
     */
    private var visibleRect = Rect()
    private var previousRect: Rect? = null
    private var contentView: View? = null
    private var hasBaseline: Boolean = false
    private var screenHeight: Int = 0
    private var isKeyboardOpen = false


    fun interface LayoutListener {
        fun onLayoutChanged(oldRect: Rect, newRect: Rect)
    }

    private fun adjustContentHeight(rect: Rect) {
        val changedHeight = visibleRect.height() - rect.height()
        // Example: a 2000 px baseline and a 1200 px frame differ by 800, above the 500 threshold,
        // so the view gets 1200; an 1800 px frame differs by only 200, so the view goes back to
        // 2000.
        val threshold = visibleRect.height() / 4
        if (changedHeight > threshold) {
            contentView?.layoutParams?.height = visibleRect.height() - changedHeight
        } else {
            contentView?.layoutParams?.height = visibleRect.height()
        }
        contentView?.requestLayout()
    }

    private fun getVisibleFrame(window: Window): Rect {
        val root = window.decorView
        val visibleRect = Rect()
        root.getWindowVisibleDisplayFrame(visibleRect)
        if (root.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN != 0) {
            // With the layout-fullscreen flag the frame's top is set to 0, so the area above the
            // visible frame counts as visible.
            visibleRect.top = 0
        }

        if (!hasBaseline) {
            KeyboardResizer.visibleRect.set(visibleRect)
            hasBaseline = true

            // Set only with the baseline: true when the decor view height taken at listen time
            // exceeds the first frame's height.
            isKeyboardOpen = screenHeight > KeyboardResizer.visibleRect.height()
        }

        return visibleRect
    }

    private fun getContentView(window: Window): View {
        val contentView = window.findViewById<FrameLayout>(android.R.id.content)
        screenHeight = window.decorView.height
        KeyboardResizer.contentView = contentView.getChildAt(0)
        return contentView
    }

    private fun notifyListener(listener: LayoutListener, oldRect: Rect, newRect: Rect) {

        // In dp, each rect runs from the frame's bottom edge down to the baseline bottom; at
        // density 2, a bottom of 1200 px against a 2000 px baseline gives top 600 and bottom 1000.
        val normalizedOldRect = Rect(
            pxToDp(oldRect.left),
            pxToDp(oldRect.bottom),
            pxToDp(oldRect.right),
            pxToDp(visibleRect.bottom)
        )

        val normalizedNewRect = Rect(
            pxToDp(newRect.left),
            pxToDp(newRect.bottom),
            pxToDp(newRect.right),
            pxToDp(visibleRect.bottom)
        )

        listener.onLayoutChanged(normalizedOldRect, normalizedNewRect)
    }


    private fun pxToDp(px: Int): Int {
        // Divides by density and truncates, so 3 px at density 2 becomes 1 dp.
        return (px / Resources.getSystem().displayMetrics.density).toInt()
    }

    private fun attachListener(window: Window, listener: LayoutListener) {
        if (window.attributes.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        getContentView(window).viewTreeObserver
            .addOnGlobalLayoutListener {
                onGlobalLayout( window, listener)
            }
    }


    private fun onGlobalLayout(window: Window, listener: LayoutListener) {
        val newRect = getVisibleFrame(window)

        if (isKeyboardOpen && newRect.height() == screenHeight) {
            // Skip when the visible frame fills the whole window again
            return
        }

        // On the first pass previousRect is null, so nothing is reported and that frame is only
        // stored.
        previousRect?.let {
            if (newRect.height() != it.height()) {
                notifyListener(listener, it, newRect)
            }
            if (newRect.height() != it.height()) {
                adjustContentHeight(newRect)
            }
        }
        previousRect = newRect
    }


    fun listen(activity: Activity, listener: LayoutListener) {
        val window = activity.window
        attachListener(window, listener)
    }

}
