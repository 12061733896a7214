/*
 * Gson-mapped result of a web request: data or a data path, final URL, status code, headers and
 * OkHttp cookies.
 */
package com.briderix.hang.webrequest

import com.google.gson.annotations.SerializedName
import okhttp3.Cookie

/**
 * data and dataPath default to null and are var, so either can be filled after construction; the
 * other fields are fixed.
 */
data class WebResponse(
    @SerializedName("data") var data: String? = null,
    @SerializedName("data_path") var dataPath: String? = null,
    @SerializedName("url") val url: String,
    @SerializedName("status_code") val statusCode: Int,
    @SerializedName("headers") val headers: Map<String, String>,
    @SerializedName("cookies") val cookies: List<Cookie>
) {
    override fun toString(): String {
        return "WebResponse(data=$data, dataPath=$dataPath, url=$url, statusCode=$statusCode, headers=$headers, cookies=$cookies)"
    }
}
