/*
 * One-method contract loading a URL's bytes; may return null or throw IOException.
 */
package com.briderix.hang.webbridge

import android.content.Context
import java.io.IOException

fun interface IconFetcher {
    @Throws(IOException::class)
    fun loadBytes(context: Context, url: String): ByteArray?
}
