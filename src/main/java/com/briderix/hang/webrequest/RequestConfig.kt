/*
 * Gson-mapped network request sent from the page. Snake_case JSON keys map onto Kotlin properties,
 * and cache and cancel fields may be null.
 */
package com.briderix.hang.webrequest

import com.google.gson.annotations.SerializedName

data class RequestConfig(
    @SerializedName("url") var url: String,
    @SerializedName("method") var method: String,
    @SerializedName("body") var body: String,
    @SerializedName("timeout_interval") var timeoutInterval: Int,
    @SerializedName("headers") var headers: Map<String, String>,
    @SerializedName("cache_name") var cacheName: String?,
    @SerializedName("cache_directory") var cacheDirectory: String?,
    @SerializedName("cancel_token") var cancelToken: String?
) {
    /**
     * Prints every field in constructor order, including body and headers, as written by the
     * generated data-class form.
     */
    override fun toString(): String {
        return "RequestConfig(url=$url, method=$method, body=$body, timeoutInterval=$timeoutInterval, headers=$headers, cacheName=$cacheName, cacheDirectory=$cacheDirectory, cancelToken=$cancelToken)"
    }
}
