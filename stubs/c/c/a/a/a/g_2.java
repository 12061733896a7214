// Stand-in for Unity Ads' rewarded signal type (not served); the adapter only holds it.
package c.c.a.a.a;

public class g_2 {
}
