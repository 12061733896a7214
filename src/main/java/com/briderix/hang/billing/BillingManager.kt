/*
 * Wraps the Play Billing client for an activity: it connects on demand, queries SKU prices,
 * launches purchase flows, and then acknowledges subscriptions or consumes one-time items. Each
 * outcome is posted to an ApiCallback under the caller's callback id. One BillingClient lives in
 * the companion and is shared by every manager, and its GlobalListener forwards setup results to
 * the latest connect callback and purchase updates to the manager that last started a purchase. A
 * purchase runs iapPurchase → launchBillingFlow → onPurchasesUpdated → handlePurchasesUpdated →
 * processPurchase → a report method, with pendingPurchase carrying the request across the
 * asynchronous gap. Each report method calls reset, and most steps log a Firebase Analytics event
 * with the response code.
 */
package com.briderix.hang.billing

import android.content.Context
import android.os.Bundle
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import com.blankj.utilcode.util.Utils
import com.google.firebase.analytics.FirebaseAnalytics
import com.briderix.hang.commands.ErrorInfo
import com.briderix.hang.commands.PurchaseProduct
import com.briderix.hang.commands.PurchaseReceipt
import com.briderix.hang.commands.Response
import com.briderix.hang.commands.TransactionInfo
import com.briderix.hang.launch.ProductPrice
import com.briderix.hang.launch.ProductsResponse
import com.briderix.hang.launch.SkuIdLists
import com.briderix.hang.web.ApiCallback
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.util.Currency

/**
 * The constructor is private, so instances come from create, which reuses the shared client; the
 * instance registers itself as a lifecycle observer so destroy runs on ON_DESTROY.
 */
