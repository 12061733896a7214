/*
 * Small View and Context helpers for press feedback and text sharing: addClickScale shrinks a view
 * while it is pressed and restores it on release, copyToClipboard puts plain text on the system
 * clipboard, and shareToInstagram runs copyToClipboard first and then launches the Instagram app,
 * so the text is already there to paste.
 */
package com.briderix.hang.uximegma

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

/**
 * The lint warning is suppressed because every event goes on to onTouchEvent, which still runs the
 * view's own click handling.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.addClickScale(scale: Float = 0.8f, duration: Long = 100L) {
    // Actions other than down, up and cancel keep the current scale.
    setOnTouchListener { _, motionEvent ->
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                // Example with the defaults: a press animates both axes to 0.8 over 100 ms.
                animate().scaleX(scale).scaleY(scale).setDuration(duration).start()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Cancel is treated like up, so a gesture taken over by a parent still brings the
                // view back to full size.
                animate().scaleX(1f).scaleY(1f).setDuration(duration).start()
            }
        }
        // The listener returns onTouchEvent's result, so the event counts as consumed exactly when
        // the view's own handling consumes it.
        onTouchEvent(motionEvent)  // pass event to the view's own handler
    }
}

/**
 * The "Copied" toast shows after every call, whatever the content.
 */
fun Context.copyToClipboard(label: String, content: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(label, content)
    clipboard.setPrimaryClip(clip)
    Toast.makeText(this, "Copied", Toast.LENGTH_SHORT).show()
}

/**
 * Copies the text, then opens the Instagram app; without the app, says that it must be installed
 * first.
 */
fun Context.shareToInstagram(label: String, content: String) {
    copyToClipboard(label, content)
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com"))
        // Limiting the intent to the Instagram package keeps the URL from opening anywhere else;
        // without that app, startActivity throws ActivityNotFoundException.
        intent.setPackage("com.instagram.android")
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, "You should install Instagram App first", Toast.LENGTH_SHORT).show()
    }
}
