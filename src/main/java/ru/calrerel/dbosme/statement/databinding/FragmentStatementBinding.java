/*
 * Binds the statement-export screen's inflated layout to typed view fields. inflate builds the
 * view from the fragment_statement layout and passes it to bind. bind looks up each required child
 * by ID in a fixed order and hands them all to the private constructor. The include child is
 * wrapped by LayoutToolbarOverlayBinding.bind. If any lookup returns null, bind stops and throws,
 * naming the first missing ID; getRoot returns the root that bind cast to FrameLayout.
 */
package ru.calrerel.dbosme.statement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding;
import ru.calrerel.dbosme.statement.R;

/**
 * Instances come only from bind, because the constructor is private, and every field is fixed at
 * construction.
 */
public final class FragmentStatementBinding implements ViewBinding {
    public final Button buttonExportStatement;
    public final CheckBox checkboxIncludeDoc;
    /**
     * Holds a nested binding built from the child view with ID include, not that view itself.
     */
    public final LayoutToolbarOverlayBinding include;
    public final TextView periodLabel;
    public final LinearLayout progress;
    public final ProgressBar progressBar;
    /**
     * Private and exposed only through getRoot, as the FrameLayout that bind received.
     */
    private final FrameLayout rootView;
    public final ScrollView scroll;
    public final TextView statementFormatTitle;
    public final ToggleButton toggleFormat1c;
    public final ToggleButton toggleFormatCsv;
    public final ToggleButton toggleFormatExcel;
    public final ToggleButton toggleFormatPdf;

    private FragmentStatementBinding(FrameLayout rootView, Button buttonExportStatement, CheckBox checkboxIncludeDoc, LayoutToolbarOverlayBinding include, TextView periodLabel, LinearLayout progress, ProgressBar progressBar, ScrollView scroll, TextView statementFormatTitle, ToggleButton toggleFormat1c, ToggleButton toggleFormatCsv, ToggleButton toggleFormatExcel, ToggleButton toggleFormatPdf) {
        this.rootView = rootView;
        this.buttonExportStatement = buttonExportStatement;
        this.checkboxIncludeDoc = checkboxIncludeDoc;
        this.include = include;
        this.periodLabel = periodLabel;
        this.progress = progress;
        this.progressBar = progressBar;
        this.scroll = scroll;
        this.statementFormatTitle = statementFormatTitle;
        this.toggleFormat1c = toggleFormat1c;
        this.toggleFormatCsv = toggleFormatCsv;
        this.toggleFormatExcel = toggleFormatExcel;
        this.toggleFormatPdf = toggleFormatPdf;
    }

    public static FragmentStatementBinding bind(View rootView) {
        // id always holds the ID of the lookup in progress, so when a lookup returns null and
        // control falls out of the nested checks, it still names the view that was missing.
        int id = R.id.buttonExportStatement;
        Button buttonExportStatement = (Button) ViewBindings.findChildViewById(rootView, id);
        if (buttonExportStatement != null) {
            id = R.id.checkboxIncludeDoc;
            CheckBox checkboxIncludeDoc = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkboxIncludeDoc != null) {
                id = R.id.include;
                View view = ViewBindings.findChildViewById(rootView, id);
                if (view != null) {
                    // The include view goes through LayoutToolbarOverlayBinding.bind, so the
                    // include field holds a binding rather than the raw view.
                    LayoutToolbarOverlayBinding include = LayoutToolbarOverlayBinding.bind(view);
                    id = R.id.periodLabel;
                    TextView periodLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (periodLabel != null) {
                        id = R.id.progress;
                        LinearLayout progress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (progress != null) {
                            id = R.id.progressBar;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                            if (progressBar != null) {
                                id = R.id.scroll;
                                ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                if (scroll != null) {
                                    id = R.id.statementFormatTitle;
                                    TextView statementFormatTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (statementFormatTitle != null) {
                                        id = R.id.toggleFormat1c;
                                        ToggleButton toggleFormat1c = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
                                        if (toggleFormat1c != null) {
                                            id = R.id.toggleFormatCsv;
                                            ToggleButton toggleFormatCsv = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
                                            if (toggleFormatCsv != null) {
                                                id = R.id.toggleFormatExcel;
                                                ToggleButton toggleFormatExcel = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
                                                if (toggleFormatExcel != null) {
                                                    id = R.id.toggleFormatPdf;
                                                    ToggleButton toggleFormatPdf = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
                                                    if (toggleFormatPdf != null) {
                                                        // Reached only when all twelve lookups succeed; a
                                                        // root that is not a FrameLayout throws
                                                        // ClassCastException here.
                                                        return new FragmentStatementBinding((FrameLayout) rootView, buttonExportStatement, checkboxIncludeDoc, include, periodLabel, progress, progressBar, scroll, statementFormatTitle, toggleFormat1c, toggleFormatCsv, toggleFormatExcel, toggleFormatPdf);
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
        // For example, if checkboxIncludeDoc is absent, id still equals R.id.checkboxIncludeDoc
        // here, and its resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the view is neither attached nor given parent layout parameters.
     */
    public static FragmentStatementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentStatementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the new view itself; with true it would
        // return the parent, and bind would search the wrong root. Attaching is done by hand below
        // instead.
        View view = inflater.inflate(R.layout.fragment_statement, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
