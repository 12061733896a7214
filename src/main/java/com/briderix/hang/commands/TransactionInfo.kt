/*
 * Transaction id with a Long date, read from the JSON keys id and date.
 */
package com.briderix.hang.commands

import com.google.gson.annotations.SerializedName

data class TransactionInfo(
    @SerializedName("id") val transactionId: String,
    @SerializedName("date") val transactionDate: Long,
)
