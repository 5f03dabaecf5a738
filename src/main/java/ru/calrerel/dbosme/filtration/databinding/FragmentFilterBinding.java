/*
 * Binds the fragment_filter layout, a LinearLayout root around one RecyclerView, filterList.
 * Either inflate overload ends in bind. bind resolves that single child and wraps both views, or
 * throws a NullPointerException naming the missing id.
 */
package ru.calrerel.dbosme.filtration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.filtration.R;

public final class FragmentFilterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView filterList;

    private FragmentFilterBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView filterList) {
        this.rootView = rootView;
        this.filterList = filterList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the method receives the inflated LinearLayout itself. A true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFilterBinding bind(@NonNull View rootView) {
        int id;
        // With only one required child the labeled block has a single exit: if filterList is
        // absent, the error message names filterList.
        missingId: {
            id = R.id.filterList;
            RecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
            if (filterList == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new FragmentFilterBinding((LinearLayout) rootView, filterList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
