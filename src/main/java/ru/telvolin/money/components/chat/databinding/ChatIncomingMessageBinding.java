/*
 * Gives typed access to a row made of an icon, a body LinearLayout, a Guideline and three
 * TextViews (timeText, nameText, messageText) under a ConstraintLayout root. inflate reads
 * ChatLayoutIds.layout8 and passes the tree to bind. bind resolves six ChatViewIds in a fixed
 * sequence and aborts at the first gap with a NullPointerException carrying that view's resource
 * name. The outgoing message binding looks up identical IDs in identical order; the two classes
 * differ only in their name and the layout they inflate.
 */
package ru.telvolin.money.components.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.money.components.chat.ChatLayoutIds;
import ru.telvolin.money.components.chat.ChatViewIds;

public final class ChatIncomingMessageBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView icon;

    public final LinearLayout bodyLayout;

    public final Guideline guideline;

    public final TextView timeText;

    public final TextView nameText;

    public final TextView messageText;

    public ChatIncomingMessageBinding(ConstraintLayout rootView, ImageView icon,
            LinearLayout bodyLayout, Guideline guideline, TextView timeText,
            TextView nameText, TextView messageText) {
        this.rootView = rootView;
        this.icon = icon;
        this.bodyLayout = bodyLayout;
        this.guideline = guideline;
        this.timeText = timeText;
        this.nameText = nameText;
        this.messageText = messageText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent is passed to inflate with attachment off, so it supplies the layout params even when
     * attachToParent is false.
     */
    public static ChatIncomingMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ChatLayoutIds.layout8, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatIncomingMessageBinding bind(View rootView) {
        // Reassigned before each lookup, so on failure it still holds the ID just searched. For
        // example, if view4 is absent, the message names view4's resource rather than view1's.
        int id;
        missingId: {
            id = ChatViewIds.view1;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = ChatViewIds.view4;
            LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }
            id = ChatViewIds.view13;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }
            id = ChatViewIds.view22;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = ChatViewIds.view23;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ChatViewIds.view33;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout without a check, so a different root type fails
            // here even after all six lookups succeed.
            return new ChatIncomingMessageBinding((ConstraintLayout) rootView, icon,
                    bodyLayout, guideline, timeText, nameText, messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
