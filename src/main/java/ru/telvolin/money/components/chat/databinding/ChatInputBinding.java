/*
 * Binds a FrameLayout root from ChatLayoutIds.layout2 that holds a nested view under view34,
 * wrapped as a ChatStatusBinding.
 */
package ru.telvolin.money.components.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.money.components.chat.ChatLayoutIds;
import ru.telvolin.money.components.chat.ChatViewIds;

public final class ChatInputBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final ChatStatusBinding header;

    public ChatInputBinding(FrameLayout rootView, ChatStatusBinding header) {
        this.rootView = rootView;
        this.header = header;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload with a null parent and no attachment, so the caller must add the
     * returned root itself.
     */
    public static ChatInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatInputBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ChatLayoutIds.layout2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatInputBinding bind(View rootView) {
        // With only one required child, the check is written inline instead of in a labeled block.
        // The error message has the same format as in the other bindings.
        int id = ChatViewIds.view34;
        View header = ViewBindings.findChildViewById(rootView, id);
        if (header == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Whatever ChatStatusBinding.bind throws for the nested view passes through unchanged.
        // After that, the root cast fails only if the root is not a FrameLayout.
        ChatStatusBinding binding_header = ChatStatusBinding.bind(header);
        return new ChatInputBinding((FrameLayout) rootView, binding_header);
    }
}
