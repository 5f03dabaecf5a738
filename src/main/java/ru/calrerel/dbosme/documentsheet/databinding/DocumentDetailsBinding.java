/*
 * Gives typed access to the views of the document_details layout, so callers can reach them
 * without repeated lookups. An instance comes from inflate, which builds the layout and hands its
 * root to bind, or from calling bind directly on a root that is already inflated. bind resolves
 * each required child by id and wraps the closed_part child in its own
 * PartDetailsOperationClosedBinding. If any id is not found, it throws a NullPointerException
 * naming that id. The instance is immutable once built, and getRoot returns the root
 * ConstraintLayout, which is also exposed as documentDetailsSheet.
 */
package ru.calrerel.dbosme.documentsheet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.money.uikit.components.button.rectangle.ButtonCell2;
import ru.calrerel.dbosme.documentsheet.R;
import ru.calrerel.dbosme.framework.custom.DoubleTextView;

public final class DocumentDetailsBinding implements ViewBinding {

    /**
     * Root of the inflated layout and the value returned by getRoot; bind stores the same object
     * here and in documentDetailsSheet.
     */
    private final ConstraintLayout rootView;

    public final TextView accountText;

    public final ButtonCell2 cancelButton;

    /**
     * Nested binding rather than a raw View: bind finds the included closed_part view and passes
     * it to PartDetailsOperationClosedBinding.bind, so callers reach its contents through this
     * object.
     */
    public final PartDetailsOperationClosedBinding closedPart;

    /**
     * Resolved by the id constraintLayout among the root's children, so it is a separate view from
     * rootView despite sharing its type.
     */
    public final ConstraintLayout constraintLayout;

    public final TextView dateText;

    public final ImageView delete;

    public final ConstraintLayout deleteButton;

    public final ImageView details;

    public final ConstraintLayout detailsButton;

    /**
     * Not looked up by id: bind casts the root itself into this field, so it always refers to the
     * same object as rootView.
     */
    public final ConstraintLayout documentDetailsSheet;

    public final DoubleTextView doubleTextView;

    public final ImageView edit;

    public final ConstraintLayout editButton;

    public final TextView errorText;

    public final ImageView icon;

    public final ImageView iconBack;

    public final ConstraintLayout layoutButtons;

    public final TextView numberText;

    public final TextView rejectedText;

    public final ImageView repeat;

    public final ConstraintLayout repeatButton;

    public final HorizontalScrollView scroll;

    public final ImageView share;

    public final ConstraintLayout shareButton;

    public final TextView subtitleText;

    public final ImageView template;

    public final ConstraintLayout templateButton;

    public final TextView titleText;

    /**
     * Private, so instances come only from bind, which calls this only after every lookup returned
     * non-null; the constructor does no checks of its own and stores each reference as given.
     */
    private DocumentDetailsBinding(ConstraintLayout rootView, TextView accountText,
                                   ButtonCell2 cancelButton, PartDetailsOperationClosedBinding closedPart,
                                   ConstraintLayout constraintLayout, TextView dateText,
                                   ImageView delete, ConstraintLayout deleteButton,
                                   ImageView details, ConstraintLayout detailsButton,
                                   ConstraintLayout documentDetailsSheet,
                                   DoubleTextView doubleTextView, ImageView edit,
                                   ConstraintLayout editButton, TextView errorText,
                                   ImageView icon, ImageView iconBack,
                                   ConstraintLayout layoutButtons, TextView numberText,
                                   TextView rejectedText, ImageView repeat,
                                   ConstraintLayout repeatButton,
                                   HorizontalScrollView scroll, ImageView share,
                                   ConstraintLayout shareButton, TextView subtitleText,
                                   ImageView template, ConstraintLayout templateButton,
                                   TextView titleText) {
        this.rootView = rootView;
        this.accountText = accountText;
        this.cancelButton = cancelButton;
        this.closedPart = closedPart;
        this.constraintLayout = constraintLayout;
        this.dateText = dateText;
        this.delete = delete;
        this.deleteButton = deleteButton;
        this.details = details;
        this.detailsButton = detailsButton;
        this.documentDetailsSheet = documentDetailsSheet;
        this.doubleTextView = doubleTextView;
        this.edit = edit;
        this.editButton = editButton;
        this.errorText = errorText;
        this.icon = icon;
        this.iconBack = iconBack;
        this.layoutButtons = layoutButtons;
        this.numberText = numberText;
        this.rejectedText = rejectedText;
        this.repeat = repeat;
        this.repeatButton = repeatButton;
        this.scroll = scroll;
        this.share = share;
        this.shareButton = shareButton;
        this.subtitleText = subtitleText;
        this.template = template;
        this.templateButton = templateButton;
        this.titleText = titleText;
    }

