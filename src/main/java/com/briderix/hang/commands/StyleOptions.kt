package com.briderix.hang.commands

import com.google.gson.annotations.SerializedName

/**
 * style is optional and defaults to null. effect holds a nested VibrationEffect.
 */
data class StyleOptions(
    @SerializedName("style") var style: Boolean? = null,
    @SerializedName("effect") var effect: VibrationEffect,
)
