/*
 * Binds a layout whose root is itself a TextView. Both the root and text fields point to that same
 * view, so there are no child lookups.
 */
package ru.telvolin.money.components.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ru.telvolin.money.components.chat.ChatLayoutIds;

public final class ChatTextBinding implements ViewBinding {
    public final TextView root;
    public final TextView text;

    public ChatTextBinding(TextView rootView, TextView text) {
        this.root = rootView;
        this.text = text;
    }

    @Override
    public TextView getRoot() {
        return this.root;
    }

    public static ChatTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ChatLayoutIds.chatText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A null root throws with the message "rootView". Any root that is not a TextView fails the
     * cast. The single view is passed twice, so root and text are the same object.
     */
    public static ChatTextBinding bind(View rootView) {
        if (rootView != null) {
            TextView textView = (TextView) rootView;
            return new ChatTextBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }
}
