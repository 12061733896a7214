package com.briderix.hang.commands

import com.google.gson.annotations.SerializedName

/**
 * Snake_case JSON keys map to camelCase properties. Both frames are parsed as Rect2.
 */
data class ViewTransition(
    @SerializedName("type") val type: String,
    @SerializedName("did_change_frame") val didChangeFrame: Boolean,
    @SerializedName("begin_frame") val beginFrame: Rect2,
    @SerializedName("end_frame") val endFrame: Rect2,
    @SerializedName("animation_duration") val animationDuration: Float,
)
