package com.briderix.hang.launch

import com.google.gson.annotations.SerializedName

/**
 * The reply to a price query: prices by product id, and the ids that got no price.
 */
data class ProductsResponse(
    @SerializedName("products") val products: Map<String, ProductPrice>,
    @SerializedName("invalid_ids") val invalidIds: List<String>,
)
