/*
 * Gson error body whose numeric code defaults to 200, with an optional message.
 */
package com.briderix.hang.commands

import com.google.gson.annotations.SerializedName

data class ErrorInfo(
    @SerializedName("code") val code: Int = 200,
    @SerializedName("message") val message: String? = null,
)
