// Stand-in for ironSource's offerwall configuration (an ad service, not served): the one call
// IronSourceHelper makes.
package com.ironsource.adapters.supersonicads;

import java.util.Map;

public final class SupersonicConfig {
    private static final SupersonicConfig CONFIG = new SupersonicConfig();

    public static SupersonicConfig getConfigObj() {
        return CONFIG;
    }

    /**
     * Empty here, so the parameters are dropped; ironSource keeps them for the offerwall.
     */
    public void setOfferwallCustomParams(Map<String, String> parameters) {
    }
}
