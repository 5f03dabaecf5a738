/*
 * Binds the banner_bank_file layout to typed references. The inflate methods turn the layout into
 * a view tree and pass it to bind, which looks up the icon, subtitle and title children in that
 * order and wraps them, with the root, in one immutable holder. Every field is set once in the
 * private constructor, so a holder exists only when all three children were found.
 */
package ru.calrerel.dbosme.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.accounts.R;

public final class BannerBankFileBinding implements ViewBinding {
    
    public final ImageView icon;
    
    public final TextView subtitle;
    
    public final TextView title;
    /**
     * Holds the same view that bind cast from its argument; getRoot returns it.
     */
    private final ConstraintLayout rootView;
    
    private BannerBankFileBinding(ConstraintLayout rootView, ImageView icon, TextView subtitle, TextView title) {
        super();
        this.rootView = rootView;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static BannerBankFileBinding bind(@NonNull View rootView) {
        // Holds the id being searched at each step, so after a break it still names the view that
        // was not found.
        int id;
        // Each failed lookup breaks out of this labeled block. Reaching the code after the block
        // therefore means a required child is absent.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if(icon == null) {
                break missingId;
            }
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if(subtitle == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if(title == null) {
                break missingId;
            }
            return new BannerBankFileBinding(((ConstraintLayout)rootView), icon, subtitle, title);
        }
        // Example: if icon and subtitle resolve but title does not, id is still R.id.title here,
        // and the message carries that id's full resource name.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }

    @NonNull
    public static BannerBankFileBinding inflate(@NonNull LayoutInflater inflater) {
        return BannerBankFileBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static BannerBankFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater take layout parameters from parent without
        // attaching the view. Attachment happens below, and only when the caller asks for it.
        View root = inflater.inflate(R.layout.banner_bank_file, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return BannerBankFileBinding.bind(root);
    }
}
