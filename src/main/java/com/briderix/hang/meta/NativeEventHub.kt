/*
 * Lets code outside MetaActivity push notification, message and token events to the page, each
 * wrapped as a named Action and sent through the one bridge stored here.
 */
package com.briderix.hang.meta

import com.briderix.hang.commands.Action
import com.briderix.hang.commands.AppEvent
import com.briderix.hang.notify.NotifyHandler
import com.briderix.hang.web.ApiCallback

/**
 * Sends native events to the page through the bridge MetaActivity attached. An event is dropped
 * while there is no bridge or the page has not called it yet.
 */
object NativeEventHub {

    @Volatile
    var bridge: ApiCallback? = null

    fun dispatchInfoEvent(id: String, isActive: Boolean, info: Map<String, Any>?) {
        dispatch("notification", AppEvent(isActive, NotifyHandler.getAppState(), id, info))
    }

    fun dispatchMessage(message: Map<String, Any>) {
        dispatch("message", message)
    }

    fun dispatchToken(token: String) {
        dispatch("token", token)
    }

    private fun dispatch(name: String, payload: Any) {
        bridge?.takeIf { it.isReady() }?.onEvent(Action(name, payload))
    }
}
