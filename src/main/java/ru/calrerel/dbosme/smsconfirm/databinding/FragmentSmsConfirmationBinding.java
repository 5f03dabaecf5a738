/*
 * Inflates or wraps a screen layout and keeps a typed reference to each of its required child
 * views. Both inflate overloads end in bind, which looks up every view by id in a fixed order and,
 * only if all are present, passes them to the private constructor. Two included sub-layouts are
 * wrapped in their own binding objects, built by their bind methods. A missing view stops binding
 * with a NullPointerException that names the first absent id.
 */
package ru.calrerel.dbosme.smsconfirm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.framework.custom.DoubleTextView;
import ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding;
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkStateBinding;
import ru.calrerel.dbosme.smsconfirm.R;

public final class FragmentSmsConfirmationBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to ConstraintLayout; getRoot returns this same object, so a
     * root of any other type fails the cast in bind.
     */
    private final ConstraintLayout rootView;

    public final TextView codeTitle;

    public final ConstraintLayout contentLayout;

    public final View cursor;

    public final TextView digit1;

    public final TextView digit2;

    public final TextView digit3;

    public final TextView digit4;

    public final ConstraintLayout documentsLayout;

    public final RecyclerView documentsList;

    public final TextView errorCode;

    public final EditText hideInputCode;

    /**
     * Holds a binding for the included layout rather than a raw view; bind builds it from the view
     * found under the include2 id.
     */
    public final LayoutToolbarOverlayBinding include2;

    public final ConstraintLayout inputLayout;

    public final LinearLayout labels;

    /**
     * Like include2, a nested binding built by PartErrorAndNetworkStateBinding.bind from the view
     * found under its id.
     */
    public final PartErrorAndNetworkStateBinding networkErrorLayout;

    /**
     * Kept as a plain View with no cast, as is cursor, so a view of any class under this id is
     * accepted.
     */
    public final View progress;

    public final TextView resendCode;

    public final TextView sumTitle;

    public final TextView summaryTitle;

    public final DoubleTextView summaryValue;

    public final TextView timerCode;

    public final TextView titleButton;

    /**
     * Private, so instances come only through bind, which calls this only after every lookup
     * returned non-null; no field is ever null.
     */
    private FragmentSmsConfirmationBinding(ConstraintLayout rootView, TextView codeTitle, ConstraintLayout contentLayout, View cursor, TextView digit1, TextView digit2, TextView digit3, TextView digit4, ConstraintLayout documentsLayout, RecyclerView documentsList, TextView errorCode, EditText hideInputCode, LayoutToolbarOverlayBinding include2, ConstraintLayout inputLayout, LinearLayout labels, PartErrorAndNetworkStateBinding networkErrorLayout, View progress, TextView resendCode, TextView sumTitle, TextView summaryTitle, DoubleTextView summaryValue, TextView timerCode, TextView titleButton) {
        this.rootView = rootView;
        this.codeTitle = codeTitle;
        this.contentLayout = contentLayout;
        this.cursor = cursor;
        this.digit1 = digit1;
        this.digit2 = digit2;
        this.digit3 = digit3;
        this.digit4 = digit4;
        this.documentsLayout = documentsLayout;
        this.documentsList = documentsList;
        this.errorCode = errorCode;
        this.hideInputCode = hideInputCode;
        this.include2 = include2;
        this.inputLayout = inputLayout;
        this.labels = labels;
        this.networkErrorLayout = networkErrorLayout;
        this.progress = progress;
        this.resendCode = resendCode;
        this.sumTitle = sumTitle;
        this.summaryTitle = summaryTitle;
        this.summaryValue = summaryValue;
        this.timerCode = timerCode;
        this.titleButton = titleButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent, so the inflated root gets no layout params from a parent, and it is
     * not attached anywhere.
     */
    public static FragmentSmsConfirmationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attach set to false and adds the view by hand: inflating with attach
     * true would return the parent, and bind needs the inflated root itself. When attachToParent
     * is true, parent must not be null, or addView throws.
     */
    public static FragmentSmsConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sms_confirmation, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    /**
     * Each lookup nests inside the previous one's null check, so the first missing view skips
     * every later lookup and falls through to the exception. A view found under an id but of
     * another class makes its cast throw ClassCastException instead.
     */
    public static FragmentSmsConfirmationBinding bind(View rootView) {
        // Set before each lookup so that, on falling through, it still holds the id of the view
        // that came back null.
        int id;
        id = R.id.codeTitle;
        TextView codeTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
        if (codeTitle != null) {
            id = R.id.contentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = R.id.cursor;
                View cursor = ViewBindings.findChildViewById(rootView, id);
                if (cursor != null) {
                    id = R.id.digit1;
                    TextView digit1 = (TextView)ViewBindings.findChildViewById(rootView, id);
                    if (digit1 != null) {
                        id = R.id.digit2;
                        TextView digit2 = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (digit2 != null) {
                            id = R.id.digit3;
                            TextView digit3 = (TextView)ViewBindings.findChildViewById(rootView, id);
                            if (digit3 != null) {
                                id = R.id.digit4;
                                TextView digit4 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                if (digit4 != null) {
                                    id = R.id.documentsLayout;
                                    ConstraintLayout documentsLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                    if (documentsLayout != null) {
                                        id = R.id.documentsList;
                                        RecyclerView documentsList = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                                        if (documentsList != null) {
                                            id = R.id.errorCode;
                                            TextView errorCode = (TextView)ViewBindings.findChildViewById(rootView, id);
                                            if (errorCode != null) {
                                                id = R.id.hideInputCode;
                                                EditText hideInputCode = (EditText)ViewBindings.findChildViewById(rootView, id);
                                                if (hideInputCode != null) {
                                                    id = R.id.include2;
                                                    View include2 = ViewBindings.findChildViewById(rootView, id);
                                                    if (include2 != null) {
                                                        // Bound at once, before later lookups, so a failure
                                                        // inside the included layout's own bind surfaces
                                                        // before any later missing view of this layout is
                                                        // checked.
                                                        LayoutToolbarOverlayBinding layoutToolbarOverlayBinding = LayoutToolbarOverlayBinding.bind(include2);
                                                        id = R.id.inputLayout;
                                                        ConstraintLayout inputLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                                        if (inputLayout != null) {
                                                            id = R.id.labels;
                                                            LinearLayout labels = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                            if (labels != null) {
                                                                id = R.id.networkErrorLayout;
                                                                View networkErrorLayout = ViewBindings.findChildViewById(rootView, id);
                                                                if (networkErrorLayout != null) {
                                                                    PartErrorAndNetworkStateBinding partErrorAndNetworkStateBinding = PartErrorAndNetworkStateBinding.bind(networkErrorLayout);
                                                                    id = R.id.progress;
                                                                    View progress = ViewBindings.findChildViewById(rootView, id);
                                                                    if (progress != null) {
                                                                        id = R.id.resendCode;
                                                                        TextView resendCode = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                        if (resendCode != null) {
                                                                            id = R.id.sumTitle;
                                                                            TextView sumTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                            if (sumTitle != null) {
                                                                                id = R.id.summaryTitle;
                                                                                TextView summaryTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                if (summaryTitle != null) {
                                                                                    id = R.id.summaryValue;
                                                                                    DoubleTextView summaryValue = (DoubleTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                    if (summaryValue != null) {
                                                                                        id = R.id.timerCode;
                                                                                        TextView timerCode = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                        if (timerCode != null) {
                                                                                            id = R.id.titleButton;
                                                                                            TextView titleButton = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                            // Reached only after all 22 lookups succeed; the
                                                                                            // root is cast to ConstraintLayout here, after the
                                                                                            // children have been checked.
                                                                                            if (titleButton != null)
                                                                                                return new FragmentSmsConfirmationBinding((ConstraintLayout)rootView, codeTitle, contentLayout, cursor, digit1, digit2, digit3, digit4, documentsLayout, documentsList, errorCode, hideInputCode, layoutToolbarOverlayBinding, inputLayout, labels, partErrorAndNetworkStateBinding, progress, resendCode, sumTitle, summaryTitle, summaryValue, timerCode, titleButton);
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
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null. For example, if digit3 is absent, id still
        // equals R.id.digit3 from its assignment, so the message names that resource.
        // getResourceName throws Resources.NotFoundException if the id cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
