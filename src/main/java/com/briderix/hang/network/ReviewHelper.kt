/*
 * Wraps the Play in-app review flow so bridge commands can trigger it. createManager must run
 * first, because preload and launchReview both go through the stored manager. preload fetches a
 * ReviewInfo in the background into shared state. launchReview reads that state, starts the flow
 * and answers the command through the callback, keyed by command id, with success or an error code
 * of -1.
 */
package com.briderix.hang.network

import android.app.Activity
import android.content.Context
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.briderix.hang.commands.BridgeCommand
import com.briderix.hang.web.ApiCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ReviewHelper {

    private var reviewManager: ReviewManager? = null
    private var reviewInfo: ReviewInfo? = null

    fun createManager(context: Context) {
        reviewManager = ReviewManagerFactory.create(context)
    }

    fun launchReview(activity: Activity, command: BridgeCommand, poster: ApiCallback) {
        GlobalScope.launch {
            try {
                // Copying the field into a local lets the null check smart-cast it, and keeps a
                // concurrent preload from swapping the value between the check and the launch.
                val reviewInfo = reviewInfo
                if (reviewInfo == null) {
                    // This path is hit when preload has not finished, has failed, or never ran.
                    poster.onError(command.id, "reviewInfo is null", -1)
                    return@launch
                }
                reviewManager?.launchReview(activity, reviewInfo)
                poster.onSuccess(command.id, true)

                FirebaseAnalytics.getInstance(activity).logEvent("launch_review_dialog", null)
            } catch (e: Exception) {
                e.printStackTrace()
                poster.onError(command.id, e.localizedMessage, -1)
            }
        }
    }

    fun preload() {
        GlobalScope.launch {
            try {
                // If createManager was never called, the safe call yields null, so reviewInfo
                // stays null and launchReview later reports "reviewInfo is null".
                reviewInfo = reviewManager?.requestReview()
            } catch(e: Exception) {
                // A failed request only logs, leaving reviewInfo as it was.
                e.printStackTrace()
            }
        }
    }

}
