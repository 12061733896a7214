// View binding for res/layout/activity_main.xml in the form the Android build generates; written by
// hand, as this Maven build has no binding generator.
package com.prilator.tags.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briderix.hang.R;

/**
 * Keeps the root LinearLayout and the three buttons of the main layout; the fields are final and
 * set once in the private constructor, which bind calls only after all three lookups succeed.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnHome;

    @NonNull
    public final Button btnRate;

    @NonNull
    public final Button btnShare;

    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnHome, @NonNull Button btnRate, @NonNull Button btnShare) {
        this.rootView = rootView;
        this.btnHome = btnHome;
        this.btnRate = btnRate;
        this.btnShare = btnShare;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout_ attributes have no container to produce
     * LayoutParams, and the view stays detached.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; the addView below does the attaching, and it needs
        // parent to be non-null.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in the order home, rate, share; the first null leaves the labeled block
            // with id still naming that button.
            id = R.id.btn_home;
            Button btnHome = ViewBindings.findChildViewById(rootView, id);
            if (btnHome == null) {
                break missingId;
            }

            id = R.id.btn_rate;
            Button btnRate = ViewBindings.findChildViewById(rootView, id);
            if (btnRate == null) {
                break missingId;
            }

            id = R.id.btn_share;
            Button btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type fails here
            // with ClassCastException.
            return new ActivityMainBinding((LinearLayout) rootView, btnHome, btnRate, btnShare);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException that carries its resource name,
        // never as a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
