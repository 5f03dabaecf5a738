/*
 * Ties the avatar layout's views to typed fields. inflate builds the layout with no parent and
 * passes it to bind, which looks up the card, the image and the text by id and wraps them together
 * with the root. If any child is missing, bind throws and names the missing id.
 */
package ru.telvolin.design.avatar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.avatar.R;

/**
 * Binding for the avatar: a card holding the placeholder image and the text.
 */
public final class AvatarBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final CardView card;

    public final ImageView avatarPlaceholderImageView;

    public final TextView avatarTextView;

    public AvatarBinding(FrameLayout rootView, CardView card, ImageView avatarPlaceholderImageView, TextView avatarTextView) {
        this.rootView = rootView;
        this.card = card;
        this.avatarPlaceholderImageView = avatarPlaceholderImageView;
        this.avatarTextView = avatarTextView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static AvatarBinding inflate(LayoutInflater inflater) {
        // A null parent with attach set to false gives the root no parent layout params, so the
        // caller must add it to a hierarchy.
        return bind(inflater.inflate(R.layout.design_avatar, null, false));
    }

    public static AvatarBinding bind(View view) {
        // id is updated before each lookup, so on failure it names the first child that was not
        // found.
        int id = R.id.design_avatar_card;
        CardView card = ViewBindings.findChildViewById(view, id);
        if (card != null) {
            id = R.id.design_avatar_image;
            ImageView image = ViewBindings.findChildViewById(view, id);
            if (image != null) {
                id = R.id.design_avatar_text;
                TextView text = ViewBindings.findChildViewById(view, id);
                if (text != null) {
                    // The root is cast to FrameLayout, so binding a view of any other type throws
                    // ClassCastException.
                    return new AvatarBinding((FrameLayout) view, card, image, text);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
