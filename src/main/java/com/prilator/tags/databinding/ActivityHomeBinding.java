// View binding for res/layout/activity_home.xml in the form the Android build generates; written by
// hand, as this Maven build has no binding generator.
package com.prilator.tags.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.briderix.hang.R;

/**
 * Binds the home layout's root LinearLayout, four RadioButtons, title TextView and ViewPager;
 * callers get an instance only through bind or inflate, after every view has been found.
 */
public final class ActivityHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioButton rbCategory;

    @NonNull
    public final RadioButton rbEdit;

    @NonNull
    public final RadioButton rbLikes;

    @NonNull
    public final RadioButton rbSearch;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ViewPager viewPager;

    private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbCategory, @NonNull RadioButton rbEdit, @NonNull RadioButton rbLikes, @NonNull RadioButton rbSearch, @NonNull TextView tvTitle, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.rbCategory = rbCategory;
        this.rbEdit = rbEdit;
        this.rbLikes = rbLikes;
        this.rbSearch = rbSearch;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    /**
     * The return type narrows ViewBinding's View to LinearLayout, so callers can use the root as
     * that type without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): no parent supplies LayoutParams and nothing is
     * attached.
     */
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent only to derive LayoutParams; attaching happens after inflation
     * through addView, which needs a non-null parent whenever attachToParent is true.
     */
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the constructor to the error code
        // below it.
        missingId: {
            id = R.id.rb_category;
            RadioButton rbCategory = ViewBindings.findChildViewById(rootView, id);
            if (rbCategory == null) {
                break missingId;
            }

            id = R.id.rb_edit;
            RadioButton rbEdit = ViewBindings.findChildViewById(rootView, id);
            if (rbEdit == null) {
                break missingId;
            }

            id = R.id.rb_likes;
            RadioButton rbLikes = ViewBindings.findChildViewById(rootView, id);
            if (rbLikes == null) {
                break missingId;
            }

            id = R.id.rb_search;
            RadioButton rbSearch = ViewBindings.findChildViewById(rootView, id);
            if (rbSearch == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Example: if rb_likes and view_pager were both absent, the break at rb_likes leaves
            // id set to it, so only rb_likes is reported and view_pager is never looked up.
            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityHomeBinding((LinearLayout) rootView, rbCategory, rbEdit, rbLikes, rbSearch, tvTitle, viewPager);
        }
        // getResourceName turns the failed int id back into its full package:type/entry name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
