package com.briderix.hang.fcm

import com.google.gson.annotations.SerializedName

/**
 * What the page sends to show a rewarded video: the user, the server parameters and the placement.
 */
data class RewardedVideoData(
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("rewarded_video_server_parameters") val rewardedVideoServerParameters: Map<String, String> = emptyMap(),
    @SerializedName("from") val from: String = "",
)
