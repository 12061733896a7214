// Stand-in for Unity Ads' adapter-common error handler (not served).
package c.c.a.a.a;

public interface d_2 {
    void handleError(b_2 error);
}
