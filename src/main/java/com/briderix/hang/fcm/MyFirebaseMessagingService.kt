package com.briderix.hang.fcm

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.l
import com.bumptech.glide.q.f_2
import com.bumptech.glide.q.j.c_2
import com.bumptech.glide.q.k.b_2
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.briderix.hang.meta.NativeEventHub
import com.briderix.hang.webbridge.NotificationHelper
import java.util.UUID

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * A malformed payload or a failed dispatch is printed and dropped instead of crashing the
     * service.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        try {
            val messageData = mutableMapOf<String, Any>()
            messageData["fcm"] = true
            messageData["data"] = message.data
            message.messageId?.let { messageData["messageId"] = it }

            message.q()?.let { notification ->
                messageData["notification"] = notification.toDataMap()
                if (!notification.j().isNullOrEmpty()) {
                    ToastUtils.r(notification.j())
                }
            }

            // Dispatch runs first. If it throws, handleMessage is skipped and no notification is
            // posted.
            NativeEventHub.dispatchMessage(messageData)

            handleMessage(message)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    override fun onNewToken(token: String) {
        super.onNewToken(token)
        NativeEventHub.dispatchToken(token)
    }

    fun handleMessage(message: RemoteMessage) {
        val data = message.data
        // With img_url present, posting waits for the image request and then happens in its
        // callbacks.
        if (data.containsKey("img_url")) {
            loadImageAndNotify(this, message)
        } else {

            postNotification(this, message, null)
        }
    }

    private fun loadImageAndNotify(context: Context, message: RemoteMessage) {

        val imgUrl = message.data["img_url"]
        val options =
            if (message.data["img_type"] == "circle") f_2.g0() else f_2.f0()
        val glideRequest = com.bumptech.glide.b_2.t(context)
            .j()
            .a(options)

        glideRequest.u0(imgUrl).n0(object : c_2<Bitmap>() {


            override fun b(
                resource: Bitmap,
                transition: b_2<in Bitmap>?
            ) {
                postNotification(context, message, resource)
            }

            override fun g(placeholder: Drawable?) {
            }

            // When this callback runs, the notification is still posted, but without a bitmap.
            override fun d(errorDrawable: Drawable?) {
                postNotification(context, message, null)
            }
        })
    }

    private fun postNotification(
        context: Context,
        message: RemoteMessage,
        bitmap: Bitmap?
    ) {
        val messageData = message.data.toMap()
        val messageId = message.messageId ?: UUID.randomUUID().toString()
        val notification: RemoteMessage.b_2? = message.q()
        // A null notification or channel falls back to fcm_default_channel. createChannel runs on
        // every message.
        val channelId = notification?.b() ?: "fcm_default_channel"
        NotificationHelper.createChannel(context, channelId, "fcm_default_channel")
        // Missing values become empty strings rather than null.
        val title: String? = notification?.j() ?: ""
        val body: String? = notification?.i() ?: ""
        val imageUri: String = notification?.a() ?: ""
        val notificationBuilder = NotificationHelper.buildNotification(
            context,
            channelId,
            title,
            body,
            imageUri,
            bitmap,
            l.i(messageData)
        )
        val notificationManager = context
            .getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // A null messageId hashes to 0, so all such notifications share one id and each replaces
        // the last.
        notificationManager.notify(message.messageId.hashCode(), notificationBuilder)
    }
}
