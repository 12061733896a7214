/*
 * Serves preference reads, writes and removals over two private SharedPreferences stores. The
 * handle methods take keys or entries from a BridgeCommand's data, act on the web-facing store,
 * and reply through ApiCallback with the command id. The plain helpers use the default store
 * unless named is true. Both stores open lazily from the app context on first use.
 */
package com.briderix.hang.launch

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.reflect.TypeToken
import com.briderix.hang.commands.BridgeCommand
import com.briderix.hang.web.ApiCallback

object PreferenceBridge {

    private object WebPrefsProvider : () -> SharedPreferences {
        override fun invoke(): SharedPreferences =
            Utils.getApp().getSharedPreferences("for_web", Context.MODE_PRIVATE)
    }

    private object DefaultPrefsProvider : () -> SharedPreferences {
        override fun invoke(): SharedPreferences =
            Utils.getApp().getSharedPreferences("default_sp", Context.MODE_PRIVATE)
    }


    /**
     * Reads each string in data.keys from the web store and replies with a key-to-value map in
     * which missing keys map to null; a missing keys array yields an empty map.
     */
    fun handleGet(command: BridgeCommand, poster: ApiCallback) {
        val keys = command.data.optJSONArray("keys")
        val size = keys?.length() ?: 0
        val map = mutableMapOf<String, String?>()
        repeat(size) {
            val key = keys?.optString(it)
            if (key != null) {
                map[key] = readString(key, named = true)
            }
        }
        poster.onSuccess(command.id, map)
    }

    /**
     * Replies only with the key set of the web store, not with the values.
     */
    fun handleGetAll(command: BridgeCommand, poster: ApiCallback) {
        val prefs = namedSp
        val keys = prefs.all.keys
        poster.onSuccess(command.id, keys)
    }

    /**
     * Each key is removed through its own edit and apply, and success is reported even when no key
     * matched.
     */
    fun handleRemove(command: BridgeCommand, poster: ApiCallback) {
        val keys = command.data.optJSONArray("keys")
        val size = keys?.length() ?: 0
        repeat(size) {
            val key = keys?.optString(it)
            if (key != null) {
                removeKeys(key, named = true)
            }
        }
        poster.onSuccess(command.id)
    }

    fun removeKeys(vararg keys: String, named: Boolean = false) {
        val prefs = selectPrefs(named).edit()
        keys.forEach {
            prefs?.remove(it)
        }
        prefs?.apply()
    }

    /**
     * Data must be a flat object of string values, which Gson decodes into a map before writeMap
     * stores it in the web store.
     */
    fun handlePut(command: BridgeCommand, poster: ApiCallback) {
        val entries = command.parseData<Map<String, String>>(StringMapType().type)
        writeMap(entries, named = true)
        poster.onSuccess(command.id)
    }

    fun writePairs(vararg pairs: Pair<String, String>) {
        writeMap(pairs.toMap(), named = false)
    }

    /**
     * All entries share one editor and are saved by a single apply, which writes to disk
     * asynchronously.
     */
    fun writeMap(entries: Map<String, String>, named: Boolean = false) {
        val prefs = selectPrefs(named).edit()
        entries.forEach {
            prefs?.putString(it.key, it.value)
        }
        prefs?.apply()
    }

    fun readString(key: String, named: Boolean = false): String? =
        selectPrefs(named).getString(key, null)

    /**
     * Returns an empty map when the stored string is missing or empty; otherwise decodes the JSON
     * text into a map.
     */
    fun readMap(key: String, named: Boolean = false): Map<String, Any> {
        val json = readString(key, named)
        return if (json.isNullOrEmpty()) {
            hashMapOf()
        } else {
            GsonUtils.fromJson<Map<String, Any>>(json, ObjectMapType().type)
        }
    }

    private class ObjectMapType : TypeToken<Map<String, Any>>()

    private class StringMapType : TypeToken<Map<String, String>>()

    // named = true selects the web-facing store, otherwise the default one
    private fun selectPrefs(named: Boolean): SharedPreferences = if (named) namedSp else defaultSp

    private val namedSp by lazy(WebPrefsProvider)
    private val defaultSp by lazy(DefaultPrefsProvider)
}
