/*
 * Binds a layout whose root is a LoaderCell, the only view it exposes. inflate creates it from
 * ChatLayoutIds.loaderCell, optionally attaches it, then calls bind.
 */
package ru.telvolin.money.components.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import ru.telvolin.money.components.chat.ChatLayoutIds;
import ru.telvolin.money.uikit.components.LoaderCell;

public final class LoaderCellBinding implements ViewBinding {
    public final LoaderCell root;

    public LoaderCellBinding(LoaderCell rootView) {
        this.root = rootView;
    }

    public static LoaderCellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ChatLayoutIds.loaderCell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Performs no child lookups. A null root throws with the message "rootView", and a root that
     * is not a LoaderCell fails the cast.
     */
    public static LoaderCellBinding bind(View rootView) {
        if (rootView != null) {
            return new LoaderCellBinding((LoaderCell) rootView);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public LoaderCell getRoot() {
        return root;
    }
}
