/*
 * Holds typed references to the views of the part_payment_types layout, so callers can reach them
 * without doing their own id lookups. A binding is built either by inflate, which inflates the
 * layout and hands the new root to bind, or by calling bind directly on a root that was inflated
 * elsewhere. bind finds every required child by id in a fixed order and passes them all to the
 * private constructor, which only stores them in final fields. If any child is absent,
 * construction stops with an exception naming its id, so every public field of a returned binding
 * is non-null.
 */
package ru.calrerel.dbosme.template.databinding;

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

import ru.calrerel.dbosme.template.R;

/**
 * Instances exist only through bind, because the constructor is private. The final fields refer to
 * the live views in the bound hierarchy, so anything set through a field acts on the view that is
 * on screen.
 */
public final class PartPaymentTypesBinding implements ViewBinding {

    /**
     * Holds the root exactly as it was passed to bind, typed as ConstraintLayout. getRoot returns
     * it, and it is the same object as paymentsLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The public fields fall into groups that share a suffix: 1s, Bill, PaymentOrTransfer, Qr and
     * Sbp. Each suffix has an item container, image, title, arrow and divider, and Sbp alone adds
     * a desc text. This arrow belongs to the 1s group.
     */
    @NonNull
    public final ImageView arrow1s;

    @NonNull
    public final ImageView arrowBill;

    @NonNull
    public final ImageView arrowPaymentOrTransfer;

    @NonNull
    public final ImageView arrowQr;

    @NonNull
    public final ImageView arrowSbp;

    /**
     * This is the only desc view, since no other suffix has one. Code that treats the five groups
     * alike must handle this extra Sbp text separately.
     */
    @NonNull
    public final TextView descSbp;

    /**
     * Dividers are typed as plain View, so bind stores them without a cast and accepts any view
     * class found under these ids.
     */
    @NonNull
    public final View divider1s;

    @NonNull
    public final View dividerBill;

    @NonNull
    public final View dividerPaymentOrTransfer;

    @NonNull
    public final View dividerQr;

    @NonNull
    public final View dividerSbp;

    @NonNull
    public final ImageView image1s;

    @NonNull
    public final ImageView imageBill;

    @NonNull
    public final ImageView imagePaymentOrTransfer;

    @NonNull
    public final ImageView imageQr;

    @NonNull
    public final ImageView imageSbp;

    /**
     * bind casts item containers to ConstraintLayout. If the layout has a view of another class
     * under this id, bind throws ClassCastException rather than the missing-view
     * NullPointerException.
     */
    @NonNull
    public final ConstraintLayout item1s;

    @NonNull
    public final ConstraintLayout itemBill;

    @NonNull
    public final ConstraintLayout itemPaymentOrTransfer;

    @NonNull
    public final ConstraintLayout itemQr;

    @NonNull
    public final ConstraintLayout itemSbp;

    /**
     * bind does not look this up by id; it fills it from the root itself, so this field and
     * getRoot() refer to the same view.
     */
    @NonNull
    public final ConstraintLayout paymentsLayout;

    /**
     * The title text views are the last lookups in bind. A missing title is reported only when
     * every earlier id was found.
     */
    @NonNull
    public final TextView title1s;

    @NonNull
    public final TextView titleBill;

    @NonNull
    public final TextView titlePaymentOrTransfer;

    @NonNull
    public final TextView titleQr;

    /**
     * titleSbp is the final lookup, and finding it is the last condition before the binding is
     * constructed.
     */
    @NonNull
    public final TextView titleSbp;

