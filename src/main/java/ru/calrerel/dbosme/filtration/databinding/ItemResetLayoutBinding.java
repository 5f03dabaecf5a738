/*
 * Binds the item_reset_layout layout, whose root is itself a TextView with no children to resolve.
 * bind just wraps the root, and getRoot returns it.
 */
package ru.calrerel.dbosme.filtration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.calrerel.dbosme.filtration.R;

public final class ItemResetLayoutBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ItemResetLayoutBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemResetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemResetLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated root is kept rather than parent so bind can cast it. attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.item_reset_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemResetLayoutBinding bind(@NonNull View rootView) {
        // There is no id lookup here, so a null rootView is the only failure checked. The cast
        // below throws if the root is not a TextView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemResetLayoutBinding((TextView) rootView);
    }
}
