/*
 * Wraps a FrameLayout-rooted layout that holds a FlexboxLayout of chips and an inner FrameLayout.
 * bind locates view10 as the FlexboxLayout and view30 as the inner FrameLayout. inflate uses
 * ChatLayoutIds.layout3 and then calls bind, so both entry points end in the same checks.
 */
package ru.telvolin.money.components.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import ru.telvolin.money.components.chat.ChatLayoutIds;
import ru.telvolin.money.components.chat.ChatViewIds;

public final class ChatChipsBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final FrameLayout contentLayout;

    public final FlexboxLayout chipsLayout;

    /**
     * Arguments come as root, chips, content, which differs from the order the fields are declared
     * in. Swapping the last two would not compile, since FlexboxLayout and FrameLayout are
     * unrelated types.
     */
    public ChatChipsBinding(FrameLayout rootView, FlexboxLayout chipsLayout,
            FrameLayout contentLayout) {
        this.rootView = rootView;
        this.chipsLayout = chipsLayout;
        this.contentLayout = contentLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ChatChipsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ChatLayoutIds.layout3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatChipsBinding bind(View rootView) {
        int id;
        missingId: {
            id = ChatViewIds.view10;
            FlexboxLayout chipsLayout = ViewBindings.findChildViewById(rootView, id);
            if (chipsLayout == null) {
                break missingId;
            }
            id = ChatViewIds.view30;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // Assumes the root is a FrameLayout. Any other root type throws ClassCastException
            // instead of the missing-view error.
            return new ChatChipsBinding((FrameLayout) rootView,
                    chipsLayout, contentLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
