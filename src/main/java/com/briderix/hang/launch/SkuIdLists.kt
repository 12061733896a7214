package com.briderix.hang.launch

import com.google.gson.annotations.SerializedName

/**
 * The product ids the page asks prices for, by billing type; a missing list is empty.
 */
data class SkuIdLists(
    @SerializedName("inapp") val inappSkuList: List<String> = emptyList(),
    @SerializedName("subs") val subsSkuList: List<String> = emptyList(),
)
