/*
 * Opens MetaActivity for an event id and a JSON string that is parsed into a map. If MetaActivity
 * is already in the activity stack, it is brought forward and NativeEventHub receives the id and
 * map directly. Otherwise an AppEvent built from them is serialized into the "notifications"
 * preference, and the app's launch activity is started.
 */
package com.briderix.hang.device

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.briderix.hang.commands.AppEvent
import com.briderix.hang.launch.PreferenceBridge
import com.briderix.hang.meta.MetaActivity
import com.briderix.hang.meta.NativeEventHub
import com.briderix.hang.notify.NotifyHandler

class MetaLauncher {

    fun launchMeta(context: Context, id: String, infoString: String) {
        val info = GsonUtils.fromJson<Map<String, Any>>(infoString, object : TypeToken<Map<String, Any>>() {}.type)
        if (ActivityUtils.isActivityExistsInStack(MetaActivity::class.java)) {
            val intent = Intent(context, MetaActivity::class.java)
            // NEW_TASK lets the start succeed when context is not an Activity, such as an
            // application or service context.
            intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            NativeEventHub.dispatchInfoEvent(id, true, info)
        } else {
            PreferenceBridge.writePairs(
                "notifications" to GsonUtils.toJson(
                    AppEvent(
                        isActive = true,
                        appState = NotifyHandler.getAppState(),
                        pf = id,
                        args = info
                    )
                )
            )
            // Start the launcher activity directly
            val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            context.startActivity(launchIntent)
        }
    }
}
