package com.briderix.hang.fcm

import com.google.gson.annotations.SerializedName

/**
 * The offerwall set-up the page sends with is_init.
 */
data class OfferwallParams(
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("offerwall_custom_params") val offerwallCustomParams: Map<String, String> = emptyMap(),
)
