/*
 * Pairs a nested transaction with its receipt string under the keys transaction and receipt.
 */
package com.briderix.hang.commands

import com.google.gson.annotations.SerializedName

data class PurchaseReceipt(
    @SerializedName("transaction") val transaction: TransactionInfo,
    @SerializedName("receipt") val receiptData: String,
)
