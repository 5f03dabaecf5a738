/*
 * Holds typed references to every view of the fragment_select layout, including two nested
 * bindings for the bar and error children. bind looks up each required child by id in a fixed
 * order and throws on the first one it cannot find, so a returned instance never has a null field.
 * The inflate methods build the layout and pass its root through bind, and getRoot returns that
 * same root.
 */
package ru.calrerel.dbosme.select.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.calrerel.dbosme.framework.custom.NoURLSpanTextInputEditText;
import ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding;
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkStateBinding;
import ru.calrerel.dbosme.select.R;

public final class FragmentSelectBinding implements ViewBinding {
    /**
     * Nested binding for the bar child, built from the view found under R.id.bar.
     */
    public final LayoutToolbarOverlayBinding bar;
    public final ConstraintLayout empty;
    public final ImageView emptyImage;
    public final TextView emptyText;
    /**
     * Nested binding for the error child, built the same way as bar.
     */
    public final PartErrorAndNetworkStateBinding error;
    public final TextInputLayout inputSearch;
    public final RecyclerView listSelect;
    /**
     * The view passed to bind, cast there to ConstraintLayout; private and exposed only through
     * getRoot.
     */
    private final ConstraintLayout rootView;
    public final View progress;
    public final ConstraintLayout search;
    public final TextView searchTitleHint;
    public final TextView searchTitleResult;
    public final NoURLSpanTextInputEditText searchValue;
    public final View shadow;

    /**
     * Only stores the references. It is private, so instances come only from bind, which has
     * already checked each reference for null.
     */
    private FragmentSelectBinding(ConstraintLayout constraintLayout, LayoutToolbarOverlayBinding layoutToolbarOverlayBinding, ConstraintLayout constraintLayout2, ImageView imageView, TextView textView, PartErrorAndNetworkStateBinding partErrorAndNetworkStateBinding, TextInputLayout textInputLayout, RecyclerView recyclerView, View view, ConstraintLayout constraintLayout3, TextView textView2, TextView textView3, NoURLSpanTextInputEditText noURLSpanTextInputEditText, View view2) {
        this.rootView = constraintLayout;
        this.bar = layoutToolbarOverlayBinding;
        this.empty = constraintLayout2;
        this.emptyImage = imageView;
        this.emptyText = textView;
        this.error = partErrorAndNetworkStateBinding;
        this.inputSearch = textInputLayout;
        this.listSelect = recyclerView;
        this.progress = view;
        this.search = constraintLayout3;
        this.searchTitleHint = textView2;
        this.searchTitleResult = textView3;
        this.searchValue = noURLSpanTextInputEditText;
        this.shadow = view2;
    }

    /**
     * The nested checks walk the ids in a fixed order, and id always holds the id being looked up,
     * so a null lookup drops control to the throw with that id. ViewBindings.findChildViewById
     * searches the descendants of the given view.
     */
    public static FragmentSelectBinding bind(View view) {
        View childView;
        int id = R.id.bar;
        View barView = ViewBindings.findChildViewById(view, id);
        if (barView != null) {
            LayoutToolbarOverlayBinding barBinding = LayoutToolbarOverlayBinding.bind(barView);
            id = R.id.empty;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (constraintLayout != null) {
                id = R.id.emptyImage;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.emptyText;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    // The lookup of error runs only when textView is non-null, and only then does
                    // id become R.id.error; if emptyText is missing, id still names emptyText in
                    // the exception.
                    if (textView != null && (childView = ViewBindings.findChildViewById(view, (id = R.id.error))) != null) {
                        PartErrorAndNetworkStateBinding errorBinding = PartErrorAndNetworkStateBinding.bind(childView);
                        id = R.id.inputSearch;
                        TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                        if (textInputLayout != null) {
                            id = R.id.listSelect;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                            if (recyclerView != null) {
                                id = R.id.progress;
                                View progressView = ViewBindings.findChildViewById(view, id);
                                if (progressView != null) {
                                    id = R.id.search;
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                    if (constraintLayout2 != null) {
                                        id = R.id.searchTitleHint;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView2 != null) {
                                            id = R.id.searchTitleResult;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textView3 != null) {
                                                id = R.id.searchValue;
                                                NoURLSpanTextInputEditText noURLSpanTextInputEditText = (NoURLSpanTextInputEditText) ViewBindings.findChildViewById(view, id);
                                                // childView held the error view before and is reused
                                                // here for the shadow view; errorBinding already
                                                // wraps the earlier one.
                                                if (noURLSpanTextInputEditText != null && (childView = ViewBindings.findChildViewById(view, (id = R.id.shadow))) != null) {
                                                    // The root itself must be a ConstraintLayout, or
                                                    // this cast throws ClassCastException.
                                                    return new FragmentSelectBinding((ConstraintLayout) view, barBinding, constraintLayout, imageView, textView, errorBinding, textInputLayout, recyclerView, progressView, constraintLayout2, textView2, textView3, noURLSpanTextInputEditText, childView);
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
        // Reached only when a lookup fails; for example, a missing searchTitleHint leaves id at
        // R.id.searchTitleHint, and its resource name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentSelectBinding inflate(LayoutInflater layoutInflater) {
        // Inflates without a parent, so the result is detached.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentSelectBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates with attachToRoot false, so viewGroup only supplies layout parameters;
        // attaching happens through addView, which needs a non-null viewGroup when z is true.
        View inflate = layoutInflater.inflate(R.layout.fragment_select, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // The inflated root goes through the same required-view checks as a view bound directly.
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
