/*
 * Binds a layout whose whole tree is a single TextView, so there are no children to look up and
 * the root is the only field.
 */
package ru.telvolin.money.components.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ru.telvolin.money.components.chat.ChatLayoutIds;

public final class ChatDateBinding implements ViewBinding {
    public final TextView rootView;

    public ChatDateBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ChatDateBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ChatLayoutIds.layout5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatDateBinding bind(View rootView) {
        // With no child IDs to report, a null root gets its own short message. A root that is not
        // a TextView fails at the cast below instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ChatDateBinding((TextView) rootView);
    }
}
