/*
 * Binds a layout that is only a FrameLayout root with no looked-up children, inflated from
 * ChatLayoutIds.layout4.
 */
package ru.telvolin.money.components.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import ru.telvolin.money.components.chat.ChatLayoutIds;

public final class ChatEmptyBinding implements ViewBinding {
    public final FrameLayout rootView;

    public ChatEmptyBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ChatEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ChatLayoutIds.layout4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks only for null and the root type. With no children to find, any FrameLayout is
     * accepted, and any other view type throws ClassCastException at the cast.
     */
    public static ChatEmptyBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ChatEmptyBinding((FrameLayout) rootView);
    }
}
