/*
 * Gson-mapped command carrying an action under "name" and an optional "payload".
 */
package com.briderix.hang.commands

import com.google.gson.annotations.SerializedName

data class Action(
    @SerializedName("name") val action: String,
    @SerializedName("payload") val message: Any? = null,
)
