/*
 * Binds the top-level FrameLayout of ChatLayoutIds.layout1 and exposes three things: a header
 * container, the root itself as content, and a nested ChatStatusBinding built from the view found
 * under view34. The one-argument inflate passes a null parent and no attachment. Both inflate
 * paths end in bind, which checks view27 before view34 and throws naming the first one that is
 * absent.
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

public final class ChatFragmentBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final FrameLayout content;

    public final FrameLayout header;

    /**
     * Built by ChatStatusBinding.bind from child view34, so that nested bind runs inside this
     * class's bind.
     */
    public final ChatStatusBinding contentHeader;

    public ChatFragmentBinding(FrameLayout rootView, FrameLayout header, FrameLayout content, ChatStatusBinding contentHeader) {
        this.rootView = rootView;
        this.header = header;
        this.content = content;
        this.contentHeader = contentHeader;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root gets no layout params from a parent, and nothing is attached.
     */
    public static ChatFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatFragmentBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ChatLayoutIds.layout1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatFragmentBinding bind(View rootView) {
        int id;
        missingId: {
            id = ChatViewIds.view27;
            FrameLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // The root view itself serves as the content container
            FrameLayout content = (FrameLayout) rootView;

            id = ChatViewIds.view34;
            View contentHeader = ViewBindings.findChildViewById(rootView, id);
            if (contentHeader == null) {
                break missingId;
            }
            // Runs only after both lookups succeed. Anything the nested bind throws passes through
            // unchanged and never reaches the missing-ID message below.
            ChatStatusBinding binding_contentHeader = ChatStatusBinding.bind(contentHeader);

            return new ChatFragmentBinding((FrameLayout) rootView, header, content, binding_contentHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
