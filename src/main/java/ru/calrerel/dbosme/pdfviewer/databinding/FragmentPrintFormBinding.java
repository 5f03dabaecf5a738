/*
 * Binds the print-form fragment layout to typed fields. inflate builds the view tree and hands it
 * to bind, which looks up each required child by id, wraps the three included sub-layouts in their
 * own binding classes, and stores everything in one immutable instance. If any lookup finds
 * nothing, binding ends with a NullPointerException naming that id, so callers get either every
 * field non-null or no binding at all.
 */
package ru.calrerel.dbosme.pdfviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;

import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkStateBinding;
import ru.calrerel.dbosme.pdfviewer.R;

public final class FragmentPrintFormBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Binding of the included error-and-network-state part, whose own bind checks that part's
     * children.
     */
    public final PartErrorAndNetworkStateBinding error;
    public final View errorNotFound;
    /**
     * Holds the same ConstraintLayout as rootView, since bind passes the root view for both.
     */
    public final ConstraintLayout fullLayout;
    public final PartDetermineProgressBinding include5;
    public final LayoutMultilineToolbarOverlayBinding includeToolbar;
    public final PDFView pdfView;
    public final View shadow;
    public final Button share;

    private FragmentPrintFormBinding(ConstraintLayout constraintLayout, PartErrorAndNetworkStateBinding partErrorAndNetworkStateBinding, View view, ConstraintLayout constraintLayout2, PartDetermineProgressBinding partDetermineProgressBinding, LayoutMultilineToolbarOverlayBinding layoutMultilineToolbarOverlayBinding, PDFView pdfView, View view2, Button button) {
        this.rootView = constraintLayout;
        this.error = partErrorAndNetworkStateBinding;
        this.errorNotFound = view;
        this.fullLayout = constraintLayout2;
        this.include5 = partDetermineProgressBinding;
        this.includeToolbar = layoutMultilineToolbarOverlayBinding;
        this.pdfView = pdfView;
        this.shadow = view2;
        this.share = button;
    }

    /**
     * Looks up children in a fixed order and stops at the first one that is absent. id always
     * holds the id of the most recent lookup, so the exception message names exactly the missing
     * view. A nested binding's bind may throw its own exception for a child inside its include.
     * The root must be a ConstraintLayout, or the cast throws ClassCastException.
     */
    public static FragmentPrintFormBinding bind(View view) {
        View shadowView;
        int id = R.id.error;
        View errorView = ViewBindings.findChildViewById(view, id);
        if (errorView != null) {
            PartErrorAndNetworkStateBinding bind = PartErrorAndNetworkStateBinding.bind(errorView);
            id = R.id.errorNotFound;
            View errorNotFoundView = ViewBindings.findChildViewById(view, id);
            if (errorNotFoundView != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                id = R.id.include5;
                View include5View = ViewBindings.findChildViewById(view, id);
                if (include5View != null) {
                    PartDetermineProgressBinding bind2 = PartDetermineProgressBinding.bind(include5View);
                    id = R.id.include_toolbar;
                    View includeToolbarView = ViewBindings.findChildViewById(view, id);
                    if (includeToolbarView != null) {
                        LayoutMultilineToolbarOverlayBinding bind3 = LayoutMultilineToolbarOverlayBinding.bind(includeToolbarView);
                        id = R.id.pdf_view;
                        PDFView pdfView = (PDFView) ViewBindings.findChildViewById(view, id);
                        // id is reassigned inside the condition so that a missing shadow view,
                        // rather than pdf_view, is the one reported.
                        if (pdfView != null && (shadowView = ViewBindings.findChildViewById(view, (id = R.id.shadow))) != null) {
                            id = R.id.share;
                            Button button = (Button) ViewBindings.findChildViewById(view, id);
                            if (button != null) {
                                return new FragmentPrintFormBinding(constraintLayout, bind, errorNotFoundView, constraintLayout, bind2, bind3, pdfView, shadowView, button);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and leaves the view detached, so the caller must add getRoot() to a
     * hierarchy.
     */
    public static FragmentPrintFormBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without attaching so that bind runs against the new layout root, then adds it to
     * viewGroup only when z is true. Passing z as true requires a non-null viewGroup.
     */
    public static FragmentPrintFormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_print_form, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
