/*
 * Connects the views of the fragment_payment_details layout to typed fields so that callers can
 * reach each one directly, with no lookups of their own. The inflate methods build the view tree
 * and pass its root to bind. bind looks up every required id beneath that root in a fixed order
 * and stops at the first one it cannot find, which raises a NullPointerException naming that id.
 * When every lookup succeeds, bind hands all the references to the private constructor, which
 * stores them once. Two of the fields hold nested bindings rather than views: bar, and errorAction
 * (found under the id error_action).
 */
package ru.calrerel.dbosme.paymentdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.framework.custom.DoubleTextView;
import ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding;
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkStateBinding;
import ru.calrerel.dbosme.paymentdetails.R;

/**
 * Every field is final and is assigned exactly once, in the private constructor, so an instance
 * reflects only the view tree it was built from. Inflating the layout again needs a new binding.
 * Views that are later removed from or replaced in the tree stay referenced here as they were, so
 * code that rebuilds parts of the screen must not keep using an older binding.
 */
public final class FragmentPaymentDetailsBinding implements ViewBinding {

    /**
     * Private, and exposed only through getRoot. Its ConstraintLayout type comes from the cast in
     * bind, not from a lookup. The top-level element of the layout must therefore be a
     * ConstraintLayout; if it is not, bind fails with a ClassCastException, and only after every
     * child lookup has already succeeded.
     */
    private final ConstraintLayout rootView;

    /**
     * Holds a nested binding built from the view with id bar, not a View itself, so toolbar
     * children are reached through this object's own fields. In bind it is the only lookup not
     * written as an early break. When bar is absent, the whole if body is skipped and control
     * falls through to the throw with id still set to bar.
     */
    public final LayoutToolbarOverlayBinding bar;

    /**
     * This field and dateRkvdTitle start the pattern used through most of the class: a value
     * TextView paired with a companion whose name adds Title. Each is found under an id spelled
     * exactly like the field. Renaming an id in the layout therefore means renaming the field, the
     * constructor parameter, the assignment and the lookup in bind together.
     */
    public final TextView dateRkvd;

    public final TextView dateRkvdTitle;

    public final TextView dateSent;

    public final TextView dateSentTitle;

    /**
     * destination and destinationTitle are separate from the paymentDestination pair further down.
     * Each of the four is looked up under its own id, so the layout must contain all four even if
     * only one pair is ever filled.
     */
    public final TextView destination;

    public final TextView destinationTitle;

    /**
     * Typed as plain View, so bind accepts any view class under this id and callers get only the
     * View API, for example visibility changes. Swapping the element type in the layout never
     * breaks binding here, unlike the TextView and CardView fields.
     */
    public final View divider;

    /**
     * The only field whose name differs from its id: it is bound from the view with id
     * error_action. It is a nested binding, built only after that view is confirmed non-null, so a
     * missing error_action is reported by name rather than failing inside the nested bind.
     */
    public final PartErrorAndNetworkStateBinding errorAction;

    /**
     * Like payeeTitle, payerTitle, payeeRequisitesTitle and taxesRequisitesTitle, this title has
     * no matching value field without the suffix. The Title pairing is a naming habit only; bind
     * treats every id independently.
     */
    public final TextView foreignPaymentTitle;

    /**
     * One of the CardView fields. The others are payee, payeeRequisites, payer, paymentRequisites
     * and taxesRequisites. The lookup in bind is generic, so the element under this id must be a
     * CardView or a subclass of it. Any other type fails with a ClassCastException at the
     * assignment in bind, not with the missing-view NullPointerException.
     */
    public final CardView foreignRequisites;

    /**
     * fromSwift and toSwift, each with a Title companion, are looked up far apart in bind: these
     * two near the start, and toSwift and toSwiftTitle just before the final uetr pair. Lookup
     * order follows the field order, not any screen grouping.
     */
    public final TextView fromSwift;

    public final TextView fromSwiftTitle;

    public final TextView incoming;

    public final TextView incomingTitle;

    public final TextView originator;

    public final TextView originatorTitle;

    public final TextView outgoing;

    public final TextView outgoingTitle;

    /**
     * payee and payer each open a group of the same shape: a CardView, an account TextView, an
     * amount DoubleTextView, an ImageView and a title TextView. Code that fills one side can
     * mirror the other field for field.
     */
    public final CardView payee;

    public final TextView payeeAccount;

    /**
     * DoubleTextView is a custom view from the framework module; only its class is used here. The
     * layout element under payeeAmount must be that class or a subclass of it, or the assignment
     * in bind throws a ClassCastException.
     */
    public final DoubleTextView payeeAmount;

    public final ImageView payeeImage;

    public final CardView payeeRequisites;

    /**
     * Within the payeeRequisites group the pairing differs from the rest of the class: value
     * fields end in Payee, their labels use a Subtitle prefix instead of a Title suffix, and only
     * the Uin pair follows the usual Title form. Match labels to values by these names, not by the
     * general pattern.
     */
    public final TextView payeeRequisitesAccountNumberPayee;

    public final TextView payeeRequisitesBikBankPayee;

    public final TextView payeeRequisitesInnPayee;

    public final TextView payeeRequisitesKppPayee;

    public final TextView payeeRequisitesNameBankPayee;

    public final TextView payeeRequisitesNamePayee;

    /**
     * payeeRequisitesSubtitle has no value partner, unlike the Subtitle-prefixed labels that
     * follow it, and is bound like any other required TextView.
     */
    public final TextView payeeRequisitesSubtitle;

    public final TextView payeeRequisitesSubtitleAccountNumber;

    public final TextView payeeRequisitesSubtitleBikBank;

    public final TextView payeeRequisitesSubtitleInn;

    public final TextView payeeRequisitesSubtitleKpp;

    public final TextView payeeRequisitesSubtitleNameBank;

    public final TextView payeeRequisitesTitle;

    public final TextView payeeRequisitesUin;

    public final TextView payeeRequisitesUinTitle;

    public final TextView payeeTitle;

    /**
     * Opens the payer group, which mirrors the payee group above: CardView, account,
     * DoubleTextView amount, ImageView and title, each required by bind.
     */
    public final CardView payer;

    public final TextView payerAccount;

    public final DoubleTextView payerAmount;

    public final ImageView payerImage;

    public final TextView payerTitle;

    public final TextView paymentDate;

    public final TextView paymentDateTitle;

    public final TextView paymentDestination;

    public final TextView paymentDestinationTitle;

    /**
     * paymentNumber has no Title companion, unlike the payment fields around it.
     */
    public final TextView paymentNumber;

    public final CardView paymentRequisites;

    public final TextView paymentStatus;

