// View binding for res/layout/activity_detail.xml in the form the Android build generates; written by
// hand, as this Maven build has no binding generator.
package com.prilator.tags.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briderix.hang.R;

/**
 * Holds the layout's root LinearLayout, its RecyclerView and its title TextView; the constructor
 * is private, so instances come only from bind or inflate, and every field has been looked up and
 * checked non-null by then.
 */
public final class ActivityDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvTagsList;

    @NonNull
    public final TextView tvTitle;

    private ActivityDetailBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTagsList, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.rvTagsList = rvTagsList;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from a container and stays
     * detached.
     */
    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent to inflate while attaching separately lets the inflater build the root's
     * LayoutParams from parent; when attachToParent is true, parent must be non-null because it
     * receives addView.
     */
    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDetailBinding bind(@NonNull View rootView) {
        int id;
        // Required children are checked in order, and id always holds the one being looked up, so
        // a break leaves it naming the first missing view; rootView must be a LinearLayout for the
        // cast.
        missingId: {
            id = R.id.rv_tags_list;
            RecyclerView rvTagsList = ViewBindings.findChildViewById(rootView, id);
            if (rvTagsList == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ActivityDetailBinding((LinearLayout) rootView, rvTagsList, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
