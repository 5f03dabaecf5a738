/*
 * Ties the fragment_inquiry_contract_sign layout to typed fields. inflate builds the view tree
 * without attaching it, adds it to the parent only when asked, and then hands it to bind. bind
 * looks up six required children by ID and stores them together with the root cast to
 * ConstraintLayout. If any child is missing, binding stops with a NullPointerException naming that
 * resource. Because the constructor is private and only reached after every lookup succeeds, each
 * public field of a built instance is non-null.
 */
package ru.calrerel.dbosme.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.AppBarLayout;

import ru.calrerel.dbosme.credit.R;

public final class FragmentInquiryContractSignBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ComposeView errorLayout;
    public final ComposeView footerButtonsLayout;
    public final ProgressBar loader;
    public final PDFView pdfView;
    public final Toolbar toolbar;
    public final AppBarLayout toolbarLayout;

    private FragmentInquiryContractSignBinding(ConstraintLayout constraintLayout, ComposeView composeView, ComposeView composeView2, ProgressBar progressBar, PDFView pDFView, Toolbar toolbar, AppBarLayout appBarLayout) {
        this.rootView = constraintLayout;
        this.errorLayout = composeView;
        this.footerButtonsLayout = composeView2;
        this.loader = progressBar;
        this.pdfView = pDFView;
        this.toolbar = toolbar;
        this.toolbarLayout = appBarLayout;
    }

    /**
     * Lookups run in a fixed order and id is overwritten before each one, so it always holds the
     * ID that failed. For example, if the toolbar is absent, the exception names R.id.toolbar and
     * toolbarLayout is never searched.
     */
    public static FragmentInquiryContractSignBinding bind(View view) {
        int id = R.id.errorLayout;
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, id);
        if (composeView != null) {
            id = R.id.footerButtonsLayout;
            ComposeView composeView2 = (ComposeView) ViewBindings.findChildViewById(view, id);
            if (composeView2 != null) {
                id = R.id.loader;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                if (progressBar != null) {
                    id = R.id.pdfView;
                    PDFView pDFView = (PDFView) ViewBindings.findChildViewById(view, id);
                    if (pDFView != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                        if (toolbar != null) {
                            id = R.id.toolbarLayout;
                            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, id);
                            if (appBarLayout != null) {
                                // The root view itself must be a ConstraintLayout; any other root
                                // fails this cast with a ClassCastException rather than the
                                // NullPointerException below.
                                return new FragmentInquiryContractSignBinding((ConstraintLayout) view, composeView, composeView2, progressBar, pDFView, toolbar, appBarLayout);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent, so the returned tree is detached and attachToParent is false.
     */
    public static FragmentInquiryContractSignBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation always passes false so that attaching stays under the flag's control. A true flag
     * with a null viewGroup would fail at addView.
     */
    public static FragmentInquiryContractSignBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_inquiry_contract_sign, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
