/*
 * Host contract giving bridge code an Activity and channels for purchase results, errors, SKU
 * requests, cancellations, page events and intercept configs, keyed by id.
 */
package com.briderix.hang.webrequest

import android.app.Activity
import com.briderix.hang.commands.PurchaseProduct
import com.briderix.hang.launch.SkuIdLists
import com.briderix.hang.meta.InterceptConfig

interface BridgeHost {
    val activity: Activity?

    fun dispatchResult(id: String, result: PurchaseProduct)
    fun dispatchError(id: String)
    fun dispatchRequest(id: String, data: SkuIdLists)
    fun dispatchCancel(id: String)
    fun dispatchEvent(event: String, payload: String)
    fun dispatchResponse(requestId: String, config: InterceptConfig)
}
