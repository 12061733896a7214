// Stand-in for Unity Ads' adapter-common ad error (not served): a message with the ad's ids.
package c.c.a.a.a;

import c.c.a.a.a.m.c_2;

public class b_2 {
    private final String message;

    private b_2(String message, c_2 metadata) {
        this.message = message + " (query " + metadata.a() + ", ad unit " + metadata.b() + ")";
    }

    /** The load had no query info. */
    public static b_2 g(c_2 metadata) {
        return new b_2("Missing query info", metadata);
    }

    /** Show was called before the ad loaded. */
    public static b_2 a(c_2 metadata) {
        return new b_2("Ad not loaded", metadata);
    }

    @Override
    public String toString() {
        return message;
    }
}
