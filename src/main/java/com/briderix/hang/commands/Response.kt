/*
 * Reply envelope carrying a callback id, an optional error and arbitrary data, all null by
 * default.
 */
package com.briderix.hang.commands

import com.google.gson.annotations.SerializedName

data class Response(
    @SerializedName("id") val callbackId: String? = null,
    @SerializedName("error") val error: ErrorInfo? = null,
    @SerializedName("data") val response: Any? = null,
)
