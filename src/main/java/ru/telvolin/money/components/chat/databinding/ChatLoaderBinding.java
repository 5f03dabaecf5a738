/*
 * Binds a LinearLayout-rooted row made of an ImageView and a LoaderCell from
 * ru.telvolin.money.uikit.components. inflate uses ChatLayoutIds.layout12 and defers to bind. bind
 * requires view2 and then view12, and reports the first missing one by resource name.
 */
package ru.telvolin.money.components.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.money.components.chat.ChatLayoutIds;
import ru.telvolin.money.components.chat.ChatViewIds;
import ru.telvolin.money.uikit.components.LoaderCell;

public final class ChatLoaderBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ImageView icon;

    public final LoaderCell loader;

    public ChatLoaderBinding(LinearLayout rootView, ImageView icon,
            LoaderCell loader) {
        this.rootView = rootView;
        this.icon = icon;
        this.loader = loader;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent supplies layout params even without attaching. Passing attachToParent true with a
     * null parent throws at addView.
     */
    public static ChatLoaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ChatLayoutIds.layout12, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatLoaderBinding bind(View rootView) {
        int id;
        missingId: {
            id = ChatViewIds.view2;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // Reached only when the icon was found, so from here id points at view12 for the error
            // path.
            id = ChatViewIds.view12;
            LoaderCell loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            // Unchecked cast: the layout root must be a LinearLayout, or this throws
            // ClassCastException.
            return new ChatLoaderBinding((LinearLayout) rootView, icon, loader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
