// Stand-in for Unity Ads' adapter-common load listener (not served); the adapters only hold it.
package c.c.a.a.a.m;

public interface b_2 {
}
