// View binding for res/layout/tag_editor.xml in the form the Android build generates; written by
// hand, as this Maven build has no binding generator.
package com.prilator.tags.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briderix.hang.R;

/**
 * The constructor is private, so instances come only from bind, which both inflate overloads end
 * in; callers then read the views as fields instead of searching the tree again.
 */
public final class TagEditorBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot; bind casts the root to FrameLayout, so a layout
     * with another root type throws ClassCastException there.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final LinearLayout sheet;

    @NonNull
    public final EditText tagsInput;

    private TagEditorBinding(@NonNull FrameLayout rootView, @NonNull EditText nameInput, @NonNull Button saveButton, @NonNull LinearLayout sheet, @NonNull EditText tagsInput) {
        this.rootView = rootView;
        this.nameInput = nameInput;
        this.saveButton = saveButton;
        this.sheet = sheet;
        this.tagsInput = tagsInput;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TagEditorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TagEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false even when attaching is asked for: the parent still supplies
        // the layout params, and the add is a separate step before bind looks up the children.
        View root = inflater.inflate(R.layout.tag_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TagEditorBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so after any break the message names the first
        // view that was absent.
        int id;
        // Each lookup leaves the labeled block on null, and the return is reached only when all
        // four were found; checks run name_input, save_button, sheet, tags_input, so if sheet and
        // tags_input are both absent the message names sheet.
        missingId: {
            id = R.id.name_input;
            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.save_button;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.sheet;
            LinearLayout sheet = ViewBindings.findChildViewById(rootView, id);
            if (sheet == null) {
                break missingId;
            }

            id = R.id.tags_input;
            EditText tagsInput = ViewBindings.findChildViewById(rootView, id);
            if (tagsInput == null) {
                break missingId;
            }

            return new TagEditorBinding((FrameLayout) rootView, nameInput, saveButton, sheet, tagsInput);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