    public final TextView paymentStatusTitle;

    /**
     * The third DoubleTextView, after payeeAmount and payerAmount. The same type rule applies to
     * it.
     */
    public final DoubleTextView paymentSum;

    public final TextView paymentSumTitle;

    /**
     * Plain View like divider, so any view class under the progress id binds here, and callers can
     * only use View methods such as visibility on it.
     */
    public final View progress;

    /**
     * Typed as ScrollView, so the layout element under scrollView must be a ScrollView or a
     * subclass; a different scroll container fails at the assignment in bind.
     */
    public final ScrollView scrollView;

    /**
     * statusDesc stands alone, with no Title partner. It sits between the payment fields and the
     * long run of swift-prefixed pairs.
     */
    public final TextView statusDesc;

    /**
     * Each swift-prefixed suffix appears twice, as a value TextView and as a Title TextView, and
     * all of them are required. A view hidden through its visibility is still found by bind, but
     * an element deleted from the layout makes bind throw for the whole screen. To drop one field
     * from the screen, hide it rather than delete it.
     */
    public final TextView swift20;

    public final TextView swift20Title;

    public final TextView swift23b;

    public final TextView swift23bTitle;

    public final TextView swift32a;

    public final TextView swift32aTitle;

    public final TextView swift33b;

    public final TextView swift33bTitle;

    public final TextView swift50a;

    public final TextView swift50aTitle;

    public final TextView swift50f;

    public final TextView swift50fTitle;

    public final TextView swift50k;

    public final TextView swift50kTitle;

    public final TextView swift52a;

    public final TextView swift52aTitle;

    public final TextView swift52d;

    public final TextView swift52dTitle;

    public final TextView swift53b;

    public final TextView swift53bTitle;

    public final TextView swift56a;

    public final TextView swift56aTitle;

    public final TextView swift56d;

    public final TextView swift56dTitle;

    public final TextView swift57a;

    public final TextView swift57aTitle;

    public final TextView swift57d;

    public final TextView swift57dTitle;

    public final TextView swift59;

    public final TextView swift59Title;

    public final TextView swift59f;

    public final TextView swift59fTitle;

    public final TextView swift70;

    public final TextView swift70Title;

    public final TextView swift71a;

    public final TextView swift71aTitle;

    public final TextView swift71f;

    public final TextView swift71fTitle;

    public final TextView swift71g;

    public final TextView swift71gTitle;

    public final TextView swift72;

    public final TextView swift72Title;

    public final TextView swift77b;

    public final TextView swift77bTitle;

    /**
     * The taxes group mostly follows the value and Title pairing, with two exceptions:
     * taxesRequisitesTitle has no value partner, and taxesPeriod's label uses a different name.
     */
    public final TextView taxesDestinationPayment;

    public final TextView taxesDestinationPaymentTitle;

    public final TextView taxesDocDate;

    public final TextView taxesDocDateTitle;

    public final TextView taxesDocNumber;

    public final TextView taxesDocNumberTitle;

    public final TextView taxesKbk;

    public final TextView taxesKbkTitle;

    public final TextView taxesOkato;

    public final TextView taxesOkatoTitle;

    public final TextView taxesOktmo;

    public final TextView taxesOktmoTitle;

    /**
     * The label for this value is taxesTaxesPeriodTitle, declared further down, not
     * taxesPeriodTitle. A search for the usual pattern will miss it.
     */
    public final TextView taxesPeriod;

    public final CardView taxesRequisites;

    public final TextView taxesRequisitesTitle;

    public final TextView taxesStatus;

    public final TextView taxesStatusTitle;

    /**
     * Spelled with a repeated Taxes prefix. The id in bind uses the same spelling, so both must
     * change together.
     */
    public final TextView taxesTaxesPeriodTitle;

    public final TextView taxesUin;

    public final TextView taxesUinTitle;

    public final TextView toSwift;

    public final TextView toSwiftTitle;

    /**
     * uetr and uetrTitle are the last two lookups in bind. When several ids are missing at once,
     * bind reports only the first one it reaches, so these are reported only when every earlier
     * view was found.
     */
    public final TextView uetr;

    public final TextView uetrTitle;

