/*
 * Holds typed references to a LinearLayout root and its two ImageViews, a left and a right icon.
 * bind is the only factory. It finds both icons by their ChatViewIds ids and throws when either is
 * absent.
 */
package ru.telvolin.money.components.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.money.components.chat.ChatViewIds;

public final class ChatStatusBinding implements ViewBinding {
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final LinearLayout root;

    public ChatStatusBinding(LinearLayout rootView, ImageView leftIcon, ImageView rightIcon) {
        this.root = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    /**
     * Finds leftIcon first and rightIcon only if leftIcon exists. id keeps the id tried last, so
     * the exception names whichever icon is missing first. The root must be a LinearLayout or the
     * cast throws.
     */
    public static ChatStatusBinding bind(View rootView) {
        int id = ChatViewIds.leftIcon;
        ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
        if (leftIcon != null) {
            id = ChatViewIds.rightIcon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon != null) {
                return new ChatStatusBinding((LinearLayout) rootView, leftIcon, rightIcon);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
