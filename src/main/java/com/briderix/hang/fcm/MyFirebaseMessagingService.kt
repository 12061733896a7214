/*
 * Receives Firebase Cloud Messaging messages and tokens and passes them to NativeEventHub and to
 * the notification tray. Each message first goes to the hub as a map. handleMessage then posts a
 * notification, loading an image first when the data has img_url. Both paths end in
 * postNotification, which builds the notification through NotificationHelper and shows it.
 */
package com.briderix.hang.fcm

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.briderix.hang.meta.NativeEventHub
import com.briderix.hang.notify.NotifyHandler
import com.briderix.hang.webbridge.NotificationHelper
import java.util.UUID

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        try {
            // In the map sent to the hub, fcm is always true and data holds the raw payload;
            // messageId and notification are added only when the message has them.
            val messageData = mutableMapOf<String, Any>()
            messageData["fcm"] = true
            messageData["data"] = message.data
            message.messageId?.let { messageData["messageId"] = it }

            message.notification?.let { notification ->
                messageData["notification"] = notification.toDataMap()
                if (!notification.title.isNullOrEmpty()) {
                    // A message with a title shows a short toast as well as the notification that
                    // handleMessage posts.
                    ToastUtils.showShort(notification.title)
                }
            }

            NativeEventHub.dispatchMessage(messageData)

            handleMessage(message)
        } catch (e: Exception) {
            // Any failure is printed and dropped, so it does not leave onMessageReceived.
            e.printStackTrace()
        }

    }


    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // New tokens are passed only to the hub; nothing is stored here.
        NativeEventHub.dispatchToken(token)
    }

    fun handleMessage(message: RemoteMessage) {
        val data = message.data
        if (data.containsKey("img_url")) {
            loadImageAndNotify(this, message)
        } else {

            postNotification(this, message, null)
        }
    }

    private fun loadImageAndNotify(context: Context, message: RemoteMessage) {

        val imgUrl = message.data["img_url"]
        val options =
            if (message.data["img_type"] == "circle") RequestOptions.circleCropTransform() else RequestOptions.centerCropTransform()
        val glideRequest = Glide.with(context)
            .asBitmap()
            .apply(options)

        // Glide starts a load only on the main thread; messages arrive on a worker thread.
        Handler(Looper.getMainLooper()).post { glideRequest.load(imgUrl).into(object : CustomTarget<Bitmap>() {


            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                postNotification(context, message, resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // A failed image load still posts the notification, without a picture.
                postNotification(context, message, null)
            }
        }) }
    }

    private fun postNotification(
        context: Context,
        message: RemoteMessage,
        bitmap: Bitmap?
    ) {
        val messageData = message.data.toMap()
        val messageId = message.messageId ?: UUID.randomUUID().toString()
        val notification: RemoteMessage.Notification? = message.notification
        // Without a channel id in the notification, fcm_default_channel is used, and createChannel
        // runs for every message.
        val channelId = notification?.channelId ?: "fcm_default_channel"
        NotificationHelper.setReceiverClass(NotifyHandler::class.java)
        NotificationHelper.createChannel(context, channelId, "fcm_default_channel")
        // A missing title or body becomes an empty string.
        val title: String = notification?.title ?: ""
        val body: String = notification?.body ?: ""
        // The whole data payload goes with the notification as a JSON string, the last argument.
        val notificationBuilder = NotificationHelper.buildNotification(
            context,
            channelId,
            title,
            body,
            body,
            bitmap,
            GsonUtils.toJson(messageData)
        )
        // The same messageId gives the same hash, so a repeated message replaces its earlier
        // notification.
        val notificationManager = context
            .getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // A message without an id gets a random one, so it does not replace an earlier notification.
        notificationManager.notify(messageId.hashCode(), notificationBuilder)
    }
}

/**
 * The notification part of a message as the page reads it: title, body, image_url and channel_id.
 */
fun RemoteMessage.Notification.toDataMap(): Map<String, String?> = mapOf(
    "title" to title,
    "body" to body,
    "image_url" to imageUrl?.toString(),
    "channel_id" to channelId,
)
