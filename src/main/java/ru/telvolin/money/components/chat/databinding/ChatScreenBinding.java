/*
 * Holds typed references to the chat screen's root ConstraintLayout and its fifteen child views:
 * avatar, photo, message list, input field, buttons, loader, empty-state text and ConstraintLayout
 * helpers. inflate creates the tree from ChatLayoutIds.chatScreen and passes it to bind. bind
 * resolves every child through ViewBindings.findChildViewById in one fixed order and builds the
 * binding only when all are found. Otherwise it throws at the first gap, naming that view's
 * resource. getRoot returns the bound root.
 */
package ru.telvolin.money.components.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.money.components.chat.ChatLayoutIds;
import ru.telvolin.money.components.chat.ChatViewIds;
import ru.telvolin.money.uikit.components.LoaderCell;

public final class ChatScreenBinding implements ViewBinding {
    public final ImageView avatarImage;
    /**
     * A ConstraintLayout Barrier, whose position follows the edges of the views it references, not
     * a visible widget.
     */
    public final Barrier barrier;
    /**
     * A ConstraintLayout Guideline: an invisible line that other views are constrained to.
     */
    public final Guideline bottomGuideline;
    public final AppCompatButton cancelButton;
    /**
     * A ConstraintLayout Group, so setting its visibility also changes the visibility of every
     * view it references.
     */
    public final Group contentGroup;
    public final View divider;
    public final TextView emptyText;
    public final EditText inputField;
    /**
     * Also a Group, so the input views it references can be shown or hidden together through this
     * one field.
     */
    public final Group inputGroup;
    public final LoaderCell loader;
    public final RecyclerView messagesList;
    public final ImageView photoImage;
    public final AppCompatButton sendButton;
    public final AppCompatButton attachButton;
    public final Guideline topGuideline;
    public final ConstraintLayout root;

    /**
     * Parameter order differs from field order: the two buttons come before photoImage, and the
     * guidelines are split around messagesList. The single call in bind must pass arguments in
     * exactly this order. Swapping two of the same type, such as sendButton and attachButton,
     * would compile but wire the wrong views.
     */
    public ChatScreenBinding(ConstraintLayout rootView, ImageView avatarImage, Barrier barrier, AppCompatButton sendButton, AppCompatButton attachButton, ImageView photoImage, AppCompatButton cancelButton, View divider, LoaderCell loader, EditText inputField, Group inputGroup, Guideline topGuideline, RecyclerView messagesList, Group contentGroup, Guideline bottomGuideline, TextView emptyText) {
        this.root = rootView;
        this.avatarImage = avatarImage;
        this.barrier = barrier;
        this.sendButton = sendButton;
        this.attachButton = attachButton;
        this.photoImage = photoImage;
        this.cancelButton = cancelButton;
        this.divider = divider;
        this.loader = loader;
        this.inputField = inputField;
        this.inputGroup = inputGroup;
        this.topGuideline = topGuideline;
        this.messagesList = messagesList;
        this.contentGroup = contentGroup;
        this.bottomGuideline = bottomGuideline;
        this.emptyText = emptyText;
    }

    /**
     * The parent is passed to the inflater only for layout params, with attachToRoot false.
     * Attaching happens here, so a null parent with attachToParent true fails at addView.
     */
    public static ChatScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ChatLayoutIds.chatScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup runs only if the previous one succeeded, so at most fifteen lookups run and the
     * first null stops the chain. The result holds no view that could be null.
     */
    public static ChatScreenBinding bind(View rootView) {
        // id is reassigned before every lookup, so after a failed lookup it still holds the
        // missing view's id for the exception below.
        int id = ChatViewIds.avatarImage;
        ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
        if (avatarImage != null) {
            id = ChatViewIds.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier != null) {
                id = ChatViewIds.sendButton;
                AppCompatButton sendButton = ViewBindings.findChildViewById(rootView, id);
                if (sendButton != null) {
                    id = ChatViewIds.attachButton;
                    AppCompatButton attachButton = ViewBindings.findChildViewById(rootView, id);
                    if (attachButton != null) {
                        id = ChatViewIds.photoImage;
                        ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
                        if (photoImage != null) {
                            id = ChatViewIds.cancelButton;
                            AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
                            if (cancelButton != null) {
                                id = ChatViewIds.divider;
                                View divider = ViewBindings.findChildViewById(rootView, id);
                                if (divider != null) {
                                    id = ChatViewIds.loader;
                                    LoaderCell loader = ViewBindings.findChildViewById(rootView, id);
                                    if (loader != null) {
                                        id = ChatViewIds.inputField;
                                        EditText inputField = ViewBindings.findChildViewById(rootView, id);
                                        if (inputField != null) {
                                            id = ChatViewIds.inputGroup;
                                            Group inputGroup = ViewBindings.findChildViewById(rootView, id);
                                            if (inputGroup != null) {
                                                id = ChatViewIds.topGuideline;
                                                Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
                                                if (topGuideline != null) {
                                                    id = ChatViewIds.messagesList;
                                                    RecyclerView messagesList = ViewBindings.findChildViewById(rootView, id);
                                                    if (messagesList != null) {
                                                        id = ChatViewIds.contentGroup;
                                                        Group contentGroup = ViewBindings.findChildViewById(rootView, id);
                                                        if (contentGroup != null) {
                                                            id = ChatViewIds.bottomGuideline;
                                                            Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
                                                            if (bottomGuideline != null) {
                                                                id = ChatViewIds.emptyText;
                                                                TextView emptyText = ViewBindings.findChildViewById(rootView, id);
                                                                if (emptyText != null) {
                                                                    // Reached only when all fifteen lookups succeeded.
                                                                    // The root cast throws ClassCastException if the
                                                                    // layout's root is not a ConstraintLayout.
                                                                    return new ChatScreenBinding((ConstraintLayout) rootView, avatarImage, barrier, sendButton, attachButton, photoImage, cancelButton, divider, loader, inputField, inputGroup, topGuideline, messagesList, contentGroup, bottomGuideline, emptyText);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup. For example, if avatarImage and barrier are found but
        // sendButton is not, id is ChatViewIds.sendButton and its resource name appears in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
