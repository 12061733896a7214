/*
 * Callback contract for API command results: implementers supply isReady, onEvent and onResult,
 * and the default helpers wrap success or error into a Response for onResult, with null codes
 * becoming -200.
 */
package com.briderix.hang.web

import com.briderix.hang.commands.Action
import com.briderix.hang.commands.ErrorInfo
import com.briderix.hang.commands.Response

interface ApiCallback {
    fun isReady(): Boolean
    fun onEvent(action: Action)
    fun onResult(response: Response)
    fun onSuccess(id: String, resp: Any = true) {
        onResult(Response(id, response = resp))
    }

    fun onError(id: String, message: String?, code: Int? = -200) {
        onResult(Response(id, ErrorInfo(code ?: -200, message)))
    }

    fun onException(id: String, e: Exception, code: Int? = -200) {
        onError(id, e.message, code)
    }

}
