/*
 * Callbacks for a WebView load failing with an error code or finishing.
 */
package com.briderix.hang.webrequest

import android.webkit.WebView

interface WebViewCallback {
    fun onReceivedError(view: WebView, errorCode: Int, description: String)
    fun onPageFinished(webview: WebView, url: String?)
}
