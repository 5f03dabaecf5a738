/*
 * Binds the feature_toggles_item layout, whose ConstraintLayout root holds two TextViews and a
 * ToggleCell. inflate creates the view tree, and bind resolves the three children by id in
 * description, switch, title order. The private constructor stores them only once all three are
 * found.
 */
package ru.calrerel.dbosme.featuretoggles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.money.uikit.components.ToggleCell;
import ru.calrerel.dbosme.featuretoggles.R;

public final class FeatureTogglesItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView toggleDescription;

    @NonNull
    public final ToggleCell toggleSwitch;

    @NonNull
    public final TextView toggleTitle;

    private FeatureTogglesItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView toggleDescription, @NonNull ToggleCell toggleSwitch,
            @NonNull TextView toggleTitle) {
        this.rootView = rootView;
        this.toggleDescription = toggleDescription;
        this.toggleSwitch = toggleSwitch;
        this.toggleTitle = toggleTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeatureTogglesItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeatureTogglesItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps root as the inflated item rather than parent. When attachToParent is
        // true, parent must not be null, because addView is called on it directly.
        View root = inflater.inflate(R.layout.feature_toggles_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeatureTogglesItemBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id set to the lookup that failed. If both the switch and the title
        // were absent, the message would name only the switch.
        missingId: {
            id = R.id.toggleDescription;
            TextView toggleDescription = ViewBindings.findChildViewById(rootView, id);
            if (toggleDescription == null) {
                break missingId;
            }

            id = R.id.toggleSwitch;
            ToggleCell toggleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            id = R.id.toggleTitle;
            TextView toggleTitle = ViewBindings.findChildViewById(rootView, id);
            if (toggleTitle == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException.
            return new FeatureTogglesItemBinding((ConstraintLayout) rootView, toggleDescription,
                    toggleSwitch, toggleTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