    /**
     * The root must be a ConstraintLayout, because bind casts it for documentDetailsSheet and for
     * rootView. Each lookup runs only if the previous one succeeded, so the first missing view
     * ends the chain.
     */
    public static DocumentDetailsBinding bind(View rootView) {
        // Holds the id being looked up at each step; every step overwrites it just before its
        // lookup, so after a failed lookup it still names the missing view for the message thrown
        // at the end.
        int id;
        id = R.id.accountText;
        // findChildViewById is generic, so the result is cast to the declared type on assignment;
        // a view with the right id but a different class fails here with ClassCastException
        // instead of the missing-view message.
        TextView accountText = ViewBindings.findChildViewById(rootView, id);
        if (accountText != null) {
            id = R.id.cancelButton;
            ButtonCell2 cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton != null) {
                id = R.id.closed_part;
                // Fetched as a plain View because only PartDetailsOperationClosedBinding.bind
                // needs it; that call casts it to ConstraintLayout, so a closed_part of another
                // type throws ClassCastException at this step.
                View closedPart = ViewBindings.findChildViewById(rootView, id);
                if (closedPart != null) {
                    PartDetailsOperationClosedBinding bindClosedPart = PartDetailsOperationClosedBinding.bind(closedPart);
                    id = R.id.constraintLayout;
                    ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
                    if (constraintLayout != null) {
                        id = R.id.dateText;
                        TextView dateText = ViewBindings.findChildViewById(rootView, id);
                        if (dateText != null) {
                            id = R.id.delete;
                            ImageView delete = ViewBindings.findChildViewById(rootView, id);
                            if (delete != null) {
                                id = R.id.deleteButton;
                                ConstraintLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
                                if (deleteButton != null) {
                                    id = R.id.details;
                                    ImageView details = ViewBindings.findChildViewById(rootView, id);
                                    if (details != null) {
                                        id = R.id.detailsButton;
                                        ConstraintLayout detailsButton = ViewBindings.findChildViewById(rootView, id);
                                        if (detailsButton != null) {
                                            // No lookup and no change to id: the root cannot be
                                            // missing, but the cast throws ClassCastException if
                                            // the layout's root is not a ConstraintLayout.
                                            ConstraintLayout documentDetailsSheet = (ConstraintLayout) rootView;
                                            id = R.id.doubleTextView;
                                            DoubleTextView doubleTextView = ViewBindings.findChildViewById(rootView, id);
                                            if (doubleTextView != null) {
                                                id = R.id.edit;
                                                ImageView edit = ViewBindings.findChildViewById(rootView, id);
                                                if (edit != null) {
                                                    id = R.id.editButton;
                                                    ConstraintLayout editButton = ViewBindings.findChildViewById(rootView, id);
                                                    if (editButton != null) {
                                                        id = R.id.errorText;
                                                        TextView errorText = ViewBindings.findChildViewById(rootView, id);
                                                        if (errorText != null) {
                                                            id = R.id.icon;
                                                            ImageView icon = ViewBindings.findChildViewById(rootView, id);
                                                            if (icon != null) {
                                                                id = R.id.iconBack;
                                                                ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
                                                                if (iconBack != null) {
                                                                    id = R.id.layoutButtons;
                                                                    ConstraintLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
                                                                    if (layoutButtons != null) {
                                                                        id = R.id.numberText;
                                                                        TextView numberText = ViewBindings.findChildViewById(rootView, id);
                                                                        if (numberText != null) {
                                                                            id = R.id.rejectedText;
                                                                            TextView rejectedText = ViewBindings.findChildViewById(rootView, id);
                                                                            if (rejectedText != null) {
                                                                                id = R.id.repeat;
                                                                                ImageView repeat = ViewBindings.findChildViewById(rootView, id);
                                                                                if (repeat != null) {
                                                                                    id = R.id.repeatButton;
                                                                                    ConstraintLayout repeatButton = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (repeatButton != null) {
                                                                                        id = R.id.scroll;
                                                                                        // The scroll container is still found from rootView,
                                                                                        // not from within another child, because
                                                                                        // findChildViewById searches the whole tree below
                                                                                        // the root.
                                                                                        HorizontalScrollView scroll = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (scroll != null) {
                                                                                            id = R.id.share;
                                                                                            ImageView share = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (share != null) {
                                                                                                id = R.id.shareButton;
                                                                                                ConstraintLayout shareButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (shareButton != null) {
                                                                                                    id = R.id.subtitleText;
                                                                                                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (subtitleText != null) {
                                                                                                        id = R.id.template;
                                                                                                        ImageView template = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (template != null) {
                                                                                                            id = R.id.templateButton;
                                                                                                            ConstraintLayout templateButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (templateButton != null) {
                                                                                                                id = R.id.titleText;
                                                                                                                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (titleText != null) {
                                                                                                                    // Reached only when every lookup above returned a
                                                                                                                    // view, so none of the public fields can be null in
                                                                                                                    // a constructed binding.
                                                                                                                    return new DocumentDetailsBinding(
                                                                                                                            (ConstraintLayout) rootView, accountText, cancelButton, bindClosedPart, constraintLayout, dateText, delete,
                                                                                                                            deleteButton, details, detailsButton, documentDetailsSheet, doubleTextView, edit, editButton, errorText,
                                                                                                                            icon, iconBack, layoutButtons, numberText, rejectedText, repeat, repeatButton, scroll, share, shareButton,
                                                                                                                            subtitleText, template, templateButton, titleText
                                                                                                                    );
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
                            }
                        }
                    }
                }
            }
        }
        // Reached from whichever level found null, with id still set to that lookup. For example,
        // if dateText and titleText are both absent, the chain stops at dateText and the message
        // reads "Missing required view with ID: " followed by the package name and ":id/dateText",
        // because getResourceName returns package:type/entry.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent and no attaching, so the root's layout_ attributes are not applied
     * against any parent; use the three-argument form when they matter.
     */
    public static DocumentDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is dereferenced for
     * addView.
     */
    public static DocumentDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // Always inflates with attachToRoot false and attaches by hand below, because
        // LayoutInflater.inflate returns the parent when it attaches, while bind needs the
        // layout's own root. Passing parent still lets its LayoutParams be generated for the root.
        View root = inflater.inflate(R.layout.document_details, parent, false);
        if (attachToParent) {
            // Adds the root as the last child of parent before binding, so lookups in bind run on
            // a view that is already in the parent's hierarchy.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout so callers need no cast; it returns
     * the object stored at construction.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
