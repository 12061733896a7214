package com.briderix.hang.fcm

import com.google.gson.annotations.SerializedName

/**
 * The offerwall placement to show; empty for the default one.
 */
data class OfferwallPlacement(
    @SerializedName("placement") val placement: String = "",
)
