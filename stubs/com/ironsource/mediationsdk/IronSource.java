// Stand-in for ironSource's mediation SDK (an ad service, not served): the calls IronSourceHelper
// makes. It never has an offerwall or a rewarded video, so nothing is ever shown.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public final class IronSource {
    private IronSource() {
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void setUserId(String userId) {
    }

    public static void init(Activity activity, String appKey) {
    }

    public static void showOfferwall() {
    }

    public static void showOfferwall(String placement) {
    }

    public static boolean setDynamicUserId(String userId) {
        return true;
    }

    public static void setRewardedVideoServerParameters(Map<String, String> parameters) {
    }

    public static void showRewardedVideo(String placement) {
    }

    /**
     * Always false here, as is isOfferwallAvailable; ironSource reports whether an ad is loaded
     * and ready.
     */
    public static boolean isRewardedVideoAvailable() {
        return false;
    }

    public static boolean isOfferwallAvailable() {
        return false;
    }
}
