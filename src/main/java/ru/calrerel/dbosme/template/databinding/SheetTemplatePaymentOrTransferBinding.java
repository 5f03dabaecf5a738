/*
 * Gives typed access to the views of the sheet_template_payment_or_transfer layout, whose root is
 * a LinearLayout. inflate inflates that layout and passes the root to bind, and bind can also be
 * called on a root inflated elsewhere. bind looks up all 16 required children by id and hands them
 * to the private constructor, which stores them in final fields. A missing id aborts with an
 * exception naming it, so a returned binding never has a null field.
 */
package ru.calrerel.dbosme.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.template.R;

/**
 * The children come in suffix groups: Budget, CurrencyExchange, Requisites, Swift and Transfer,
 * each with an image, an item container and a title. titleText has no image or item partner.
 */
public final class SheetTemplatePaymentOrTransferBinding implements ViewBinding {

    /**
     * Holds the root as passed to bind, cast to LinearLayout. No separate public field holds the
     * root, so getRoot is the only way to reach it through this binding.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageBudget;

    @NonNull
    public final ImageView imageCurrencyExchange;

    @NonNull
    public final ImageView imageRequisites;

    @NonNull
    public final ImageView imageSwift;

    @NonNull
    public final ImageView imageTransfer;

    /**
     * These ConstraintLayout containers sit inside the LinearLayout root. bind casts them, so a
     * view of another class at this id throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout itemBudget;

    @NonNull
    public final ConstraintLayout itemCurrencyExchange;

    @NonNull
    public final ConstraintLayout itemRequisites;

    @NonNull
    public final ConstraintLayout itemSwift;

    @NonNull
    public final ConstraintLayout itemTransfer;

    @NonNull
    public final TextView titleBudget;

    @NonNull
    public final TextView titleCurrencyExchange;

    @NonNull
    public final TextView titleRequisites;

    @NonNull
    public final TextView titleSwift;

    /**
     * bind looks up titleText between titleSwift and titleTransfer, following the alphabetical
     * order it uses for every lookup.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView titleTransfer;

    /**
     * Stores the arguments without checking them; their non-nullness comes from bind alone.
     */
    private SheetTemplatePaymentOrTransferBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imageBudget, @NonNull ImageView imageCurrencyExchange,
            @NonNull ImageView imageRequisites, @NonNull ImageView imageSwift,
            @NonNull ImageView imageTransfer, @NonNull ConstraintLayout itemBudget,
            @NonNull ConstraintLayout itemCurrencyExchange, @NonNull ConstraintLayout itemRequisites,
            @NonNull ConstraintLayout itemSwift, @NonNull ConstraintLayout itemTransfer,
            @NonNull TextView titleBudget, @NonNull TextView titleCurrencyExchange,
            @NonNull TextView titleRequisites, @NonNull TextView titleSwift,
            @NonNull TextView titleText, @NonNull TextView titleTransfer) {
        this.rootView = rootView;
        this.imageBudget = imageBudget;
        this.imageCurrencyExchange = imageCurrencyExchange;
        this.imageRequisites = imageRequisites;
        this.imageSwift = imageSwift;
        this.imageTransfer = imageTransfer;
        this.itemBudget = itemBudget;
        this.itemCurrencyExchange = itemCurrencyExchange;
        this.itemRequisites = itemRequisites;
        this.itemSwift = itemSwift;
        this.itemTransfer = itemTransfer;
        this.titleBudget = titleBudget;
        this.titleCurrencyExchange = titleCurrencyExchange;
        this.titleRequisites = titleRequisites;
        this.titleSwift = titleSwift;
        this.titleText = titleText;
        this.titleTransfer = titleTransfer;
    }

    /**
     * Uses one nested null check per view for 16 lookups in alphabetical order. The first missing
     * view ends the chain and is the only one reported. The root must be a LinearLayout for the
     * cast in the constructor call to succeed.
     */
    @NonNull
    public static SheetTemplatePaymentOrTransferBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a failed lookup it still names the view
        // that was not found.
        int id;
        id = R.id.imageBudget;
        // The search covers the root's descendants and returns null when no view has the id. The
        // cast throws ClassCastException for a view of another class.
        ImageView imageBudget = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageBudget != null) {
            id = R.id.imageCurrencyExchange;
            ImageView imageCurrencyExchange = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageCurrencyExchange != null) {
                id = R.id.imageRequisites;
                ImageView imageRequisites = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageRequisites != null) {
                    id = R.id.imageSwift;
                    ImageView imageSwift = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageSwift != null) {
                        id = R.id.imageTransfer;
                        ImageView imageTransfer = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imageTransfer != null) {
                            id = R.id.itemBudget;
                            ConstraintLayout itemBudget = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (itemBudget != null) {
                                id = R.id.itemCurrencyExchange;
                                ConstraintLayout itemCurrencyExchange = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (itemCurrencyExchange != null) {
                                    id = R.id.itemRequisites;
                                    ConstraintLayout itemRequisites = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (itemRequisites != null) {
                                        id = R.id.itemSwift;
                                        ConstraintLayout itemSwift = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (itemSwift != null) {
                                            id = R.id.itemTransfer;
                                            ConstraintLayout itemTransfer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (itemTransfer != null) {
                                                id = R.id.titleBudget;
                                                TextView titleBudget = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (titleBudget != null) {
                                                    id = R.id.titleCurrencyExchange;
                                                    TextView titleCurrencyExchange = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (titleCurrencyExchange != null) {
                                                        id = R.id.titleRequisites;
                                                        TextView titleRequisites = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (titleRequisites != null) {
                                                            id = R.id.titleSwift;
                                                            TextView titleSwift = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (titleSwift != null) {
                                                                id = R.id.titleText;
                                                                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (titleText != null) {
                                                                    id = R.id.titleTransfer;
                                                                    TextView titleTransfer = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (titleTransfer != null) {
                                                                        // Reached only after all 16 lookups returned
                                                                        // non-null. The root is cast to LinearLayout here,
                                                                        // and this is the only place its type is checked.
                                                                        return new SheetTemplatePaymentOrTransferBinding(
                                                                                (LinearLayout) rootView, imageBudget,
                                                                                imageCurrencyExchange, imageRequisites,
                                                                                imageSwift, imageTransfer,
                                                                                itemBudget, itemCurrencyExchange,
                                                                                itemRequisites, itemSwift,
                                                                                itemTransfer, titleBudget,
                                                                                titleCurrencyExchange, titleRequisites,
                                                                                titleSwift, titleText,
                                                                                titleTransfer);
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
        // Reached only from a failed lookup. For example, if titleSwift is absent while every
        // earlier id exists, id is R.id.titleSwift and the message ends in id/titleSwift.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With no parent, the root's layout_* attributes from the layout are not resolved, so the
     * caller must attach the root and give it layout params.
     */
    @NonNull
    public static SheetTemplatePaymentOrTransferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SheetTemplatePaymentOrTransferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed so the root gets LayoutParams of the parent's type, while attaching is
        // done below only when requested.
        View root = inflater.inflate(R.layout.sheet_template_payment_or_transfer, parent, false);
        // When true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root typed as LinearLayout instead of the plain View declared by ViewBinding.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
