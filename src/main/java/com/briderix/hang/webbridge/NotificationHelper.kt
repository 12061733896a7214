/*
 * Builds the app's push notifications. createChannel registers the channel on Android O and later.
 * buildNotification assembles a high-priority, auto-cancelling notification whose tap fires a
 * broadcast to the receiver class stored by setReceiverClass. That class is process-wide state, so
 * it has to be set before building; while it is null, notifications carry no tap action.
 */
package com.briderix.hang.webbridge

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import com.briderix.hang.R
import java.util.UUID

@SuppressLint("UnspecifiedImmutableFlag")
object NotificationHelper {

    fun createChannel(context: Context, id: String, channelName: String) {
        // Channels exist only from API 26; on older versions this does nothing, and the builder's
        // priority and defaults govern instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 版本大于8.0
            val channels = mutableListOf<NotificationChannel>()
            val channel =
                NotificationChannel(id, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            channel.enableVibration(true)
            channel.lockscreenVisibility = Notification.VISIBILITY_SECRET
            // The first value is a delay and then durations alternate on and off in milliseconds:
            // wait 100, vibrate 100, pause 200.
            channel.vibrationPattern = longArrayOf(100L, 100L, 200L) // 震动的模式 震动
            channels.add(channel)

            context.getSystemService(NotificationManager::class.java)?.createNotificationChannels(channels)
        }
    }

    fun buildNotification(
        context: Context,
        channelId: String,
        title: String,
        ticker: String,
        content: String,
        largeIcon: Bitmap?,
        dataPath: String?
    ): Notification {
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.push_notification_small_icon)
            .setContentTitle(title)
            .setTicker(ticker)
            .setContentText(content)
            .setColor(Color.parseColor("#F75CA6"))
            .setStyle(NotificationCompat.BigTextStyle())
            .setAutoCancel(true)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)

        largeIcon?.let {
            builder.setLargeIcon(largeIcon)
        }
        // A random UUID tags each notification and travels as the notification_id extra, beside
        // the payload path, for the receiver to read.
        val notificationId = UUID.randomUUID().toString()
        val intent = notificationReceiverClass?.let {
            Intent(context, it).apply {
                putExtra("notification_id", notificationId)
                putExtra("payload_info", dataPath)
            }
        }
        intent?.let {
            // FLAG_IMMUTABLE only exists from API 23, so older devices get FLAG_UPDATE_CURRENT
            // alone.
            val pendingFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            // A request code of its own keeps each notification's extras apart.
            builder.setContentIntent(
                PendingIntent.getBroadcast(
                    context,
                    notificationId.hashCode(),
                    it,
                    pendingFlags
                )
        )}
        return builder.build()
    }

    // NotificationReceiver
    private var notificationReceiverClass: Class<*>? = null

    /**
     * Stores the receiver that notification taps are broadcast to; a later call replaces it for
     * every notification built afterwards.
     */
    fun <T : BroadcastReceiver> setReceiverClass(clazz: Class<T>) {
        notificationReceiverClass = clazz
    }
}
