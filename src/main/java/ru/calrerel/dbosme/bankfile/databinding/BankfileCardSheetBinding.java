/*
 * Holds typed references to the views of the bankfile_card_sheet layout: a LinearLayout root, a
 * scroll view, two constraint layouts, a bank icon with its background, and text views for
 * amounts, dates, the document number, the payee and the payment description. Callers get an
 * instance either from inflate, which builds the layout and then calls bind, or from bind on a
 * view that already exists. bind looks up each required id under the root and throws a
 * NullPointerException naming the first id it cannot find.
 */
package ru.calrerel.dbosme.bankfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.bankfile.R;

public final class BankfileCardSheetBinding implements ViewBinding {
    /**
     * Each public field is final and is set once by the private constructor; since bind calls that
     * constructor only after every lookup returned a view, none of these fields is null in a built
     * binding.
     */
    public final TextView acceptDate;
    public final TextView acceptDateLabel;
    public final TextView amount;
    public final TextView amountDebt;
    public final TextView amountDebtLabel;
    public final TextView amountPaid;
    public final TextView amountPaidLabel;
    /**
     * bankIcon and bankIconBackground are the only ImageView fields, so bind casts just those two
     * lookups to ImageView.
     */
    public final ImageView bankIcon;
    public final ImageView bankIconBackground;
    /**
     * bottomSheet and constraintLayout have the same type, so their two lookups in bind differ
     * only by id.
     */
    public final ConstraintLayout bottomSheet;
    public final ConstraintLayout constraintLayout;
    public final TextView documentDate;
    public final TextView documentDateLabel;
    public final TextView documentNumber;
    public final TextView documentNumberSuffix;
    /**
     * Typed as plain View, so bind applies no cast for emptyView and accepts any View subclass at
     * that id.
     */
    public final View emptyView;
    public final TextView payeeAccountNumber;
    public final TextView payeeName;
    public final TextView paymentDescription;
    /**
     * Private and read only through getRoot; bind fills it by casting the passed view itself, not
     * one of its children.
     */
    private final LinearLayout rootView;
    public final NestedScrollView scrollView;
    public final TextView startDate;
    public final TextView startDateLabel;

