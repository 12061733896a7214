// View binding for res/layout/item_fav_tag.xml in the form the Android build generates; written by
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
 * Binds the item_fav_tag row: a root LinearLayout with the btnCopy and btnIns Buttons, the
 * btnLiked CheckBox, a LottieAnimationView and the content TextView; it has no delete, edit or
 * name views.
 */
public final class ItemFavTagBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCopy;

    @NonNull
    public final Button btnIns;

    /**
     * A CheckBox rather than a Button, so it carries a checked state.
     */
    @NonNull
    public final CheckBox btnLiked;

    @NonNull
    public final LottieAnimationView likeAnimation;

    @NonNull
    public final TextView tvContent;

    /**
     * Only bind calls this, and only with five non-null views.
     */
    private ItemFavTagBinding(@NonNull LinearLayout rootView, @NonNull Button btnCopy, @NonNull Button btnIns, @NonNull CheckBox btnLiked, @NonNull LottieAnimationView likeAnimation, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.btnCopy = btnCopy;
        this.btnIns = btnIns;
        this.btnLiked = btnLiked;
        this.likeAnimation = likeAnimation;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): the root is detached and gets no parent
     * LayoutParams.
     */
    @NonNull
    public static ItemFavTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflate is told never to attach, so it returns the row's root; the optional addView
     * afterwards attaches it and requires parent to be non-null.
     */
    @NonNull
    public static ItemFavTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_fav_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFavTagBinding bind(@NonNull View rootView) {
        int id;
        // The order btn_copy, btn_ins, btn_liked, like_animation, tv_content decides which id is
        // reported when several are missing: the earliest one.
        missingId: {
            id = R.id.btn_copy;
            Button btnCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnCopy == null) {
                break missingId;
            }

            id = R.id.btn_ins;
            Button btnIns = ViewBindings.findChildViewById(rootView, id);
            if (btnIns == null) {
                break missingId;
            }

            id = R.id.btn_liked;
            CheckBox btnLiked = ViewBindings.findChildViewById(rootView, id);
            if (btnLiked == null) {
                break missingId;
            }

            // Example: with like_animation absent, the three earlier lookups succeed, id is
            // R.id.like_animation at the break, and tv_content is never looked up.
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

            return new ItemFavTagBinding((LinearLayout) rootView, btnCopy, btnIns, btnLiked, likeAnimation, tvContent);
        }
        // The exception text is built from the full resource name of that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
