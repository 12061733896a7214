/*
 * Wraps a parsed JSON command, exposing its name, id and data object; both parseData overloads
 * turn data back into text and decode it through Gson.
 */
package com.briderix.hang.commands

import com.blankj.utilcode.util.GsonUtils
import org.json.JSONObject
import java.lang.reflect.Type

class BridgeCommand(json:String) : JSONObject(json) {

    val name = optString("name")
    val id = optString("id")
    /**
     * When data is absent, an empty object is used instead.
     */
    val data = optJSONObject("data") ?: JSONObject()

    fun <T> parseData(clazz: Class<T>): T {
        return GsonUtils.fromJson(this.data.toString(), clazz)
    }

    fun <T> parseData(type: Type): T {
        return GsonUtils.fromJson(this.data.toString(), type)
    }
}
