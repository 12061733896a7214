// View binding for res/layout/fragment_category.xml in the form the Android build generates; written by
// hand, as this Maven build has no binding generator.
package com.prilator.tags.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briderix.hang.R;

/**
 * Wraps a FrameLayout root and its single RecyclerView, both non-null, since bind throws before
 * building an instance if the list is absent.
 */
public final class FragmentCategoryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvCategoryList;

    private FragmentCategoryBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvCategoryList) {
        this.rootView = rootView;
        this.rvCategoryList = rvCategoryList;
    }

    /**
     * Returns the FrameLayout itself, narrowed from ViewBinding's View type.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Using parent for LayoutParams but attaching separately keeps inflate returning the new root
     * rather than parent; the root is added to parent only when attachToParent is true.
     */
    @NonNull
    public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCategoryBinding bind(@NonNull View rootView) {
        int id;
        // With only one required view, id is always rv_category_list when the block is left by
        // break.
        missingId: {
            id = R.id.rv_category_list;
            RecyclerView rvCategoryList = ViewBindings.findChildViewById(rootView, id);
            if (rvCategoryList == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast.
            return new FragmentCategoryBinding((FrameLayout) rootView, rvCategoryList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
