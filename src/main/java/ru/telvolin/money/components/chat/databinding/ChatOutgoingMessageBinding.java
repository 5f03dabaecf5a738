/*
 * Exposes the views of a row inflated from ChatLayoutIds.layout11: an icon, a body LinearLayout, a
 * Guideline, and the timeText, nameText and messageText TextViews under a ConstraintLayout root.
 * bind resolves view1, view4, view13, view22, view23 and view33 in that order, the same IDs and
 * order as the incoming message binding. The two classes differ only in their name and layout
 * resource. Callers use the public fields directly once bind returns.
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

public final class ChatOutgoingMessageBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView icon;

    public final LinearLayout bodyLayout;

    public final Guideline guideline;

    public final TextView timeText;

    public final TextView nameText;

    public final TextView messageText;

    public ChatOutgoingMessageBinding(ConstraintLayout rootView, ImageView icon,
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
     * Inflating with attachToParent false keeps the addView call explicit, and the returned
     * binding is the same either way.
     */
    public static ChatOutgoingMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ChatLayoutIds.layout11, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatOutgoingMessageBinding bind(View rootView) {
        int id;
        // The ID order decides which view is reported when several are missing. For example, if
        // view13 and view33 are both absent, only view13 appears in the message.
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

            // All six views are non-null at this point, so the root cast is the only remaining way
            // to fail.
            return new ChatOutgoingMessageBinding((ConstraintLayout) rootView, icon,
                    bodyLayout, guideline, timeText, nameText, messageText);
        }
        // getResourceName itself throws Resources.NotFoundException if the ID is unknown to the
        // root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
