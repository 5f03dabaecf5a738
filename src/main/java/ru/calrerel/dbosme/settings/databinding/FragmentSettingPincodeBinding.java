/*
 * View binding for the fragment_setting_pincode layout. inflate builds the layout and hands the
 * new view to bind, which finds the child with id bar, wraps it in a LayoutToolbarOverlayBinding
 * and keeps the root as a ConstraintLayout. Callers reach the toolbar through the public bar field
 * and the root through getRoot.
 */
package ru.calrerel.dbosme.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding;
import ru.calrerel.dbosme.settings.R;

public final class FragmentSettingPincodeBinding implements ViewBinding {
    /**
     * Binding for the included toolbar view found by R.id.bar; it is set once in the constructor.
     */
    public final LayoutToolbarOverlayBinding bar;
    private final ConstraintLayout rootView;

    private FragmentSettingPincodeBinding(ConstraintLayout constraintLayout, LayoutToolbarOverlayBinding layoutToolbarOverlayBinding) {
        this.rootView = constraintLayout;
        this.bar = layoutToolbarOverlayBinding;
    }

    /**
     * The view must be a ConstraintLayout, or the cast fails with ClassCastException. If the bar
     * child is missing, this throws NullPointerException naming the id's resource name instead of
     * returning null.
     */
    public static FragmentSettingPincodeBinding bind(View view) {
        int i = R.id.bar;
        View findViewById = ViewBindings.findChildViewById(view, i);
        if (findViewById != null) {
            return new FragmentSettingPincodeBinding((ConstraintLayout) view, LayoutToolbarOverlayBinding.bind(findViewById));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentSettingPincodeBinding inflate(LayoutInflater layoutInflater) {
        // Passes a null parent and false, so the returned root is not attached to any view.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentSettingPincodeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated with attachToParent false, so the view is added at most once; when z is true,
        // the explicit addView attaches it, and viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.fragment_setting_pincode, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
