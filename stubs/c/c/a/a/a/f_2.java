// Stand-in for Unity Ads' interstitial signal type (not served); the adapter only holds it.
package c.c.a.a.a;

public class f_2 {
}
