package com.briderix.hang.commands

import com.google.gson.annotations.SerializedName

/**
 * Snake_case JSON keys map to camelCase properties. Both frames are parsed as Frame.
 */
data class ViewTransition(
    @SerializedName("type") val type: String,
    @SerializedName("did_change_frame") val didChangeFrame: Boolean,
    @SerializedName("begin_frame") val beginFrame: Frame,
    @SerializedName("end_frame") val endFrame: Frame,
    @SerializedName("animation_duration") val animationDuration: Float,
)
