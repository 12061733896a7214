// View binding for res/layout/fragment_search.xml in the form the Android build generates; written by
// hand, as this Maven build has no binding generator.
package com.prilator.tags.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briderix.hang.R;

/**
 * Binds the search layout's root LinearLayout with its btnSearch Button, emptyView TextView,
 * etSearch EditText and rvSearch RecyclerView; all five references are final and non-null once an
 * instance exists.
 */
public final class FragmentSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSearch;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final RecyclerView rvSearch;

    private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull Button btnSearch, @NonNull TextView emptyView, @NonNull EditText etSearch, @NonNull RecyclerView rvSearch) {
        this.rootView = rootView;
        this.btnSearch = btnSearch;
        this.emptyView = emptyView;
        this.etSearch = etSearch;
        this.rvSearch = rvSearch;
    }

    /**
     * The narrowed return type gives callers the LinearLayout root directly.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for a root with no parent: no LayoutParams come from a container and nothing is
     * attached.
     */
    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root gets LayoutParams that match it; because attachToRoot
        // is false, the returned view is the root of fragment_search, which bind expects.
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go btn_search, empty_view, et_search, rv_search; each assigns id first, so a
        // break carries the id of whichever view was not found.
        missingId: {
            id = R.id.btn_search;
            Button btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.empty_view;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.et_search;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            // Example: if only rv_search is missing, the first three lookups pass, id becomes
            // rv_search, and the exception names it.
            id = R.id.rv_search;
            RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
            if (rvSearch == null) {
                break missingId;
            }

            // All four views were found; the cast requires the root to be a LinearLayout.
            return new FragmentSearchBinding((LinearLayout) rootView, btnSearch, emptyView, etSearch, rvSearch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
