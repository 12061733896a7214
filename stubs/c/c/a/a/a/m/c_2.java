// Stand-in for Unity Ads' adapter-common ad metadata (not served): the query id and the ad unit id.
package c.c.a.a.a.m;

public class c_2 {
    private final String queryId;
    private final String adUnitId;

    public c_2(String queryId, String adUnitId) {
        this.queryId = queryId;
        this.adUnitId = adUnitId;
    }

    /** The query id. */
    public String a() {
        return queryId;
    }

    /** The ad unit id. */
    public String b() {
        return adUnitId;
    }
}
