/*
 * Binds the multiline toolbar overlay layout. bind checks for the toolbar and its title text view
 * under an AppBarLayout root, and inflate creates that layout before calling bind.
 */
package ru.calrerel.dbosme.pdfviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.calrerel.dbosme.pdfviewer.R;

public final class LayoutMultilineToolbarOverlayBinding implements ViewBinding {
    private final AppBarLayout rootView;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;

    private LayoutMultilineToolbarOverlayBinding(AppBarLayout appBarLayout, Toolbar toolbar, TextView textView) {
        this.rootView = appBarLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = textView;
    }

    /**
     * Checks toolbar first, then toolbar_title. id keeps the id of the last lookup, so if toolbar
     * is missing the exception names toolbar and the title is never searched. The passed view must
     * be an AppBarLayout or the cast fails; FragmentPrintFormBinding calls this on its
     * include_toolbar child.
     */
    public static LayoutMultilineToolbarOverlayBinding bind(View view) {
        int id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
        if (toolbar != null) {
            id = R.id.toolbar_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                return new LayoutMultilineToolbarOverlayBinding((AppBarLayout) view, toolbar, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutMultilineToolbarOverlayBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public AppBarLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates detached so that bind sees the layout root, then adds it to viewGroup only when z
     * is true.
     */
    public static LayoutMultilineToolbarOverlayBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.layout_multiline_toolbar_overlay, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
