/*
 * Holds typed references to the chat header layout's root ConstraintLayout and its three child
 * views, so callers reach them without repeated lookups. inflate builds the tree from
 * ChatLayoutIds.chatHeader and may attach it to the parent. It then hands the tree to bind, which
 * resolves each child by its ChatViewIds id and throws if any is absent.
 */
package ru.telvolin.money.components.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.money.components.chat.ChatLayoutIds;
import ru.telvolin.money.components.chat.ChatViewIds;

public final class ChatHeaderBinding implements ViewBinding {
    public final LinearLayout containerLayout;
    public final TextView subtitleView;
    public final TextView titleView;
    public final ConstraintLayout root;

    public ChatHeaderBinding(ConstraintLayout rootView, LinearLayout containerLayout, TextView titleView, TextView subtitleView) {
        this.root = rootView;
        this.containerLayout = containerLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * The inflater gets the parent with attachToRoot false, so the parent supplies layout params
     * but nothing is attached yet. The view is added by hand only when attachToParent is true, so
     * the parent must be non-null in that case.
     */
    public static ChatHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ChatLayoutIds.chatHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the container, then the title, then the subtitle. id always holds the id tried
     * last, so the exception names the first missing view. For example, a header without
     * subtitleView reports that id's resource name. The root must be a ConstraintLayout or the
     * cast fails.
     */
    public static ChatHeaderBinding bind(View rootView) {
        int id = ChatViewIds.containerLayout;
        LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
        if (containerLayout != null) {
            id = ChatViewIds.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                id = ChatViewIds.subtitleView;
                TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                if (subtitleView != null) {
                    return new ChatHeaderBinding((ConstraintLayout) rootView, containerLayout, titleView, subtitleView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
