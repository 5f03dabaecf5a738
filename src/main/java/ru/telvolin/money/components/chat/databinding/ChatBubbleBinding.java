/*
 * Holds typed references to the views of one inflated layout: an avatar ImageView, a Guideline, a
 * nine-patch background image and two TextViews under a ConstraintLayout root. inflate builds the
 * view tree from ChatLayoutIds.layout10 and hands it to bind. bind looks up each child by its
 * ChatViewIds constant in a fixed order and stops at the first one that is absent. Callers then
 * read the public final fields directly, and nothing is looked up again after construction.
 */
package ru.telvolin.money.components.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.money.components.chat.ChatLayoutIds;
import ru.telvolin.money.components.chat.ChatViewIds;
import ru.telvolin.money.components.chat.presentation.impl.view.custom.NinePatchBackgroundImageView;

public final class ChatBubbleBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView avatar;

    public final Guideline guideline;

    public final NinePatchBackgroundImageView backgroundImage;

    public final TextView titleText;

    public final TextView subtitleText;

    public ChatBubbleBinding(ConstraintLayout rootView, ImageView avatar,
            Guideline guideline, NinePatchBackgroundImageView backgroundImage,
            TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.guideline = guideline;
        this.backgroundImage = backgroundImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching, so parent still supplies the layout params, then attaches by
     * hand. parent must be non-null when attachToParent is true, because addView is called on it.
     */
    public static ChatBubbleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ChatLayoutIds.layout10, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatBubbleBinding bind(View rootView) {
        // Holds the ID currently being looked up, so after a break the error names exactly the
        // view that was missing.
        int id;
        // Each failed lookup breaks out of this labeled block and skips the return, so control
        // falls through to the throw below.
        missingId: {
            id = ChatViewIds.view1;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = ChatViewIds.view13;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = ChatViewIds.view18;
            NinePatchBackgroundImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = ChatViewIds.view23;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ChatViewIds.view33;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose root is not a ConstraintLayout
            // ends in ClassCastException here.
            return new ChatBubbleBinding((ConstraintLayout) rootView, avatar,
                    guideline, backgroundImage, titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
