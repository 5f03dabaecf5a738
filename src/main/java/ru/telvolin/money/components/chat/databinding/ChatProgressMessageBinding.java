/*
 * Binds a ConstraintLayout root holding an icon, a body LinearLayout, a Guideline, timeText and
 * statusText, an ImageView, a TextView, a CircleProgressBar and percentText. inflate uses
 * ChatLayoutIds.layout9 and then bind. bind walks nine ChatViewIds from view1 to view33 and stops
 * at the first missing one. Its first three IDs match the incoming and outgoing message bindings.
 * Here, however, timeText comes from view15 rather than view22, and view23 backs textView rather
 * than a name field, so a field name does not map to the same ID across these classes.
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
import ru.telvolin.money.components.chat.presentation.impl.view.custom.CircleProgressBar;

public final class ChatProgressMessageBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView icon;

    public final LinearLayout bodyLayout;

    public final Guideline guideline;

    public final TextView timeText;

    public final TextView statusText;

    public final ImageView imageView;

    public final TextView textView;

    public final CircleProgressBar progressBar;

    public final TextView percentText;

    /**
     * Ten parameters in declaration order. The two ImageView and four TextView parameters can be
     * swapped without a compile error, so the argument order must match bind's call exactly.
     */
    public ChatProgressMessageBinding(ConstraintLayout rootView, ImageView icon,
            LinearLayout bodyLayout, Guideline guideline, TextView timeText,
            TextView statusText, ImageView imageView, TextView textView,
            CircleProgressBar progressBar, TextView percentText) {
        this.rootView = rootView;
        this.icon = icon;
        this.bodyLayout = bodyLayout;
        this.guideline = guideline;
        this.timeText = timeText;
        this.statusText = statusText;
        this.imageView = imageView;
        this.textView = textView;
        this.progressBar = progressBar;
        this.percentText = percentText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses the same inflate-then-attach pattern: parent supplies layout params and must be
     * non-null if attachToParent is true.
     */
    public static ChatProgressMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ChatLayoutIds.layout9, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatProgressMessageBinding bind(View rootView) {
        // Holds the ID of the current lookup. For example, with view16 missing, the thrown message
        // names view16's resource after four earlier lookups succeeded.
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

            // The time text lives under view15 here, not under view22 as in the incoming and
            // outgoing message bindings.
            id = ChatViewIds.view15;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = ChatViewIds.view16;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ChatViewIds.view17;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ChatViewIds.view23;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // A view of another class under view26 fails with ClassCastException at this
            // assignment, not with the missing-view message.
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

            return new ChatProgressMessageBinding((ConstraintLayout) rootView,
                    icon, bodyLayout, guideline, timeText, statusText, imageView, textView,
                    progressBar, percentText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
