// Stand-in for Unity Ads' adapter-common ad interface (not served): load and show.
package c.c.a.a.a.m;

import android.app.Activity;

public interface a {
    void a(b_2 loadListener);

    void show(Activity activity);
}
