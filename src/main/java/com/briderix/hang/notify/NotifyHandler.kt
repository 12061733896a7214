/*
 * Turns a tapped-notification broadcast into a MetaLauncher call. Its companion tells events built
 * elsewhere whether the app was in the foreground or the background.
 */
package com.briderix.hang.notify

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.AppUtils
import com.briderix.hang.device.MetaLauncher

/**
 * Receives the broadcast of a tapped notification (NotificationHelper) and hands it to MetaLauncher.
 */
class NotifyHandler : BroadcastReceiver() {

    companion object {
        fun getAppState(): String = if (AppUtils.isAppForeground()) "foreground" else "background"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A missing id becomes empty and a missing payload becomes an empty JSON object.
        MetaLauncher().launchMeta(
            context,
            intent.getStringExtra("notification_id") ?: "",
            intent.getStringExtra("payload_info") ?: "{}"
        )
    }
}