    /**
     * Parameters arrive in the same order as bind's single call site; most are TextView, so
     * swapping two of them would still compile but would wire the wrong views.
     */
    private BankfileCardSheetBinding(LinearLayout rootView, TextView acceptDate, TextView acceptDateLabel, TextView amount, TextView amountDebt, TextView amountDebtLabel, TextView amountPaid, TextView amountPaidLabel, ImageView bankIcon, ImageView bankIconBackground, ConstraintLayout bottomSheet, ConstraintLayout constraintLayout, TextView documentDate, TextView documentDateLabel, TextView documentNumber, TextView documentNumberSuffix, View emptyView, TextView payeeAccountNumber, TextView payeeName, TextView paymentDescription, NestedScrollView scrollView, TextView startDate, TextView startDateLabel) {
        this.rootView = rootView;
        this.acceptDate = acceptDate;
        this.acceptDateLabel = acceptDateLabel;
        this.amount = amount;
        this.amountDebt = amountDebt;
        this.amountDebtLabel = amountDebtLabel;
        this.amountPaid = amountPaid;
        this.amountPaidLabel = amountPaidLabel;
        this.bankIcon = bankIcon;
        this.bankIconBackground = bankIconBackground;
        this.bottomSheet = bottomSheet;
        this.constraintLayout = constraintLayout;
        this.documentDate = documentDate;
        this.documentDateLabel = documentDateLabel;
        this.documentNumber = documentNumber;
        this.documentNumberSuffix = documentNumberSuffix;
        this.emptyView = emptyView;
        this.payeeAccountNumber = payeeAccountNumber;
        this.payeeName = payeeName;
        this.paymentDescription = paymentDescription;
        this.scrollView = scrollView;
        this.startDate = startDate;
        this.startDateLabel = startDateLabel;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, which matches the cast made in bind.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent and false, so the inflated tree gets no layout params from a parent and is
     * not attached anywhere.
     */
    public static BankfileCardSheetBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and attaches by hand, so the binding's root is the
     * layout's own root rather than viewGroup; when viewGroup is non-null but attachToParent is
     * false, the parent still supplies layout params.
     */
    public static BankfileCardSheetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.bankfile_card_sheet, viewGroup, false);
        // viewGroup must be non-null here; with attachToParent true and a null viewGroup, the
        // addView call throws a NullPointerException.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs on the freshly inflated root, so a layout that lacks any required id fails
        // here with the exception built at the end of bind.
        return bind(root);
    }

    /**
     * Checks the required ids one at a time in a fixed order and stops at the first missing view;
     * id is updated before each lookup, so at any failure it holds exactly the id that came back
     * null.
     */
    public static BankfileCardSheetBinding bind(View view) {
        View emptyView;
        int id = R.id.acceptDate;
        // findChildViewById returns null when no view with this id exists under the given view,
        // and that null is what each if tests.
        TextView acceptDateView = (TextView) ViewBindings.findChildViewById(view, id);
        if (acceptDateView != null) {
            id = R.id.acceptDateLabel;
            TextView acceptDateLabelView = (TextView) ViewBindings.findChildViewById(view, id);
            if (acceptDateLabelView != null) {
                id = R.id.amount;
                TextView amountView = (TextView) ViewBindings.findChildViewById(view, id);
                if (amountView != null) {
                    id = R.id.amountDebt;
                    TextView amountDebtView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (amountDebtView != null) {
                        id = R.id.amountDebtLabel;
                        TextView amountDebtLabelView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (amountDebtLabelView != null) {
                            id = R.id.amountPaid;
                            TextView amountPaidView = (TextView) ViewBindings.findChildViewById(view, id);
                            if (amountPaidView != null) {
                                id = R.id.amountPaidLabel;
                                TextView amountPaidLabelView = (TextView) ViewBindings.findChildViewById(view, id);
                                if (amountPaidLabelView != null) {
                                    id = R.id.bankIcon;
                                    ImageView bankIconView = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (bankIconView != null) {
                                        id = R.id.bankIconBackground;
                                        ImageView bankIconBackgroundView = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (bankIconBackgroundView != null) {
                                            id = R.id.bottomSheet;
                                            ConstraintLayout bottomSheetLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                            if (bottomSheetLayout != null) {
                                                id = R.id.constraintLayout;
                                                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                if (contentLayout != null) {
                                                    id = R.id.documentDate;
                                                    TextView documentDateView = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (documentDateView != null) {
                                                        id = R.id.documentDateLabel;
                                                        TextView documentDateLabelView = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (documentDateLabelView != null) {
                                                            id = R.id.documentNumber;
                                                            TextView documentNumberView = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (documentNumberView != null) {
                                                                id = R.id.documentNumberSuffix;
                                                                TextView documentNumberSuffixView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                // The emptyView lookup sits inside the condition and
                                                                // assigns id there; since && short-circuits, id
                                                                // moves to emptyView only after documentNumberSuffix
                                                                // was found, so a missing suffix is still the id
                                                                // that gets reported.
                                                                if (documentNumberSuffixView != null && (emptyView = ViewBindings.findChildViewById(view, (id = R.id.emptyView))) != null) {
                                                                    id = R.id.payeeAccountNumber;
                                                                    TextView payeeAccountNumberView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (payeeAccountNumberView != null) {
                                                                        id = R.id.payeeName;
                                                                        TextView payeeNameView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (payeeNameView != null) {
                                                                            id = R.id.paymentDescription;
                                                                            TextView paymentDescriptionView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                            if (paymentDescriptionView != null) {
                                                                                id = R.id.scrollView;
                                                                                NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                                                                                if (scrollView != null) {
                                                                                    id = R.id.startDate;
                                                                                    TextView startDateView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (startDateView != null) {
                                                                                        id = R.id.startDateLabel;
                                                                                        TextView startDateLabelView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (startDateLabelView != null) {
                                                                                            // Runs only when all lookups succeeded; the root is
                                                                                            // then cast to LinearLayout, so a root of another
                                                                                            // type throws ClassCastException even though every
                                                                                            // child was found.
                                                                                            return new BankfileCardSheetBinding((LinearLayout) view, acceptDateView, acceptDateLabelView, amountView, amountDebtView, amountDebtLabelView, amountPaidView, amountPaidLabelView, bankIconView, bankIconBackgroundView, bottomSheetLayout, contentLayout, documentDateView, documentDateLabelView, documentNumberView, documentNumberSuffixView, emptyView, payeeAccountNumberView, payeeNameView, paymentDescriptionView, scrollView, startDateView, startDateLabelView);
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
        // Reached from any failed check. For example, if acceptDate, acceptDateLabel and amount
        // are found but amountDebt is not, id holds R.id.amountDebt, and getResourceName turns it
        // into the full name ending in id/amountDebt, which is appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
