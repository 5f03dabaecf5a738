/*
 * Binds the progress overlay part, a FrameLayout holding one required ProgressBar. The binding
 * comes either from inflating the layout or from wrapping an existing view, such as the include5
 * child of the print-form layout.
 */
package ru.calrerel.dbosme.pdfviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.pdfviewer.R;

public final class PartDetermineProgressBinding implements ViewBinding {
    public final ProgressBar determineProgress;
    /**
     * Same object as rootView, because bind passes the root FrameLayout for both.
     */
    public final FrameLayout rootLayout;
    private final FrameLayout rootView;

    private PartDetermineProgressBinding(FrameLayout frameLayout, ProgressBar progressBar, FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.determineProgress = progressBar;
        this.rootLayout = frameLayout2;
    }

    /**
     * Only determine_progress is required, and if it is absent the NullPointerException names it.
     * A root that is not a FrameLayout fails the cast.
     */
    public static PartDetermineProgressBinding bind(View view) {
        int id = R.id.determine_progress;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (progressBar != null) {
            FrameLayout frameLayout = (FrameLayout) view;
            return new PartDetermineProgressBinding(frameLayout, progressBar, frameLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static PartDetermineProgressBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates detached, adds the result to viewGroup only when z is true, then binds it.
     */
    public static PartDetermineProgressBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.part_determine_progress, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
