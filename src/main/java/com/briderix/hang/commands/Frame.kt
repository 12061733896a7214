/*
 * Integer rectangle read from the JSON keys x, y, w and h.
 */
package com.briderix.hang.commands

import com.google.gson.annotations.SerializedName

data class Frame(
    @SerializedName("x") val x: Int,
    @SerializedName("y") val y: Int,
    @SerializedName("w") val w: Int,
    @SerializedName("h") val h: Int,
)
