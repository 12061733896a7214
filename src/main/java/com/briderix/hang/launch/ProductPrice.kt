package com.briderix.hang.launch

import com.google.gson.annotations.SerializedName

/**
 * One product's price: micros of the currency, its symbol and code, and the store's price text.
 */
data class ProductPrice(
    @SerializedName("price_micros") val priceMicros: Long,
    @SerializedName("currency_symbol") val currencySymbol: String,
    @SerializedName("currency_code") val currencyCode: String,
    @SerializedName("price") val price: String,
)
