/*
 * Collects app and device details into a map and returns it to a bridge caller through
 * ApiCallback.
 */
package com.briderix.hang.fcm

import com.blankj.utilcode.util.AppUtils
import com.briderix.hang.commands.BridgeCommand
import com.briderix.hang.device.addDeviceIds
import com.briderix.hang.device.addLocale
import com.briderix.hang.web.ApiCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DeviceInfoHelper {

    suspend fun device(): HashMap<String, Any> {
        val map = HashMap<String, Any>().apply {
            put("app_name", AppUtils.getAppName())
            put("app_id", AppUtils.getAppPackageName())
            put("version_name", AppUtils.getAppVersionName())
            // A fixed string, not read from AppUtils like the other values.
            put("version_code", "3")
        }
        return map.addDeviceIds().addLocale()
    }

    fun getDeviceInfo(command: BridgeCommand, callback: ApiCallback){

        // Returns at once; the map is built on an IO thread and the callback runs on that thread,
        // with any exception sent to onException under the same command id.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val result = device()
                callback.onSuccess(command.id, result)
            } catch (e: Exception) {
                callback.onException(command.id,e)
            }
        }
    }

}
