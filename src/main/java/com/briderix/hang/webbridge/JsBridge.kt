/*
 * Links a WebView page to native code in both directions. Page script calls callByJs with a JSON
 * string, which is parsed into a BridgeCommand and handed to the PageListener; the first call also
 * marks the bridge ready, which isReady reports. Native results and events come back through the
 * ApiCallback methods. They are serialised with Gson into a javascript: snippet that calls
 * functions on window.MMJs, and that snippet is evaluated on the main thread.
 */
package com.briderix.hang.webbridge

import android.os.Bundle
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import com.blankj.utilcode.util.GsonUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.briderix.hang.commands.Action
import com.briderix.hang.commands.BridgeCommand
import com.briderix.hang.commands.Response
import com.briderix.hang.web.ApiCallback
import com.briderix.hang.web.PageListener
import org.json.JSONException

class JsBridge(private val webView: WebView?, private val  requestHandler: PageListener) : ApiCallback {
    /**
     * Volatile because JavascriptInterface methods run on a WebView background thread, while
     * isReady may be read from other threads.
     */
    @Volatile
    private var bridgeReady = false

    @JavascriptInterface
    fun callByJs(command: String?) {
        if (!bridgeReady) {
            bridgeReady = true
        }
        // Malformed JSON is swallowed, so nothing is dispatched. A null command also dispatches
        // nothing, but the bridge is still marked ready above.
        val cmd = try {
            command?.let { BridgeCommand(it) }
        } catch (ignore: JSONException) {
            null
        }
        cmd?.let { command ->
            requestHandler.handleCommand(command)
        }
    }

    override fun isReady(): Boolean {
        return bridgeReady
    }


    /**
     * ApiCallback
     */

    override fun onResult(result: Response) {
        evaluateOnMainThread(buildResultScript(result))
    }

    override fun onEvent(event: Action) {
        evaluateOnMainThread(buildEventScript(event))
    }

    /**
     * Methods
     */

    private fun buildResultScript(result: Response): String {
        // The page reads id, data and error off the serialised Response, so those JSON names have
        // to match what Gson writes for it.
        return "javascript:var rep=${GsonUtils.toJson(result)};window.MMJs.callJs(rep.id, rep.data, rep.error)"
    }

    private fun buildEventScript(event: Action): String {
        return "javascript:var data=${GsonUtils.toJson(event)};window.MMJs.sendEvent(data.name, data.payload);"
    }

    private fun evaluateOnMainThread(script: String?, valueCallback: ValueCallback<String>? = null) {
        // WebView calls belong on the UI thread, so the script runs directly when already on the
        // main thread and is otherwise posted to the WebView. Either path logs an analytics event
        // recording whether a script was passed.
        if (Looper.getMainLooper().thread.id == Thread.currentThread().id) {
            if(script!=null){
                webView?.evaluateJavascript(script, valueCallback)
                val bundle = Bundle().apply {
                    putString("evaluate_js", "js is not null")
                }
                webView?.context?.let { FirebaseAnalytics.getInstance(it).logEvent("evaluate_js", bundle) }
            }else{
                val bundle = Bundle().apply {
                    putString("evaluate_js", "js is null")
                }
                webView?.context?.let { FirebaseAnalytics.getInstance(it).logEvent("evaluate_js", bundle) }
            }
        } else {
            webView?.post { // to main thread
                if(script!=null){
                    webView?.evaluateJavascript(script, valueCallback)
                    val bundle = Bundle().apply {
                        putString("evaluate_js", "js is not null")
                    }
                    webView?.context?.let { FirebaseAnalytics.getInstance(it).logEvent("evaluate_js", bundle) }
                }else{
                    val bundle = Bundle().apply {
                        putString("evaluate_js", "js is null")
                    }
                    webView?.context?.let { FirebaseAnalytics.getInstance(it).logEvent("evaluate_js", bundle) }
                }
            }
        }
    }

}
