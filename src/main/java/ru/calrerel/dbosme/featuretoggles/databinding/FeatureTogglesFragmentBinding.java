/*
 * Holds typed references to the views of the feature_toggles_fragment layout: a ConstraintLayout
 * root, a nested toolbar binding, a save button and a RecyclerView. Both inflate overloads funnel
 * into bind, which looks up each view by id and either builds the binding or throws, naming the
 * first id it could not find. Callers reach the root through getRoot and the children through the
 * public final fields.
 */
package ru.calrerel.dbosme.featuretoggles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.money.uikit.components.button.rectangle.ButtonCell2;
import ru.calrerel.dbosme.featuretoggles.R;
import ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding;

public final class FeatureTogglesFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LayoutToolbarOverlayBinding bar;

    @NonNull
    public final ButtonCell2 saveButton;

    @NonNull
    public final RecyclerView togglesRecyclerView;

    private FeatureTogglesFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull LayoutToolbarOverlayBinding bar, @NonNull ButtonCell2 saveButton,
            @NonNull RecyclerView togglesRecyclerView) {
        this.rootView = rootView;
        this.bar = bar;
        this.saveButton = saveButton;
        this.togglesRecyclerView = togglesRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeatureTogglesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeatureTogglesFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given. The parent can still
        // supply layout params, while the returned view stays the layout root that bind casts.
        // Attaching is then done by hand, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.feature_toggles_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeatureTogglesFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id still
        // holding the id that failed. A missing bar view also lands there, because when the outer
        // if fails the block simply ends.
        missingId: {
            id = R.id.bar;
            View bar = ViewBindings.findChildViewById(rootView, id);
            if (bar != null) {
                LayoutToolbarOverlayBinding binding_bar = LayoutToolbarOverlayBinding.bind(bar);
                id = R.id.saveButton;
                ButtonCell2 saveButton = ViewBindings.findChildViewById(rootView, id);
                if (saveButton == null) {
                    break missingId;
                }

                id = R.id.togglesRecyclerView;
                RecyclerView togglesRecyclerView = ViewBindings.findChildViewById(rootView, id);
                if (togglesRecyclerView == null) {
                    break missingId;
                }

                return new FeatureTogglesFragmentBinding((ConstraintLayout) rootView, binding_bar,
                        saveButton, togglesRecyclerView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