    private PartPaymentTypesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow1s,
            @NonNull ImageView arrowBill, @NonNull ImageView arrowPaymentOrTransfer,
            @NonNull ImageView arrowQr, @NonNull ImageView arrowSbp, @NonNull TextView descSbp,
            @NonNull View divider1s, @NonNull View dividerBill,
            @NonNull View dividerPaymentOrTransfer, @NonNull View dividerQr,
            @NonNull View dividerSbp, @NonNull ImageView image1s, @NonNull ImageView imageBill,
            @NonNull ImageView imagePaymentOrTransfer, @NonNull ImageView imageQr,
            @NonNull ImageView imageSbp, @NonNull ConstraintLayout item1s,
            @NonNull ConstraintLayout itemBill, @NonNull ConstraintLayout itemPaymentOrTransfer,
            @NonNull ConstraintLayout itemQr, @NonNull ConstraintLayout itemSbp,
            @NonNull ConstraintLayout paymentsLayout, @NonNull TextView title1s,
            @NonNull TextView titleBill, @NonNull TextView titlePaymentOrTransfer,
            @NonNull TextView titleQr, @NonNull TextView titleSbp) {
        // In every call made by bind, the rootView and paymentsLayout arguments are the same
        // object, so these two fields alias one view.
        this.rootView = rootView;
        this.arrow1s = arrow1s;
        this.arrowBill = arrowBill;
        this.arrowPaymentOrTransfer = arrowPaymentOrTransfer;
        this.arrowQr = arrowQr;
        this.arrowSbp = arrowSbp;
        this.descSbp = descSbp;
        this.divider1s = divider1s;
        this.dividerBill = dividerBill;
        this.dividerPaymentOrTransfer = dividerPaymentOrTransfer;
        this.dividerQr = dividerQr;
        this.dividerSbp = dividerSbp;
        this.image1s = image1s;
        this.imageBill = imageBill;
        this.imagePaymentOrTransfer = imagePaymentOrTransfer;
        this.imageQr = imageQr;
        this.imageSbp = imageSbp;
        this.item1s = item1s;
        this.itemBill = itemBill;
        this.itemPaymentOrTransfer = itemPaymentOrTransfer;
        this.itemQr = itemQr;
        this.itemSbp = itemSbp;
        this.paymentsLayout = paymentsLayout;
        this.title1s = title1s;
        this.titleBill = titleBill;
        this.titlePaymentOrTransfer = titlePaymentOrTransfer;
        this.titleQr = titleQr;
        this.titleSbp = titleSbp;
    }

    /**
     * Resolves each required child by id, with one nested null check per view, so the first
     * missing view ends the chain. The order is alphabetical by field name, and when several views
     * are missing only the first in that order is reported. The root must be a ConstraintLayout,
     * because it is cast both for paymentsLayout and for the constructor.
     */
    @NonNull
    public static PartPaymentTypesBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup. When a lookup returns null and control falls out of the
        // nest, it still holds the id that failed, and the message after the nest reports that id.
        int id;
        id = R.id.arrow1s;
        // ViewBindings.findChildViewById searches the root's descendants and returns null when no
        // view has the id. The cast to ImageView throws ClassCastException if the view it finds is
        // of another class.
        ImageView arrow1s = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (arrow1s != null) {
            id = R.id.arrowBill;
            ImageView arrowBill = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrowBill != null) {
                id = R.id.arrowPaymentOrTransfer;
                ImageView arrowPaymentOrTransfer = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (arrowPaymentOrTransfer != null) {
                    id = R.id.arrowQr;
                    ImageView arrowQr = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (arrowQr != null) {
                        id = R.id.arrowSbp;
                        ImageView arrowSbp = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (arrowSbp != null) {
                            // descSbp is as required as every other view: a layout without it
                            // fails bind even when all the other Sbp views exist.
                            id = R.id.descSbp;
                            TextView descSbp = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (descSbp != null) {
                                id = R.id.divider1s;
                                // No cast is needed here, because the field type is View.
                                View divider1s = ViewBindings.findChildViewById(rootView, id);
                                if (divider1s != null) {
                                    id = R.id.dividerBill;
                                    View dividerBill = ViewBindings.findChildViewById(rootView, id);
                                    if (dividerBill != null) {
                                        id = R.id.dividerPaymentOrTransfer;
                                        View dividerPaymentOrTransfer = ViewBindings.findChildViewById(rootView, id);
                                        if (dividerPaymentOrTransfer != null) {
                                            id = R.id.dividerQr;
                                            View dividerQr = ViewBindings.findChildViewById(rootView, id);
                                            if (dividerQr != null) {
                                                id = R.id.dividerSbp;
                                                View dividerSbp = ViewBindings.findChildViewById(rootView, id);
                                                if (dividerSbp != null) {
                                                    id = R.id.image1s;
                                                    ImageView image1s = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (image1s != null) {
                                                        id = R.id.imageBill;
                                                        ImageView imageBill = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (imageBill != null) {
                                                            id = R.id.imagePaymentOrTransfer;
                                                            ImageView imagePaymentOrTransfer = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (imagePaymentOrTransfer != null) {
                                                                id = R.id.imageQr;
                                                                ImageView imageQr = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (imageQr != null) {
                                                                    id = R.id.imageSbp;
                                                                    ImageView imageSbp = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (imageSbp != null) {
                                                                        id = R.id.item1s;
                                                                        // This is the first of five ConstraintLayout casts.
                                                                        // A view found under an item id must be a
                                                                        // ConstraintLayout or a subclass of it.
                                                                        ConstraintLayout item1s = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (item1s != null) {
                                                                            id = R.id.itemBill;
                                                                            ConstraintLayout itemBill = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (itemBill != null) {
                                                                                id = R.id.itemPaymentOrTransfer;
                                                                                ConstraintLayout itemPaymentOrTransfer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (itemPaymentOrTransfer != null) {
                                                                                    id = R.id.itemQr;
                                                                                    ConstraintLayout itemQr = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (itemQr != null) {
                                                                                        id = R.id.itemSbp;
                                                                                        ConstraintLayout itemSbp = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (itemSbp != null) {
                                                                                            // Taken from the root itself rather than found by
                                                                                            // id, so it cannot fail as a lookup. The cast still
                                                                                            // throws ClassCastException if the root is not a
                                                                                            // ConstraintLayout.
                                                                                            ConstraintLayout paymentsLayout = (ConstraintLayout) rootView;
                                                                                            id = R.id.title1s;
                                                                                            TextView title1s = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (title1s != null) {
                                                                                                id = R.id.titleBill;
                                                                                                TextView titleBill = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (titleBill != null) {
                                                                                                    id = R.id.titlePaymentOrTransfer;
                                                                                                    TextView titlePaymentOrTransfer = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (titlePaymentOrTransfer != null) {
                                                                                                        id = R.id.titleQr;
                                                                                                        TextView titleQr = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (titleQr != null) {
                                                                                                            id = R.id.titleSbp;
                                                                                                            TextView titleSbp = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (titleSbp != null) {
                                                                                                                // Reached only when all 26 id lookups returned
                                                                                                                // non-null. The root is cast again here and passed
                                                                                                                // as rootView, next to paymentsLayout, which is the
                                                                                                                // same object.
                                                                                                                return new PartPaymentTypesBinding(
                                                                                                                        (ConstraintLayout) rootView, arrow1s,
                                                                                                                        arrowBill, arrowPaymentOrTransfer,
                                                                                                                        arrowQr, arrowSbp, descSbp,
                                                                                                                        divider1s, dividerBill,
                                                                                                                        dividerPaymentOrTransfer, dividerQr,
                                                                                                                        dividerSbp, image1s,
                                                                                                                        imageBill, imagePaymentOrTransfer,
                                                                                                                        imageQr, imageSbp, item1s,
                                                                                                                        itemBill, itemPaymentOrTransfer,
                                                                                                                        itemQr, itemSbp, paymentsLayout,
                                                                                                                        title1s, titleBill,
                                                                                                                        titlePaymentOrTransfer, titleQr,
                                                                                                                        titleSbp);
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
        // Runs only after a failed lookup, with id left at that view's id. getResourceName gives
        // the full name in package:type/entry form, so a missing titleQr yields a message ending
        // in id/titleQr after the package prefix.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException here means a required view is absent from the layout. Callers
        // going through inflate see it at the moment of inflation.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes have no parent to be resolved
     * against. The caller must attach the root itself and supply layout params.
     */
    @NonNull
    public static PartPaymentTypesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent to the inflater with attach set to false lets the root's LayoutParams be
     * generated for the parent's type, while the attach step is left to this method.
     */
    @NonNull
    public static PartPaymentTypesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.part_payment_types, parent, false);
        // Setting attachToParent to true requires a non-null parent, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding is built from the root after any attach step, so its fields point into the
        // same view tree that parent now holds.
        return bind(root);
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use the root
     * without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
