/*
 * Binds a ConstraintLayout-rooted layout to its Button and a title TextView. inflate builds the
 * tree from ChatLayoutIds.layout7 and delegates to bind. bind resolves view9 and then view22, and
 * throws NullPointerException naming whichever is absent first.
 */
package ru.telvolin.money.components.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.money.components.chat.ChatLayoutIds;
import ru.telvolin.money.components.chat.ChatViewIds;

public final class ChatButtonBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Button button;

    public final TextView title;

    public ChatButtonBinding(ConstraintLayout rootView, Button button, TextView title) {
        this.rootView = rootView;
        this.button = button;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, a null parent fails at addView. With false, the returned root
     * stays detached for the caller to add.
     */
    public static ChatButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ChatLayoutIds.layout7, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatButtonBinding bind(View rootView) {
        int id;
        // If the button lookup fails, the title is never searched, so the error reports only the
        // first missing ID.
        missingId: {
            id = ChatViewIds.view9;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ChatViewIds.view22;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ChatButtonBinding((ConstraintLayout) rootView,
                    button, title);
        }
        // getResourceName turns the numeric ID into its package:type/entry resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
