/*
 * Binds the fragment_main_filter layout, whose ConstraintLayout root holds a Button, an included
 * toolbar and a ScrollView. bind checks the three ids in a fixed order (button, include, scroll)
 * and builds the binding only when all of them resolve. The included view is wrapped in its own
 * LayoutToolbarOverlayUnfixedHeightBinding, so callers reach toolbar children through the include
 * field rather than directly.
 */
package ru.calrerel.dbosme.filtration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.filtration.R;
import ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayUnfixedHeightBinding;

public final class FragmentMainFilterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnApplyFilter;

    @NonNull
    public final LayoutToolbarOverlayUnfixedHeightBinding include;

    @NonNull
    public final ScrollView scroll;

    private FragmentMainFilterBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnApplyFilter, @NonNull LayoutToolbarOverlayUnfixedHeightBinding include,
            @NonNull ScrollView scroll) {
        this.rootView = rootView;
        this.btnApplyFilter = btnApplyFilter;
        this.include = include;
        this.scroll = scroll;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps root as the fragment's own view for bind to cast,
        // while parent, if given, still shapes its layout params. attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_main_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainFilterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_apply_filter;
            Button btnApplyFilter = ViewBindings.findChildViewById(rootView, id);
            if (btnApplyFilter == null) {
                break missingId;
            }

            id = R.id.include;
            // The included view is fetched as a plain View and null-checked before it goes to the
            // nested bind. That bind does its own lookups inside it and can throw on its own.
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            LayoutToolbarOverlayUnfixedHeightBinding binding_include =
                LayoutToolbarOverlayUnfixedHeightBinding.bind(include);

            id = R.id.scroll;
            ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            return new FragmentMainFilterBinding((ConstraintLayout) rootView, btnApplyFilter,
                    binding_include, scroll);
        }
        // Reached only through a break, with id holding the first id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