class BillingManager private constructor(
    private val client: BillingClient, private val activity: AppCompatActivity
) : PurchasesUpdatedListener, LifecycleObserver {

    /**
     * The purchase request awaiting a purchases-updated callback; iapPurchase sets it before
     * launching the flow and reset clears it, and while it is null handlePurchasesUpdated returns
     * without doing anything.
     */
    private var pendingPurchase: PurchaseData? = null
    /**
     * Callers suspended in connectBillingClient waiting for the same setup result; all of them are
     * completed with one outcome, then the list is emptied.
     */
    private val pendingConnectWaiters = ArrayList<CompletableDeferred<Boolean>>()

    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * Ties a purchase request to where its result is posted and under which id; type is the SKU
     * type string, and SUBS selects acknowledge while anything else selects consume.
     */
    private data class PurchaseData(
        val callbackId: String,
        val type: String,
        val params: PurchaseProduct,
        val poster: ApiCallback,
    )

    companion object {
        /**
         * Volatile so that a client set or cleared on one thread is seen by other threads.
         */
        @Volatile
        private var sharedClient: BillingClient? = null
        /**
         * Holds only one callback at a time, and each connectWithCallback replaces the previous
         * one.
         */
        private var connectCallback: ((BillingResult) -> Unit)? = null
        /**
         * Points at the manager whose purchase is pending; while it is null, purchase updates are
         * dropped.
         */
        private var purchaseListener: PurchasesUpdatedListener? = null

        /**
         * IAP 是否成功的条件。
         */
        private fun BillingResult.isOkResult(): Boolean {
            return this.responseCode == BillingClient.BillingResponseCode.OK
        }

        private fun BillingResult.isAlreadyOwned(): Boolean {
            // After a launch or an update this code is handled like OK, because the item is
            // already held and can still be processed.
            return this.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
        }

        private fun SkuDetailsResult.hasOkResponse(): Boolean {
            return this.billingResult.isOkResult()
        }


        /**
         * 连接设置，不考虑重连。
         */
        private fun connectWithCallback(callback: ((BillingResult) -> Unit)?) {
            // The callback is stored before startConnection so the setup result reaches it; if
            // sharedClient is null, no connection starts and the callback never runs.
            connectCallback = callback
            sharedClient?.startConnection(GlobalListener)
        }



        fun endConnection() {
            // endConnection is called only on a ready client, but the reference is dropped either
            // way so the next create builds a new client.
            sharedClient?.takeIf { it.isReady }?.endConnection()
            sharedClient = null

            // 断开连接后，把这个回调置为 null。
            clearCallback()
        }

        /**
         * Uses the application context so the client can outlive any one activity, and routes both
         * purchase updates and setup results through GlobalListener; it stores the client as
         * shared and starts connecting with no callback.
         */
        fun createClient(context: Context): BillingClient {
            val client = BillingClient
                .newBuilder(context.applicationContext)
                .enablePendingPurchases()
                .setListener(GlobalListener)
                .build()
            sharedClient = client
            connectWithCallback(null)

            return client
        }

        fun create(activity: AppCompatActivity): BillingManager {
            val client = sharedClient ?: createClient(activity)
            return BillingManager(client, activity)
        }

        /**
         * Returns null when no shared client exists; otherwise it logs the query's response code
         * and returns the result.
         */
        private suspend fun querySkuDetails(params: SkuDetailsParams): SkuDetailsResult? {
            val client = sharedClient ?: return null
            return client.querySkuDetails(params)?.also {
                FirebaseAnalytics.getInstance(Utils.getApp()).logEvent("billing_query", Bundle().apply {
                    putString("result", it.billingResult.responseCode.toString())
                })
            }
        }

        private fun clearCallback() {
            connectCallback = null
        }

        /**
         * The single listener set on the client; it forwards to companion state, so switching
         * activities never requires rebuilding the client.
         */
        private object GlobalListener : PurchasesUpdatedListener, BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                connectCallback?.invoke(result)
            }

            /**
             * Disconnects are not tracked here; the next connectBillingClient finds the client not
             * ready and starts a new connection.
             */
            override fun onBillingServiceDisconnected() {

            }

            override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
                purchaseListener?.onPurchasesUpdated(result, purchases)
            }
        }
    }

    /**
     * Returns true at once when already connected. Otherwise it queues a deferred, starts a
     * connection, and suspends until setup finishes. On failure it also passes the BillingResult
     * to callback and returns false, so callers only need to return.
     */
    private suspend fun connectBillingClient(callback: ((BillingResult) -> Unit)?): Boolean {
        // 准备，在具体执行前，连接 IAP 的服务。
        // 如果已经连接成功，则直接执行。

        FirebaseAnalytics.getInstance(activity).logEvent("billing_connect", Bundle().apply {
            putString("result", client.connectionState.toString())
            putString("ready", client.isReady.toString())
        })

        if (client.isReady && client.connectionState == BillingClient.ConnectionState.CONNECTED) {
            return true
        }

        val waiter = CompletableDeferred<Boolean>()
        pendingConnectWaiters.add(waiter)
        // This replaces any connect callback set earlier, including one from another manager.
        connectWithCallback {
            if (it.isOkResult()) {
                pendingConnectWaiters.forEach { it.complete(true) }
            } else {
                pendingConnectWaiters.forEach { it.complete(false) }
                callback?.invoke(it)
            }
            // The list is cleared after completing the waiters, so a later connection attempt
            // starts a fresh set.
            pendingConnectWaiters.clear()
        }

        return waiter.await()
    }

    /**
     * Queries one SKU type and fills details keyed by sku. Every requested sku that is not
     * returned goes to missing, and that is all of them if the query fails or returns null. For
     * example, with skus [a, b] where only a comes back, details gains a and missing gains b.
     */
    private suspend fun querySku(
        skus: List<String>,
        type: String,
        details: MutableMap<String, ProductPrice>,
        missing: MutableList<String>,
    ) {
        val query = skus.toMutableList()

        // The query uses the original list, while the copy in query is what gets trimmed as
        // results arrive.
        val params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build()
        querySkuDetails(params)?.also {
            if (it.hasOkResponse()) {
                it.skuDetailsList?.forEach {
                    val price = it.priceAmountMicros
                    val currencyCode = it.priceCurrencyCode
                    // Looks up the symbol from the ISO currency code; an unknown code yields an
                    // empty symbol instead of an exception.
                    val currency = try {
                        Currency.getInstance(currencyCode).symbol
                    } catch (e: Exception) {
                        ""
                    }
                    details[it.sku] = ProductPrice(price, currency, currencyCode, it.price)
                    query.remove(it.sku)
                }
            }
        }

        // 查不到价格的
        missing.addAll(query)
    }

    /**
     * Besides dropping the pending request, this detaches purchaseListener globally, so later
     * purchase updates no longer reach any manager.
     */
    private fun reset() {
        pendingPurchase = null
        purchaseListener = null
    }

    /**
     * A null result means there is no billing code to report, so a generic error is posted
     * instead.
     */
    private fun reportResult(data: PurchaseData, result: BillingResult?) {
        if (result != null) {
            reportBillingResult(data.poster, data.callbackId, result)
        } else {
            data.poster.onError(data.callbackId, "unknown error")
            reset()
        }
    }

    /**
     * Posts the billing code and message together with the receipt, in the same format iapPurchase
     * decodes from receiptData; a null result is reported as code -200.
     */
    private fun reportPurchase(data: PurchaseData, purchase: Purchase, result: BillingResult?) {
        val receipt = buildReceipt(data.type == BillingClient.SkuType.SUBS, purchase)
        if (result != null) {
            data.poster.onResult(
                Response(
                    data.callbackId, ErrorInfo(result.responseCode, result.debugMessage), receipt
                )
            )
        } else {
            data.poster.onResult(
                Response(
                    data.callbackId, ErrorInfo(-200, "unknown error"), receipt
                )
            )
        }

        reset()
    }

    private fun reportAcknowledged(data: PurchaseData, purchase: Purchase) {
        data.poster.onSuccess(data.callbackId, buildReceipt(data.type == BillingClient.SkuType.SUBS, purchase))
        reset()
    }

    private fun reportBillingResult(callback: ApiCallback, callbackId: String, result: BillingResult) {
        callback.onError(callbackId, result.debugMessage, result.responseCode)
        reset()
    }

    /**
     * The receipt is the purchase's original JSON with signature and is_subscription added,
     * encoded as UTF-8 and then Base64 without line breaks; a missing orderId becomes an empty
     * string.
     */
    private fun buildReceipt(isSubscription: Boolean, purchase: Purchase) =
        JSONObject(purchase.originalJson).run {
            put("signature", purchase.signature)
            put("is_subscription", isSubscription)
            toString()
        }.let { it.toByteArray(StandardCharsets.UTF_8) }.let {
            PurchaseReceipt(
                TransactionInfo(purchase.orderId ?: "", purchase.purchaseTime),
                Base64.encodeToString(it, Base64.NO_WRAP),
            )
        }

    /**
     * 处理购买：订阅做确认，单次购买做消费，并回报结果。
     */
    private suspend fun processPurchase(data: PurchaseData, purchase: Purchase) {
        // Pending or unspecified purchases are reported as an unknown error and never acknowledged
        // or consumed.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            reportResult(data, null)
            return
        }
        

        // If reconnecting fails, the receipt is still posted along with the failure code.
        if (!connectBillingClient {
                reportPurchase(data, purchase, it)
            }) return

        if (data.type == BillingClient.SkuType.SUBS) {
            // 确认订阅
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            // A non-OK acknowledge posts the receipt with the error, and OK posts success with the
            // receipt.
            client.acknowledgePurchase(params)?.apply {
                if (!isOkResult()) {
                    reportPurchase(data, purchase, this)
                } else {
                    reportAcknowledged(data, purchase)
                }
                FirebaseAnalytics.getInstance(activity).logEvent("billing_ack", Bundle().apply {
                    putString("result", responseCode.toString())
                })
            }
        } else {
            // 核销单次购买
            val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            // Consuming the item lets a one-time product be bought again.
            client.consumePurchase(params).apply {
                val result = billingResult
                if (!result.isOkResult()) {
                    reportPurchase(data, purchase, result)
                } else {
                    reportAcknowledged(data, purchase)
                }
                FirebaseAnalytics.getInstance(activity).logEvent("billing_consume", Bundle().apply {
                    putString("result", result.responseCode.toString())
                })
            }
        }
    }

    /**
     * Connects first, then queries the INAPP and SUBS lists in turn into one ProductsResponse,
     * skipping empty lists; once connected it always ends with onSuccess, even if every sku ends
     * up in missing.
     */
    suspend fun querySkus(callbackId: String, skuIds: SkuIdLists, callback: ApiCallback) {
        // 连接 IAP 服务
        if (!connectBillingClient {
                reportBillingResult(callback, callbackId, it)
            }) return

        val details = HashMap<String, ProductPrice>()
        val missings = ArrayList<String>()
        val response = ProductsResponse(details, missings)

        if (skuIds.inappSkuList.isNotEmpty()) {
            querySku(skuIds.inappSkuList, BillingClient.SkuType.INAPP, details, missings)
        }
        if (skuIds.subsSkuList.isNotEmpty()) {
            querySku(skuIds.subsSkuList, BillingClient.SkuType.SUBS, details, missings)
        }

        callback.onSuccess(callbackId, response)
    }

    /**
     * Follows one of two routes: with receiptData it skips the billing flow and reprocesses that
     * receipt; otherwise it launches the flow, and the outcome arrives later through
     * onPurchasesUpdated.
     */
    suspend fun iapPurchase(callbackId: String, params: PurchaseProduct, callback: ApiCallback) {
        // 连接 IAP 服务
        if (!connectBillingClient {
                reportBillingResult(callback, callbackId, it)
            }) return

        val data = PurchaseData(callbackId, params.productType, params, callback)

        // 1. 如果已经有了处理结果的收据，直接重新由这里处理一下。
        val receipt = params.receiptData
        if (receipt != null) {
            val receiptData = receipt.toByteArray(StandardCharsets.UTF_8)
            // Reverses buildReceipt; the Purchase is built from the whole JSON, including the
            // added signature and is_subscription fields.
            val receiptJson = Base64.decode(receiptData, Base64.NO_WRAP).toString(Charsets.UTF_8)
            val signature = JSONObject(receiptJson).optString("signature")
            processPurchase(data, Purchase(receiptJson, signature))
            return
        }
        
        // 2. 客户端发起购起收单。
        pendingPurchase = data
        // Global routing: the last manager to start a purchase receives every later update.
        purchaseListener = this@BillingManager
        val skuDetail = SkuDetailsParams.newBuilder().setSkusList(listOf(params.productId)).setType(params.productType).build()
        val skuResult = querySkuDetails(skuDetail)
        if (skuResult != null && skuResult.hasOkResponse()) {
            // Only the detail whose sku equals the requested productId is used.
            val skuDetails = skuResult.skuDetailsList?.find { it.sku == params.productId }
            if (skuDetails == null) {
                callback.onError(callbackId, "don't find sku details")
                return
            }

            val r = client.launchBillingFlow(
                activity, BillingFlowParams.newBuilder()
                    .setVrPurchaseFlow(true).setSkuDetails(skuDetails).build()
            )

            FirebaseAnalytics.getInstance(activity).logEvent("billing_launched", Bundle().apply {
                putString("result", r.responseCode.toString())
            })

            // On OK or already owned, the outcome is left to onPurchasesUpdated; any other code is
            // reported right away.
            if (r.isOkResult() || r.isAlreadyOwned()) return

            reportBillingResult(callback, callbackId, r)
        } else {
            // Null when there is no shared client or the query itself returned null.
            val r = skuResult?.billingResult
            if (r == null) {
                callback.onError(callbackId, "don't find sku details")
            } else {
                reportBillingResult(callback, callbackId, r)
            }
        }
    }

    /**
     * 处理购买更新的回调，找到当前待处理购买对应的收据，进行消费或确认。
     */
    private suspend fun handlePurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val data = pendingPurchase ?: return
        val productId = data.params.productId

        // Matches on productId among each purchase's skus.
        var purchase = purchases
            ?.find { it.skus.contains(productId) }
        if (purchase == null) {
            // 回调里找不到时，单次购买到 Google Play 中主动查询一下。
            purchase = if (data.type == BillingClient.SkuType.INAPP) {
                // Only INAPP falls back to querying owned purchases, for example after an
                // already-owned update that carries no list.
                client.queryPurchasesAsync(data.type).purchasesList.find { it.skus.contains(productId) }
            } else {
                null
            }

            if (purchase == null) {
                // A success code with no matching purchase leaves nothing to process, so it is
                // reported as an unknown error.
                if (result.isOkResult() || result.isAlreadyOwned()) {
                    reportResult(data, null)
                } else {
                    reportResult(data, result)
                }
            } else {
                // Processing runs in a new coroutine, so the event below is logged without waiting
                // for it.
                MainScope().launch {
                    processPurchase(data, purchase)
                }
            }
        } else {
            if (result.isOkResult() || result.isAlreadyOwned()) {
                MainScope().launch {
                    processPurchase(data, purchase)
                }
            } else if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                reportResult(data, result)
            } else {
                reportPurchase(data, purchase, result)
            }
        }

        FirebaseAnalytics.getInstance(activity).logEvent("billing_updated", Bundle().apply {
            putString("result", result.responseCode.toString())
        })
    }

    /**
     * Clears the pending purchase, the listener and the connect callback, but leaves the shared
     * client connected for other managers.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        reset()
        activity.lifecycle.removeObserver(this)
        clearCallback()
    }

    /**
     * Called through GlobalListener; handling suspends, so it runs in a new main-scope coroutine.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        MainScope().launch {
            handlePurchasesUpdated(result, purchases)
        }
    }
}
