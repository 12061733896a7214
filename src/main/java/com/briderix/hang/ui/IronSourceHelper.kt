/*
 * Runs the ironSource SDK for bridge commands. Each method parses the command's data into a typed
 * object where it needs one, calls IronSource, then reports to the callback under the command's
 * id. Show calls report true as soon as the SDK call returns, not when the ad closes.
 */
package com.briderix.hang.ui

import android.app.Activity
import android.content.Context
import com.ironsource.adapters.supersonicads.SupersonicConfig
import com.ironsource.mediationsdk.IronSource
import com.briderix.hang.commands.BridgeCommand
import com.briderix.hang.fcm.OfferwallParams
import com.briderix.hang.fcm.OfferwallPlacement
import com.briderix.hang.fcm.RewardedVideoData
import com.briderix.hang.web.ApiCallback

object IronSourceHelper {

    fun trackNetworkState(context: Context){
        IronSource.shouldTrackNetworkState(context, true)
    }

    fun initIronSource(activity: Activity,command: BridgeCommand, callback: ApiCallback) {
        val params = command.parseData(OfferwallParams::class.java)
        // The user id and offerwall custom parameters are set before IronSource.init is called.
        IronSource.setUserId(params.userId)
        SupersonicConfig.getConfigObj().setOfferwallCustomParams(params.offerwallCustomParams)
        IronSource.init(activity,"YOUR_IRONSOURCE_APP_KEY")
        callback.onSuccess(command.id,true)
    }

    fun showOfferwall(command: BridgeCommand, callback: ApiCallback) {
        val data = command.parseData(OfferwallPlacement::class.java)
        // An empty placement calls the no-argument showOfferwall; any other value is passed as the
        // placement.
        if(data.placement.isEmpty()){
            IronSource.showOfferwall()
        }else{
            IronSource.showOfferwall(data.placement)
        }
        callback.onSuccess(command.id,true)
    }
    fun showRewardedVideo(command: BridgeCommand, callback: ApiCallback) {
        val data = command.parseData(RewardedVideoData::class.java)
        // The dynamic user id and server parameters are set just before each show, so each video
        // carries the values from its own command.
        IronSource.setDynamicUserId(data.userId)
        IronSource.setRewardedVideoServerParameters(data.rewardedVideoServerParameters)
        IronSource.showRewardedVideo(data.from)
        callback.onSuccess(command.id,true)
    }
    fun checkRewardedVideo(command: BridgeCommand, callback: ApiCallback) {
        // Only reports availability; nothing is loaded or shown.
        val isAvailable = IronSource.isRewardedVideoAvailable()
        callback.onSuccess(command.id, isAvailable)
    }

    fun checkOfferwall(command: BridgeCommand, callback: ApiCallback) {
        val isAvailable = IronSource.isOfferwallAvailable()
        callback.onSuccess(command.id, isAvailable)
    }
}
