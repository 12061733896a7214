// View binding for res/layout/fragment_editor.xml in the form the Android build generates; written by
// hand, as this Maven build has no binding generator.
package com.prilator.tags.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briderix.hang.R;

/**
 * Binds the editor layout: the root LinearLayout, the btn_add Button and the rv_cus_tag_list
 * RecyclerView, each resolved once in bind and then kept in public final fields.
 */
public final class FragmentEditorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnAdd;

    @NonNull
    public final RecyclerView rvCusTagList;

    private FragmentEditorBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd, @NonNull RecyclerView rvCusTagList) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.rvCusTagList = rvCusTagList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, inflation gets no LayoutParams for the root and nothing is attached.
     */
    @NonNull
    public static FragmentEditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the new root rather than parent, which bind
        // needs; attaching, if asked for, happens on the next line and needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // btn_add is checked before rv_cus_tag_list, so if both are missing the exception
            // names btn_add.
            id = R.id.btn_add;
            Button btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.rv_cus_tag_list;
            RecyclerView rvCusTagList = ViewBindings.findChildViewById(rootView, id);
            if (rvCusTagList == null) {
                break missingId;
            }

            // Reached only when both lookups returned non-null; the root cast requires a
            // LinearLayout.
            return new FragmentEditorBinding((LinearLayout) rootView, btnAdd, rvCusTagList);
        }
        // id here is the lookup that failed, turned into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
