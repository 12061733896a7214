package com.briderix.hang.commands

import com.google.gson.annotations.SerializedName

/**
 * A tapped notification as the page gets it: the app's state then, the notification id (pf) and
 * the message data (args).
 */
data class AppEvent(
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("app_state") val appState: String,
    @SerializedName("pf") val pf: String,
    @SerializedName("args") val args: Map<String, Any>?,
)
