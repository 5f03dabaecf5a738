/*
 * Holds the views of a layout with a message text and an image. inflate builds the layout, and
 * bind checks that both children exist before returning a holder for them and for the
 * ConstraintLayout root. No variables or rebinding are involved; callers read the fields directly.
 */
package ru.calrerel.dbosme.corpcards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.corpcards.R;

public final class PartCorpCardEmptyBinding implements ViewBinding {
    public final TextView emptyMessage;
    public final ImageView imageView13;
    private final ConstraintLayout rootView;

    private PartCorpCardEmptyBinding(ConstraintLayout rootView, TextView emptyMessage,
            ImageView imageView13) {
        this.rootView = rootView;
        this.emptyMessage = emptyMessage;
        this.imageView13 = imageView13;
    }

    public static PartCorpCardEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * The parent is passed to the inflater with attach set to false so the layout params come from
     * it, and the view is added by hand only if attachToParent is true; passing true with a null
     * parent throws from addView.
     */
    public static PartCorpCardEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.part_corp_card_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are looked up in order, and id holds the last one tried, so the exception names the
     * first missing view.
     */
    public static PartCorpCardEmptyBinding bind(View rootView) {
        int id = R.id.emptyMessage;
        TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
        if (emptyMessage != null) {
            int id2 = R.id.imageView13;
            ImageView imageView13 = ViewBindings.findChildViewById(rootView, id2);
            if (imageView13 != null) {
                // The root must be a ConstraintLayout, or this cast throws ClassCastException.
                return new PartCorpCardEmptyBinding((ConstraintLayout) rootView, emptyMessage, imageView13);
            }
            // Makes the message below name imageView13 rather than emptyMessage when only the
            // image is absent.
            id = id2;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
