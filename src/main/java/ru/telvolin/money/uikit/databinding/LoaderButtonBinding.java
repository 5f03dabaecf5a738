/*
 * Binds a MaterialButton paired with a LoaderCell, inflated directly into a caller-supplied parent
 * that then serves as rootView. bind finds the button first and the loader second; if either is
 * missing it throws with that id's resource name.
 */
package ru.telvolin.money.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.telvolin.money.uikit.UikitIdsSecondary;
import ru.telvolin.money.uikit.UikitLayoutIds;
import ru.telvolin.money.uikit.components.LoaderCell;

public final class LoaderButtonBinding implements ViewBinding {
    public final MaterialButton button;
    public final LoaderCell loader;
    public final View rootView;

    public LoaderButtonBinding(View view, MaterialButton materialButton, LoaderCell loaderCell) {
        this.rootView = view;
        this.button = materialButton;
        this.loader = loaderCell;
    }

    public static LoaderButtonBinding bind(View view) {
        int i = UikitIdsSecondary.viewIdN;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, i);
        if (materialButton != null) {
            // Looked up with viewIdAltV, the same constant InputFormBinding uses for its loader.
            i = UikitIdsSecondary.viewIdAltV;
            LoaderCell loaderCell = (LoaderCell) ViewBindings.findChildViewById(view, i);
            if (loaderCell != null) {
                return new LoaderButtonBinding(view, materialButton, loaderCell);
            }
        }
        // Reached when either lookup returns null; i then holds the id of the failed lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static LoaderButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            // Attaches the inflated views to viewGroup, which is why the parent is bound next.
            layoutInflater.inflate(UikitLayoutIds.layoutIdE, viewGroup);
            return bind(viewGroup);
        }
        // A null parent throws before anything is inflated.
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
