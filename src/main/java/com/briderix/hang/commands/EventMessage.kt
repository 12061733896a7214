/*
 * Gson-mapped event name with a mutable map of string attributes.
 */
package com.briderix.hang.commands

import com.google.gson.annotations.SerializedName

data class EventMessage(

    @SerializedName("event")
    var event: String,

    @SerializedName("attributes")
    var attributes: MutableMap<String, String>,
)
