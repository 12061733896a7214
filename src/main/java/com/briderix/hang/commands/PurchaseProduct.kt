/*
 * Product purchase payload that maps sku, type and a nullable receipt string through Gson.
 */
package com.briderix.hang.commands

import com.google.gson.annotations.SerializedName

data class PurchaseProduct(

    @SerializedName("sku")
    var productId: String,
    @SerializedName("type")
    var productType: String,
    @SerializedName("receipt")
    var receiptData: String?,
)