    /**
     * Private, so bind is the only way to obtain an instance. Most parameters share the type
     * TextView, so swapping two of them still compiles but silently wires one field to the other's
     * view. The parameter order must match both the field list and the argument list in bind.
     */
    private FragmentPaymentDetailsBinding(ConstraintLayout rootView,
                                          LayoutToolbarOverlayBinding bar,
                                          TextView dateRkvd,
                                          TextView dateRkvdTitle,
                                          TextView dateSent,
                                          TextView dateSentTitle,
                                          TextView destination,
                                          TextView destinationTitle,
                                          View divider,
                                          PartErrorAndNetworkStateBinding errorAction,
                                          TextView foreignPaymentTitle,
                                          CardView foreignRequisites,
                                          TextView fromSwift,
                                          TextView fromSwiftTitle,
                                          TextView incoming,
                                          TextView incomingTitle,
                                          TextView originator,
                                          TextView originatorTitle,
                                          TextView outgoing,
                                          TextView outgoingTitle,
                                          CardView payee,
                                          TextView payeeAccount,
                                          DoubleTextView payeeAmount,
                                          ImageView payeeImage,
                                          CardView payeeRequisites,
                                          TextView payeeRequisitesAccountNumberPayee,
                                          TextView payeeRequisitesBikBankPayee,
                                          TextView payeeRequisitesInnPayee,
                                          TextView payeeRequisitesKppPayee,
                                          TextView payeeRequisitesNameBankPayee,
                                          TextView payeeRequisitesNamePayee,
                                          TextView payeeRequisitesSubtitle,
                                          TextView payeeRequisitesSubtitleAccountNumber,
                                          TextView payeeRequisitesSubtitleBikBank,
                                          TextView payeeRequisitesSubtitleInn,
                                          TextView payeeRequisitesSubtitleKpp,
                                          TextView payeeRequisitesSubtitleNameBank,
                                          TextView payeeRequisitesTitle,
                                          TextView payeeRequisitesUin,
                                          TextView payeeRequisitesUinTitle,
                                          TextView payeeTitle,
                                          CardView payer,
                                          TextView payerAccount,
                                          DoubleTextView payerAmount,
                                          ImageView payerImage,
                                          TextView payerTitle,
                                          TextView paymentDate,
                                          TextView paymentDateTitle,
                                          TextView paymentDestination,
                                          TextView paymentDestinationTitle,
                                          TextView paymentNumber,
                                          CardView paymentRequisites,
                                          TextView paymentStatus,
                                          TextView paymentStatusTitle,
                                          DoubleTextView paymentSum,
                                          TextView paymentSumTitle,
                                          View progress,
                                          ScrollView scrollView,
                                          TextView statusDesc,
                                          TextView swift20,
                                          TextView swift20Title,
                                          TextView swift23b,
                                          TextView swift23bTitle,
                                          TextView swift32a,
                                          TextView swift32aTitle,
                                          TextView swift33b,
                                          TextView swift33bTitle,
                                          TextView swift50a,
                                          TextView swift50aTitle,
                                          TextView swift50f,
                                          TextView swift50fTitle,
                                          TextView swift50k,
                                          TextView swift50kTitle,
                                          TextView swift52a,
                                          TextView swift52aTitle,
                                          TextView swift52d,
                                          TextView swift52dTitle,
                                          TextView swift53b,
                                          TextView swift53bTitle,
                                          TextView swift56a,
                                          TextView swift56aTitle,
                                          TextView swift56d,
                                          TextView swift56dTitle,
                                          TextView swift57a,
                                          TextView swift57aTitle,
                                          TextView swift57d,
                                          TextView swift57dTitle,
                                          TextView swift59,
                                          TextView swift59Title,
                                          TextView swift59f,
                                          TextView swift59fTitle,
                                          TextView swift70,
                                          TextView swift70Title,
                                          TextView swift71a,
                                          TextView swift71aTitle,
                                          TextView swift71f,
                                          TextView swift71fTitle,
                                          TextView swift71g,
                                          TextView swift71gTitle,
                                          TextView swift72,
                                          TextView swift72Title,
                                          TextView swift77b,
                                          TextView swift77bTitle,
                                          TextView taxesDestinationPayment,
                                          TextView taxesDestinationPaymentTitle,
                                          TextView taxesDocDate,
                                          TextView taxesDocDateTitle,
                                          TextView taxesDocNumber,
                                          TextView taxesDocNumberTitle,
                                          TextView taxesKbk,
                                          TextView taxesKbkTitle,
                                          TextView taxesOkato,
                                          TextView taxesOkatoTitle,
                                          TextView taxesOktmo,
                                          TextView taxesOktmoTitle,
                                          TextView taxesPeriod,
                                          CardView taxesRequisites,
                                          TextView taxesRequisitesTitle,
                                          TextView taxesStatus,
                                          TextView taxesStatusTitle,
                                          TextView taxesTaxesPeriodTitle,
                                          TextView taxesUin,
                                          TextView taxesUinTitle,
                                          TextView toSwift,
                                          TextView toSwiftTitle,
                                          TextView uetr,
                                          TextView uetrTitle) {
        // The constructor stores each reference as given and checks nothing. Non-null values are
        // guaranteed only because bind breaks out before reaching this call whenever a lookup
        // returns null.
        this.rootView = rootView;
        this.bar = bar;
        this.dateRkvd = dateRkvd;
        this.dateRkvdTitle = dateRkvdTitle;
        this.dateSent = dateSent;
        this.dateSentTitle = dateSentTitle;
        this.destination = destination;
        this.destinationTitle = destinationTitle;
        this.divider = divider;
        this.errorAction = errorAction;
        this.foreignPaymentTitle = foreignPaymentTitle;
        this.foreignRequisites = foreignRequisites;
        this.fromSwift = fromSwift;
        this.fromSwiftTitle = fromSwiftTitle;
        this.incoming = incoming;
        this.incomingTitle = incomingTitle;
        this.originator = originator;
        this.originatorTitle = originatorTitle;
        this.outgoing = outgoing;
        this.outgoingTitle = outgoingTitle;
        this.payee = payee;
        this.payeeAccount = payeeAccount;
        this.payeeAmount = payeeAmount;
        this.payeeImage = payeeImage;
        this.payeeRequisites = payeeRequisites;
        this.payeeRequisitesAccountNumberPayee = payeeRequisitesAccountNumberPayee;
        this.payeeRequisitesBikBankPayee = payeeRequisitesBikBankPayee;
        this.payeeRequisitesInnPayee = payeeRequisitesInnPayee;
        this.payeeRequisitesKppPayee = payeeRequisitesKppPayee;
        this.payeeRequisitesNameBankPayee = payeeRequisitesNameBankPayee;
        this.payeeRequisitesNamePayee = payeeRequisitesNamePayee;
        this.payeeRequisitesSubtitle = payeeRequisitesSubtitle;
        this.payeeRequisitesSubtitleAccountNumber = payeeRequisitesSubtitleAccountNumber;
        this.payeeRequisitesSubtitleBikBank = payeeRequisitesSubtitleBikBank;
        this.payeeRequisitesSubtitleInn = payeeRequisitesSubtitleInn;
        this.payeeRequisitesSubtitleKpp = payeeRequisitesSubtitleKpp;
        this.payeeRequisitesSubtitleNameBank = payeeRequisitesSubtitleNameBank;
        this.payeeRequisitesTitle = payeeRequisitesTitle;
        this.payeeRequisitesUin = payeeRequisitesUin;
        this.payeeRequisitesUinTitle = payeeRequisitesUinTitle;
        this.payeeTitle = payeeTitle;
        this.payer = payer;
        this.payerAccount = payerAccount;
        this.payerAmount = payerAmount;
        this.payerImage = payerImage;
        this.payerTitle = payerTitle;
        this.paymentDate = paymentDate;
        this.paymentDateTitle = paymentDateTitle;
        this.paymentDestination = paymentDestination;
        this.paymentDestinationTitle = paymentDestinationTitle;
        this.paymentNumber = paymentNumber;
        this.paymentRequisites = paymentRequisites;
        this.paymentStatus = paymentStatus;
        this.paymentStatusTitle = paymentStatusTitle;
        this.paymentSum = paymentSum;
        this.paymentSumTitle = paymentSumTitle;
        this.progress = progress;
        this.scrollView = scrollView;
        this.statusDesc = statusDesc;
        this.swift20 = swift20;
        this.swift20Title = swift20Title;
        this.swift23b = swift23b;
        this.swift23bTitle = swift23bTitle;
        this.swift32a = swift32a;
        this.swift32aTitle = swift32aTitle;
        this.swift33b = swift33b;
        this.swift33bTitle = swift33bTitle;
        this.swift50a = swift50a;
        this.swift50aTitle = swift50aTitle;
        this.swift50f = swift50f;
        this.swift50fTitle = swift50fTitle;
        this.swift50k = swift50k;
        this.swift50kTitle = swift50kTitle;
        this.swift52a = swift52a;
        this.swift52aTitle = swift52aTitle;
        this.swift52d = swift52d;
        this.swift52dTitle = swift52dTitle;
        this.swift53b = swift53b;
        this.swift53bTitle = swift53bTitle;
        this.swift56a = swift56a;
        this.swift56aTitle = swift56aTitle;
        this.swift56d = swift56d;
        this.swift56dTitle = swift56dTitle;
        this.swift57a = swift57a;
        this.swift57aTitle = swift57aTitle;
        this.swift57d = swift57d;
        this.swift57dTitle = swift57dTitle;
        this.swift59 = swift59;
        this.swift59Title = swift59Title;
        this.swift59f = swift59f;
        this.swift59fTitle = swift59fTitle;
        this.swift70 = swift70;
        this.swift70Title = swift70Title;
        this.swift71a = swift71a;
        this.swift71aTitle = swift71aTitle;
        this.swift71f = swift71f;
        this.swift71fTitle = swift71fTitle;
        this.swift71g = swift71g;
        this.swift71gTitle = swift71gTitle;
        this.swift72 = swift72;
        this.swift72Title = swift72Title;
        this.swift77b = swift77b;
        this.swift77bTitle = swift77bTitle;
        this.taxesDestinationPayment = taxesDestinationPayment;
        this.taxesDestinationPaymentTitle = taxesDestinationPaymentTitle;
        this.taxesDocDate = taxesDocDate;
        this.taxesDocDateTitle = taxesDocDateTitle;
        this.taxesDocNumber = taxesDocNumber;
        this.taxesDocNumberTitle = taxesDocNumberTitle;
        this.taxesKbk = taxesKbk;
        this.taxesKbkTitle = taxesKbkTitle;
        this.taxesOkato = taxesOkato;
        this.taxesOkatoTitle = taxesOkatoTitle;
        this.taxesOktmo = taxesOktmo;
        this.taxesOktmoTitle = taxesOktmoTitle;
        this.taxesPeriod = taxesPeriod;
        this.taxesRequisites = taxesRequisites;
        this.taxesRequisitesTitle = taxesRequisitesTitle;
        this.taxesStatus = taxesStatus;
        this.taxesStatusTitle = taxesStatusTitle;
        this.taxesTaxesPeriodTitle = taxesTaxesPeriodTitle;
        this.taxesUin = taxesUin;
        this.taxesUinTitle = taxesUinTitle;
        this.toSwift = toSwift;
        this.toSwiftTitle = toSwiftTitle;
        this.uetr = uetr;
        this.uetrTitle = uetrTitle;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers get the
     * root without a cast. It returns the same object that was passed to bind, whichever inflate
     * path produced it.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false). With no parent, the inflater has no container
     * from which to build layout parameters for the root, so the root's own layout attributes are
     * not turned into LayoutParams. Use the three-argument form when those attributes matter.
     */
    public static FragmentPaymentDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used by the inflater to build the root's layout parameters, and is touched again
     * only when attachToParent is true. Passing a null parent with attachToParent set to true
     * throws a NullPointerException at addView.
     */
    public static FragmentPaymentDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater, whatever the caller asked for. With true,
        // LayoutInflater returns the parent instead of the inflated root, and bind would then
        // search and cast the wrong view.
        View root = inflater.inflate(R.layout.fragment_payment_details, parent, false);
        // Attaching happens here, after inflation and before bind. If bind then throws for a
        // missing id, the inflated tree is already a child of parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding is always applied to the inflated root itself, never to parent, so the lookups
        // and the ConstraintLayout cast work on this layout alone.
        return bind(root);
    }

    /**
     * Accepts any view whose tree holds every required id, so it can also wrap a view that was
     * inflated elsewhere. There are only two outcomes: a fully populated binding, or an exception.
     * No partially filled binding is ever returned.
     */
    public static FragmentPaymentDetailsBinding bind(View rootView) {
        // Declared outside the labelled block so that it survives a break. Each lookup assigns id
        // first, and the error path after the block then reads the id of the lookup that failed.
        int id;
        // Labelled block used as a single exit for all failures. Every break missingId jumps to
        // the code after the block, and successful completion leaves only through the return
        // inside it.
        missingId: {
            // Lookups go through ViewBindings.findChildViewById, which searches beneath rootView
            // rather than matching rootView itself. The result is cast to the variable's declared
            // type at each assignment.
            id = R.id.bar;
            View bar = ViewBindings.findChildViewById(rootView, id);
            if (bar != null) {
                // The nested binding is built before any later lookup runs, so an exception raised
                // inside LayoutToolbarOverlayBinding.bind propagates at once and no later id is
                // checked.
                LayoutToolbarOverlayBinding binding_bar = LayoutToolbarOverlayBinding.bind(bar);
                // From here on each lookup follows the same three steps: set id, find the view,
                // and break out if it is null. A new required view needs all three steps plus a
                // constructor parameter and an argument in the final call.
                id = R.id.dateRkvd;
                TextView dateRkvd = ViewBindings.findChildViewById(rootView, id);
                if (dateRkvd == null) {
                    break missingId;
                }

                id = R.id.dateRkvdTitle;
                TextView dateRkvdTitle = ViewBindings.findChildViewById(rootView, id);
                if (dateRkvdTitle == null) {
                    break missingId;
                }

                id = R.id.dateSent;
                TextView dateSent = ViewBindings.findChildViewById(rootView, id);
                if (dateSent == null) {
                    break missingId;
                }

                id = R.id.dateSentTitle;
                TextView dateSentTitle = ViewBindings.findChildViewById(rootView, id);
                if (dateSentTitle == null) {
                    break missingId;
                }

                id = R.id.destination;
                TextView destination = ViewBindings.findChildViewById(rootView, id);
                if (destination == null) {
                    break missingId;
                }

                id = R.id.destinationTitle;
                TextView destinationTitle = ViewBindings.findChildViewById(rootView, id);
                if (destinationTitle == null) {
                    break missingId;
                }

                id = R.id.divider;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider == null) {
                    break missingId;
                }

                // The local is named error_action after its id, unlike the other locals. The field
                // it feeds is errorAction.
                id = R.id.error_action;
                View error_action = ViewBindings.findChildViewById(rootView, id);
                if (error_action == null) {
                    break missingId;
                }
                // Reached only when error_action exists, so the nested bind always receives a
                // non-null view. Its own exceptions propagate past the remaining lookups.
                PartErrorAndNetworkStateBinding binding_errorAction = PartErrorAndNetworkStateBinding.bind(error_action);

                id = R.id.foreignPaymentTitle;
                TextView foreignPaymentTitle = ViewBindings.findChildViewById(rootView, id);
                if (foreignPaymentTitle == null) {
                    break missingId;
                }

                id = R.id.foreignRequisites;
                // The first CardView lookup. If an element with this id exists but is not a
                // CardView, the failure is a ClassCastException at this assignment, not the
                // missing-view message.
                CardView foreignRequisites = ViewBindings.findChildViewById(rootView, id);
                if (foreignRequisites == null) {
                    break missingId;
                }

                id = R.id.fromSwift;
                TextView fromSwift = ViewBindings.findChildViewById(rootView, id);
                if (fromSwift == null) {
                    break missingId;
                }

                id = R.id.fromSwiftTitle;
                TextView fromSwiftTitle = ViewBindings.findChildViewById(rootView, id);
                if (fromSwiftTitle == null) {
                    break missingId;
                }

                id = R.id.incoming;
                TextView incoming = ViewBindings.findChildViewById(rootView, id);
                if (incoming == null) {
                    break missingId;
                }

                id = R.id.incomingTitle;
                TextView incomingTitle = ViewBindings.findChildViewById(rootView, id);
                if (incomingTitle == null) {
                    break missingId;
                }

                id = R.id.originator;
                TextView originator = ViewBindings.findChildViewById(rootView, id);
                if (originator == null) {
                    break missingId;
                }

                id = R.id.originatorTitle;
                TextView originatorTitle = ViewBindings.findChildViewById(rootView, id);
                if (originatorTitle == null) {
                    break missingId;
                }

                id = R.id.outgoing;
                TextView outgoing = ViewBindings.findChildViewById(rootView, id);
                if (outgoing == null) {
                    break missingId;
                }

                id = R.id.outgoingTitle;
                TextView outgoingTitle = ViewBindings.findChildViewById(rootView, id);
                if (outgoingTitle == null) {
                    break missingId;
                }

                // payee is a CardView, while the payeeAccount, payeeAmount and payeeImage lookups
                // that follow each need their own type.
                id = R.id.payee;
                CardView payee = ViewBindings.findChildViewById(rootView, id);
                if (payee == null) {
                    break missingId;
                }

                id = R.id.payeeAccount;
                TextView payeeAccount = ViewBindings.findChildViewById(rootView, id);
                if (payeeAccount == null) {
                    break missingId;
                }

                id = R.id.payeeAmount;
                // The declared type here is the framework's DoubleTextView, so the layout must use
                // that class under payeeAmount.
                DoubleTextView payeeAmount = ViewBindings.findChildViewById(rootView, id);
                if (payeeAmount == null) {
                    break missingId;
                }

                // Worked example of the failure path: if the layout has no payeeImage, id becomes
                // payeeImage here, the lookup returns null, and the break skips every later
                // lookup. The code after the block then reports payeeImage, even if other ids are
                // also missing.
                id = R.id.payeeImage;
                ImageView payeeImage = ViewBindings.findChildViewById(rootView, id);
                if (payeeImage == null) {
                    break missingId;
                }

                id = R.id.payeeRequisites;
                CardView payeeRequisites = ViewBindings.findChildViewById(rootView, id);
                if (payeeRequisites == null) {
                    break missingId;
                }

                id = R.id.payeeRequisitesAccountNumberPayee;
                TextView payeeRequisitesAccountNumberPayee = ViewBindings.findChildViewById(rootView, id);
                if (payeeRequisitesAccountNumberPayee == null) {
                    break missingId;
                }

                id = R.id.payeeRequisitesBikBankPayee;
                TextView payeeRequisitesBikBankPayee = ViewBindings.findChildViewById(rootView, id);
                if (payeeRequisitesBikBankPayee == null) {
                    break missingId;
                }

                id = R.id.payeeRequisitesInnPayee;
                TextView payeeRequisitesInnPayee = ViewBindings.findChildViewById(rootView, id);
                if (payeeRequisitesInnPayee == null) {
                    break missingId;
                }

                id = R.id.payeeRequisitesKppPayee;
                TextView payeeRequisitesKppPayee = ViewBindings.findChildViewById(rootView, id);
                if (payeeRequisitesKppPayee == null) {
                    break missingId;
                }

                id = R.id.payeeRequisitesNameBankPayee;
                TextView payeeRequisitesNameBankPayee = ViewBindings.findChildViewById(rootView, id);
                if (payeeRequisitesNameBankPayee == null) {
                    break missingId;
                }

                id = R.id.payeeRequisitesNamePayee;
                TextView payeeRequisitesNamePayee = ViewBindings.findChildViewById(rootView, id);
                if (payeeRequisitesNamePayee == null) {
                    break missingId;
                }

                id = R.id.payeeRequisitesSubtitle;
                TextView payeeRequisitesSubtitle = ViewBindings.findChildViewById(rootView, id);
                if (payeeRequisitesSubtitle == null) {
                    break missingId;
                }

                id = R.id.payeeRequisitesSubtitleAccountNumber;
                TextView payeeRequisitesSubtitleAccountNumber = ViewBindings.findChildViewById(rootView, id);
                if (payeeRequisitesSubtitleAccountNumber == null) {
                    break missingId;
                }

                id = R.id.payeeRequisitesSubtitleBikBank;
                TextView payeeRequisitesSubtitleBikBank = ViewBindings.findChildViewById(rootView, id);
                if (payeeRequisitesSubtitleBikBank == null) {
                    break missingId;
                }

                id = R.id.payeeRequisitesSubtitleInn;
                TextView payeeRequisitesSubtitleInn = ViewBindings.findChildViewById(rootView, id);
                if (payeeRequisitesSubtitleInn == null) {
                    break missingId;
                }

                id = R.id.payeeRequisitesSubtitleKpp;
                TextView payeeRequisitesSubtitleKpp = ViewBindings.findChildViewById(rootView, id);
                if (payeeRequisitesSubtitleKpp == null) {
                    break missingId;
                }

                id = R.id.payeeRequisitesSubtitleNameBank;
                TextView payeeRequisitesSubtitleNameBank = ViewBindings.findChildViewById(rootView, id);
                if (payeeRequisitesSubtitleNameBank == null) {
                    break missingId;
                }

                id = R.id.payeeRequisitesTitle;
                TextView payeeRequisitesTitle = ViewBindings.findChildViewById(rootView, id);
                if (payeeRequisitesTitle == null) {
                    break missingId;
                }

                id = R.id.payeeRequisitesUin;
                TextView payeeRequisitesUin = ViewBindings.findChildViewById(rootView, id);
                if (payeeRequisitesUin == null) {
                    break missingId;
                }

                id = R.id.payeeRequisitesUinTitle;
                TextView payeeRequisitesUinTitle = ViewBindings.findChildViewById(rootView, id);
                if (payeeRequisitesUinTitle == null) {
                    break missingId;
                }

                id = R.id.payeeTitle;
                TextView payeeTitle = ViewBindings.findChildViewById(rootView, id);
                if (payeeTitle == null) {
                    break missingId;
                }

                // Starts the payer lookups, which mirror the payee lookups above in type and
                // order.
                id = R.id.payer;
                CardView payer = ViewBindings.findChildViewById(rootView, id);
                if (payer == null) {
                    break missingId;
                }

                id = R.id.payerAccount;
                TextView payerAccount = ViewBindings.findChildViewById(rootView, id);
                if (payerAccount == null) {
                    break missingId;
                }

                id = R.id.payerAmount;
                DoubleTextView payerAmount = ViewBindings.findChildViewById(rootView, id);
                if (payerAmount == null) {
                    break missingId;
                }

                id = R.id.payerImage;
                ImageView payerImage = ViewBindings.findChildViewById(rootView, id);
                if (payerImage == null) {
                    break missingId;
                }

                id = R.id.payerTitle;
                TextView payerTitle = ViewBindings.findChildViewById(rootView, id);
                if (payerTitle == null) {
                    break missingId;
                }

                id = R.id.paymentDate;
                TextView paymentDate = ViewBindings.findChildViewById(rootView, id);
                if (paymentDate == null) {
                    break missingId;
                }

                id = R.id.paymentDateTitle;
                TextView paymentDateTitle = ViewBindings.findChildViewById(rootView, id);
                if (paymentDateTitle == null) {
                    break missingId;
                }

                id = R.id.paymentDestination;
                TextView paymentDestination = ViewBindings.findChildViewById(rootView, id);
                if (paymentDestination == null) {
                    break missingId;
                }

                id = R.id.paymentDestinationTitle;
                TextView paymentDestinationTitle = ViewBindings.findChildViewById(rootView, id);
                if (paymentDestinationTitle == null) {
                    break missingId;
                }

                id = R.id.paymentNumber;
                TextView paymentNumber = ViewBindings.findChildViewById(rootView, id);
                if (paymentNumber == null) {
                    break missingId;
                }

                // The last CardView lookups are this one and taxesRequisites. Both are required
                // even on screens whose content leaves those cards unused.
                id = R.id.paymentRequisites;
                CardView paymentRequisites = ViewBindings.findChildViewById(rootView, id);
                if (paymentRequisites == null) {
                    break missingId;
                }

                id = R.id.paymentStatus;
                TextView paymentStatus = ViewBindings.findChildViewById(rootView, id);
                if (paymentStatus == null) {
                    break missingId;
                }

                id = R.id.paymentStatusTitle;
                TextView paymentStatusTitle = ViewBindings.findChildViewById(rootView, id);
                if (paymentStatusTitle == null) {
                    break missingId;
                }

                id = R.id.paymentSum;
                DoubleTextView paymentSum = ViewBindings.findChildViewById(rootView, id);
                if (paymentSum == null) {
                    break missingId;
                }

                id = R.id.paymentSumTitle;
                TextView paymentSumTitle = ViewBindings.findChildViewById(rootView, id);
                if (paymentSumTitle == null) {
                    break missingId;
                }

                id = R.id.progress;
                // Declared as View, so only presence is checked; the element may be any view
                // class.
                View progress = ViewBindings.findChildViewById(rootView, id);
                if (progress == null) {
                    break missingId;
                }

                id = R.id.scrollView;
                // Declared as ScrollView, so the layout element must be a ScrollView or a
                // subclass.
                ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                if (scrollView == null) {
                    break missingId;
                }

                id = R.id.statusDesc;
                TextView statusDesc = ViewBindings.findChildViewById(rootView, id);
                if (statusDesc == null) {
                    break missingId;
                }

                // The swift-prefixed lookups run in value-then-Title order for each suffix, so a
                // missing Title is reported only when its value view was found.
                id = R.id.swift20;
                TextView swift20 = ViewBindings.findChildViewById(rootView, id);
                if (swift20 == null) {
                    break missingId;
                }

                id = R.id.swift20Title;
                TextView swift20Title = ViewBindings.findChildViewById(rootView, id);
                if (swift20Title == null) {
                    break missingId;
                }

                id = R.id.swift23b;
                TextView swift23b = ViewBindings.findChildViewById(rootView, id);
                if (swift23b == null) {
                    break missingId;
                }

                id = R.id.swift23bTitle;
                TextView swift23bTitle = ViewBindings.findChildViewById(rootView, id);
                if (swift23bTitle == null) {
                    break missingId;
                }

                id = R.id.swift32a;
                TextView swift32a = ViewBindings.findChildViewById(rootView, id);
                if (swift32a == null) {
                    break missingId;
                }

                id = R.id.swift32aTitle;
                TextView swift32aTitle = ViewBindings.findChildViewById(rootView, id);
                if (swift32aTitle == null) {
                    break missingId;
                }

                id = R.id.swift33b;
                TextView swift33b = ViewBindings.findChildViewById(rootView, id);
                if (swift33b == null) {
                    break missingId;
                }

                id = R.id.swift33bTitle;
                TextView swift33bTitle = ViewBindings.findChildViewById(rootView, id);
                if (swift33bTitle == null) {
                    break missingId;
                }

                id = R.id.swift50a;
                TextView swift50a = ViewBindings.findChildViewById(rootView, id);
                if (swift50a == null) {
                    break missingId;
                }

                id = R.id.swift50aTitle;
                TextView swift50aTitle = ViewBindings.findChildViewById(rootView, id);
                if (swift50aTitle == null) {
                    break missingId;
                }

                id = R.id.swift50f;
                TextView swift50f = ViewBindings.findChildViewById(rootView, id);
                if (swift50f == null) {
                    break missingId;
                }

                id = R.id.swift50fTitle;
                TextView swift50fTitle = ViewBindings.findChildViewById(rootView, id);
                if (swift50fTitle == null) {
                    break missingId;
                }

                id = R.id.swift50k;
                TextView swift50k = ViewBindings.findChildViewById(rootView, id);
                if (swift50k == null) {
                    break missingId;
                }

                id = R.id.swift50kTitle;
                TextView swift50kTitle = ViewBindings.findChildViewById(rootView, id);
                if (swift50kTitle == null) {
                    break missingId;
                }

                id = R.id.swift52a;
                TextView swift52a = ViewBindings.findChildViewById(rootView, id);
                if (swift52a == null) {
                    break missingId;
                }

                id = R.id.swift52aTitle;
                TextView swift52aTitle = ViewBindings.findChildViewById(rootView, id);
                if (swift52aTitle == null) {
                    break missingId;
                }

                id = R.id.swift52d;
                TextView swift52d = ViewBindings.findChildViewById(rootView, id);
                if (swift52d == null) {
                    break missingId;
                }

                id = R.id.swift52dTitle;
                TextView swift52dTitle = ViewBindings.findChildViewById(rootView, id);
                if (swift52dTitle == null) {
                    break missingId;
                }

                id = R.id.swift53b;
                TextView swift53b = ViewBindings.findChildViewById(rootView, id);
                if (swift53b == null) {
                    break missingId;
                }

                id = R.id.swift53bTitle;
                TextView swift53bTitle = ViewBindings.findChildViewById(rootView, id);
                if (swift53bTitle == null) {
                    break missingId;
                }

                id = R.id.swift56a;
                TextView swift56a = ViewBindings.findChildViewById(rootView, id);
                if (swift56a == null) {
                    break missingId;
                }

                id = R.id.swift56aTitle;
                TextView swift56aTitle = ViewBindings.findChildViewById(rootView, id);
                if (swift56aTitle == null) {
                    break missingId;
                }

                id = R.id.swift56d;
                TextView swift56d = ViewBindings.findChildViewById(rootView, id);
                if (swift56d == null) {
                    break missingId;
                }

                id = R.id.swift56dTitle;
                TextView swift56dTitle = ViewBindings.findChildViewById(rootView, id);
                if (swift56dTitle == null) {
                    break missingId;
                }

                id = R.id.swift57a;
                TextView swift57a = ViewBindings.findChildViewById(rootView, id);
                if (swift57a == null) {
                    break missingId;
                }

                id = R.id.swift57aTitle;
                TextView swift57aTitle = ViewBindings.findChildViewById(rootView, id);
                if (swift57aTitle == null) {
                    break missingId;
                }

                id = R.id.swift57d;
                TextView swift57d = ViewBindings.findChildViewById(rootView, id);
                if (swift57d == null) {
                    break missingId;
                }

                id = R.id.swift57dTitle;
                TextView swift57dTitle = ViewBindings.findChildViewById(rootView, id);
                if (swift57dTitle == null) {
                    break missingId;
                }

                id = R.id.swift59;
                TextView swift59 = ViewBindings.findChildViewById(rootView, id);
                if (swift59 == null) {
                    break missingId;
                }

                id = R.id.swift59Title;
                TextView swift59Title = ViewBindings.findChildViewById(rootView, id);
                if (swift59Title == null) {
                    break missingId;
                }

                id = R.id.swift59f;
                TextView swift59f = ViewBindings.findChildViewById(rootView, id);
                if (swift59f == null) {
                    break missingId;
                }

                id = R.id.swift59fTitle;
                TextView swift59fTitle = ViewBindings.findChildViewById(rootView, id);
                if (swift59fTitle == null) {
                    break missingId;
                }

                id = R.id.swift70;
                TextView swift70 = ViewBindings.findChildViewById(rootView, id);
                if (swift70 == null) {
                    break missingId;
                }

                id = R.id.swift70Title;
                TextView swift70Title = ViewBindings.findChildViewById(rootView, id);
                if (swift70Title == null) {
                    break missingId;
                }

                id = R.id.swift71a;
                TextView swift71a = ViewBindings.findChildViewById(rootView, id);
                if (swift71a == null) {
                    break missingId;
                }

                id = R.id.swift71aTitle;
                TextView swift71aTitle = ViewBindings.findChildViewById(rootView, id);
                if (swift71aTitle == null) {
                    break missingId;
                }

                id = R.id.swift71f;
                TextView swift71f = ViewBindings.findChildViewById(rootView, id);
                if (swift71f == null) {
                    break missingId;
                }

                id = R.id.swift71fTitle;
                TextView swift71fTitle = ViewBindings.findChildViewById(rootView, id);
                if (swift71fTitle == null) {
                    break missingId;
                }

                id = R.id.swift71g;
                TextView swift71g = ViewBindings.findChildViewById(rootView, id);
                if (swift71g == null) {
                    break missingId;
                }

                id = R.id.swift71gTitle;
                TextView swift71gTitle = ViewBindings.findChildViewById(rootView, id);
                if (swift71gTitle == null) {
                    break missingId;
                }

                id = R.id.swift72;
                TextView swift72 = ViewBindings.findChildViewById(rootView, id);
                if (swift72 == null) {
                    break missingId;
                }

                id = R.id.swift72Title;
                TextView swift72Title = ViewBindings.findChildViewById(rootView, id);
                if (swift72Title == null) {
                    break missingId;
                }

                id = R.id.swift77b;
                TextView swift77b = ViewBindings.findChildViewById(rootView, id);
                if (swift77b == null) {
                    break missingId;
                }

                id = R.id.swift77bTitle;
                TextView swift77bTitle = ViewBindings.findChildViewById(rootView, id);
                if (swift77bTitle == null) {
                    break missingId;
                }

                // The taxes lookups follow the field order, which puts taxesPeriod before
                // taxesRequisites and taxesTaxesPeriodTitle after taxesStatusTitle.
                id = R.id.taxesDestinationPayment;
                TextView taxesDestinationPayment = ViewBindings.findChildViewById(rootView, id);
                if (taxesDestinationPayment == null) {
                    break missingId;
                }

                id = R.id.taxesDestinationPaymentTitle;
                TextView taxesDestinationPaymentTitle = ViewBindings.findChildViewById(rootView, id);
                if (taxesDestinationPaymentTitle == null) {
                    break missingId;
                }

                id = R.id.taxesDocDate;
                TextView taxesDocDate = ViewBindings.findChildViewById(rootView, id);
                if (taxesDocDate == null) {
                    break missingId;
                }

                id = R.id.taxesDocDateTitle;
                TextView taxesDocDateTitle = ViewBindings.findChildViewById(rootView, id);
                if (taxesDocDateTitle == null) {
                    break missingId;
                }

                id = R.id.taxesDocNumber;
                TextView taxesDocNumber = ViewBindings.findChildViewById(rootView, id);
                if (taxesDocNumber == null) {
                    break missingId;
                }

                id = R.id.taxesDocNumberTitle;
                TextView taxesDocNumberTitle = ViewBindings.findChildViewById(rootView, id);
                if (taxesDocNumberTitle == null) {
                    break missingId;
                }

                id = R.id.taxesKbk;
                TextView taxesKbk = ViewBindings.findChildViewById(rootView, id);
                if (taxesKbk == null) {
                    break missingId;
                }

                id = R.id.taxesKbkTitle;
                TextView taxesKbkTitle = ViewBindings.findChildViewById(rootView, id);
                if (taxesKbkTitle == null) {
                    break missingId;
                }

                id = R.id.taxesOkato;
                TextView taxesOkato = ViewBindings.findChildViewById(rootView, id);
                if (taxesOkato == null) {
                    break missingId;
                }

                id = R.id.taxesOkatoTitle;
                TextView taxesOkatoTitle = ViewBindings.findChildViewById(rootView, id);
                if (taxesOkatoTitle == null) {
                    break missingId;
                }

                id = R.id.taxesOktmo;
                TextView taxesOktmo = ViewBindings.findChildViewById(rootView, id);
                if (taxesOktmo == null) {
                    break missingId;
                }

                id = R.id.taxesOktmoTitle;
                TextView taxesOktmoTitle = ViewBindings.findChildViewById(rootView, id);
                if (taxesOktmoTitle == null) {
                    break missingId;
                }

                id = R.id.taxesPeriod;
                TextView taxesPeriod = ViewBindings.findChildViewById(rootView, id);
                if (taxesPeriod == null) {
                    break missingId;
                }

                id = R.id.taxesRequisites;
                CardView taxesRequisites = ViewBindings.findChildViewById(rootView, id);
                if (taxesRequisites == null) {
                    break missingId;
                }

                id = R.id.taxesRequisitesTitle;
                TextView taxesRequisitesTitle = ViewBindings.findChildViewById(rootView, id);
                if (taxesRequisitesTitle == null) {
                    break missingId;
                }

                id = R.id.taxesStatus;
                TextView taxesStatus = ViewBindings.findChildViewById(rootView, id);
                if (taxesStatus == null) {
                    break missingId;
                }

                id = R.id.taxesStatusTitle;
                TextView taxesStatusTitle = ViewBindings.findChildViewById(rootView, id);
                if (taxesStatusTitle == null) {
                    break missingId;
                }

                // The id uses the repeated Taxes spelling. A layout that uses taxesPeriodTitle
                // instead fails here with this id in the message.
                id = R.id.taxesTaxesPeriodTitle;
                TextView taxesTaxesPeriodTitle = ViewBindings.findChildViewById(rootView, id);
                if (taxesTaxesPeriodTitle == null) {
                    break missingId;
                }

                id = R.id.taxesUin;
                TextView taxesUin = ViewBindings.findChildViewById(rootView, id);
                if (taxesUin == null) {
                    break missingId;
                }

                id = R.id.taxesUinTitle;
                TextView taxesUinTitle = ViewBindings.findChildViewById(rootView, id);
                if (taxesUinTitle == null) {
                    break missingId;
                }

                id = R.id.toSwift;
                TextView toSwift = ViewBindings.findChildViewById(rootView, id);
                if (toSwift == null) {
                    break missingId;
                }

                id = R.id.toSwiftTitle;
                TextView toSwiftTitle = ViewBindings.findChildViewById(rootView, id);
                if (toSwiftTitle == null) {
                    break missingId;
                }

                // The last two lookups. Reaching the return below means every required view was
                // found with a matching type.
                id = R.id.uetr;
                TextView uetr = ViewBindings.findChildViewById(rootView, id);
                if (uetr == null) {
                    break missingId;
                }

                id = R.id.uetrTitle;
                TextView uetrTitle = ViewBindings.findChildViewById(rootView, id);
                if (uetrTitle == null) {
                    break missingId;
                }

                // The cast of rootView to ConstraintLayout happens only here, after all child
                // lookups. A root of another type therefore passes every lookup and then throws a
                // ClassCastException. The arguments must stay in constructor order, because most
                // are TextViews and a misordering would not be caught.
                return new FragmentPaymentDetailsBinding((ConstraintLayout) rootView,
                        binding_bar, dateRkvd, dateRkvdTitle, dateSent, dateSentTitle,
                        destination, destinationTitle, divider, binding_errorAction,
                        foreignPaymentTitle, foreignRequisites, fromSwift, fromSwiftTitle,
                        incoming, incomingTitle, originator, originatorTitle, outgoing,
                        outgoingTitle, payee, payeeAccount, payeeAmount, payeeImage,
                        payeeRequisites, payeeRequisitesAccountNumberPayee,
                        payeeRequisitesBikBankPayee, payeeRequisitesInnPayee,
                        payeeRequisitesKppPayee, payeeRequisitesNameBankPayee,
                        payeeRequisitesNamePayee, payeeRequisitesSubtitle,
                        payeeRequisitesSubtitleAccountNumber, payeeRequisitesSubtitleBikBank,
                        payeeRequisitesSubtitleInn, payeeRequisitesSubtitleKpp,
                        payeeRequisitesSubtitleNameBank, payeeRequisitesTitle,
                        payeeRequisitesUin, payeeRequisitesUinTitle, payeeTitle, payer,
                        payerAccount, payerAmount, payerImage, payerTitle, paymentDate,
                        paymentDateTitle, paymentDestination, paymentDestinationTitle,
                        paymentNumber, paymentRequisites, paymentStatus, paymentStatusTitle,
                        paymentSum, paymentSumTitle, progress, scrollView, statusDesc, swift20,
                        swift20Title, swift23b, swift23bTitle, swift32a, swift32aTitle, swift33b,
                        swift33bTitle, swift50a, swift50aTitle, swift50f, swift50fTitle, swift50k,
                        swift50kTitle, swift52a, swift52aTitle, swift52d, swift52dTitle, swift53b,
                        swift53bTitle, swift56a, swift56aTitle, swift56d, swift56dTitle, swift57a,
                        swift57aTitle, swift57d, swift57dTitle, swift59, swift59Title, swift59f,
                        swift59fTitle, swift70, swift70Title, swift71a, swift71aTitle, swift71f,
                        swift71fTitle, swift71g, swift71gTitle, swift72, swift72Title, swift77b,
                        swift77bTitle, taxesDestinationPayment, taxesDestinationPaymentTitle,
                        taxesDocDate, taxesDocDateTitle, taxesDocNumber, taxesDocNumberTitle,
                        taxesKbk, taxesKbkTitle, taxesOkato, taxesOkatoTitle, taxesOktmo,
                        taxesOktmoTitle, taxesPeriod, taxesRequisites, taxesRequisitesTitle,
                        taxesStatus, taxesStatusTitle, taxesTaxesPeriodTitle, taxesUin,
                        taxesUinTitle, toSwift, toSwiftTitle, uetr, uetrTitle);
            }
        }
        // Reached only through a break, or when bar is absent, so id holds the first failing
        // lookup. getResourceName turns it into the package:type/entry form; for the payeeImage
        // case the name ends in id/payeeImage.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so callers never receive a
        // binding with unset fields. The message joins the fixed prefix and the resolved name, for
        // example "Missing required view with ID: " followed by the package:id/payeeImage name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
