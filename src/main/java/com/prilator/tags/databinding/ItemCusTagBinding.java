// View binding for res/layout/item_cus_tag.xml in the form the Android build generates; written by
// hand, as this Maven build has no binding generator.
package com.prilator.tags.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.briderix.hang.R;

/**
 * Binds the item_cus_tag row: a root LinearLayout holding four Buttons, a CheckBox, a
 * LottieAnimationView and two TextViews, all fetched once, so callers reach them through fields
 * instead of repeated lookups.
 */
public final class ItemCusTagBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCopy;

    @NonNull
    public final Button btnDelete;

    @NonNull
    public final Button btnEdit;

    @NonNull
    public final Button btnIns;

    /**
     * btnLiked is a CheckBox, not a Button, so it holds a checked state that callers can read and
     * set.
     */
    @NonNull
    public final CheckBox btnLiked;

    /**
     * Typed as the Lottie library's LottieAnimationView, so its animation methods are available
     * without a cast.
     */
    @NonNull
    public final LottieAnimationView likeAnimation;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvName;

    /**
     * Private: the only caller is bind, after every lookup has returned non-null.
     */
    private ItemCusTagBinding(@NonNull LinearLayout rootView, @NonNull Button btnCopy, @NonNull Button btnDelete, @NonNull Button btnEdit, @NonNull Button btnIns, @NonNull CheckBox btnLiked, @NonNull LottieAnimationView likeAnimation, @NonNull TextView tvContent, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.btnCopy = btnCopy;
        this.btnDelete = btnDelete;
        this.btnEdit = btnEdit;
        this.btnIns = btnIns;
        this.btnLiked = btnLiked;
        this.likeAnimation = likeAnimation;
        this.tvContent = tvContent;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with no parent leaves the row detached, and its root layout_ attributes have no
     * container to build LayoutParams from.
     */
    @NonNull
    public static ItemCusTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The row's root takes LayoutParams from parent but is not attached by inflate; a true
     * attachToParent adds it to parent, which must then be non-null.
     */
    @NonNull
    public static ItemCusTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_cus_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCusTagBinding bind(@NonNull View rootView) {
        int id;
        // Eight lookups run in declaration order, and id is reassigned before each, so whichever
        // lookup returns null first is the one named in the error.
        missingId: {
            id = R.id.btn_copy;
            Button btnCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnCopy == null) {
                break missingId;
            }

            id = R.id.btn_delete;
            Button btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_edit;
            Button btnEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }

            id = R.id.btn_ins;
            Button btnIns = ViewBindings.findChildViewById(rootView, id);
            if (btnIns == null) {
                break missingId;
            }

            // Example: if btn_copy through btn_ins are found but btn_liked is missing, id equals
            // R.id.btn_liked at the break, and like_animation, tv_content and tv_name are never
            // looked up.
            id = R.id.btn_liked;
            CheckBox btnLiked = ViewBindings.findChildViewById(rootView, id);
            if (btnLiked == null) {
                break missingId;
            }

            id = R.id.like_animation;
            LottieAnimationView likeAnimation = ViewBindings.findChildViewById(rootView, id);
            if (likeAnimation == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The cast requires the row's root to be a LinearLayout.
            return new ItemCusTagBinding((LinearLayout) rootView, btnCopy, btnDelete, btnEdit, btnIns, btnLiked, likeAnimation, tvContent, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
