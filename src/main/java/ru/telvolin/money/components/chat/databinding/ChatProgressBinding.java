/*
 * Binds a ConstraintLayout-rooted layout holding a nine-patch background, a FrameLayout container,
 * a CircleProgressBar and a TextView held as percentText. inflate creates it from
 * ChatLayoutIds.layout13 and calls bind. bind checks view18, view25, view26 and view33 in that
 * order and throws NullPointerException with the resource name of the first one missing. The two
 * custom view types come from this module's view.custom package, and the layout's views under
 * those IDs must be of those classes for the typed lookups to succeed.
 */
package ru.telvolin.money.components.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.money.components.chat.ChatLayoutIds;
import ru.telvolin.money.components.chat.ChatViewIds;
import ru.telvolin.money.components.chat.presentation.impl.view.custom.CircleProgressBar;
import ru.telvolin.money.components.chat.presentation.impl.view.custom.NinePatchBackgroundImageView;

public final class ChatProgressBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final NinePatchBackgroundImageView backgroundImage;

    public final FrameLayout container;

    public final CircleProgressBar progressBar;

    public final TextView percentText;

    /**
     * Takes already-found views and does no null checks, so the fields hold whatever is passed in.
     */
    public ChatProgressBinding(ConstraintLayout rootView,
            NinePatchBackgroundImageView backgroundImage, FrameLayout container,
            CircleProgressBar progressBar, TextView percentText) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.container = container;
        this.progressBar = progressBar;
        this.percentText = percentText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ChatProgressBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ChatLayoutIds.layout13, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each typed lookup casts without a check at the assignment. A view of the wrong class under
     * one of these IDs throws ClassCastException rather than the missing-view message.
     */
    public static ChatProgressBinding bind(View rootView) {
        int id;
        missingId: {
            id = ChatViewIds.view18;
            NinePatchBackgroundImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            // Searched only after the background was found. If view18 is absent, view25 and later
            // IDs are never looked up.
            id = ChatViewIds.view25;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ChatViewIds.view26;
            CircleProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ChatViewIds.view33;
            TextView percentText = ViewBindings.findChildViewById(rootView, id);
            if (percentText == null) {
                break missingId;
            }

            return new ChatProgressBinding((ConstraintLayout) rootView, backgroundImage,
                    container, progressBar, percentText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
