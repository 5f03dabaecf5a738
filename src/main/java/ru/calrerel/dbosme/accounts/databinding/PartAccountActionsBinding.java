/*
 * Binds the account actions section, which LayoutAccountDetailsBinding.bind also uses for its
 * included actions view. bind treats the root itself as the actions field, then looks up
 * twenty-one children by id in a fixed order. It stops at the first one that is absent and throws
 * with that id's resource name. If all are found, the constructor stores them in final fields, so
 * the binding keeps the same views for its whole lifetime. The two inflate methods create the view
 * tree and pass it to bind.
 */
package ru.calrerel.dbosme.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.accounts.R;

public final class PartAccountActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actions;

  @NonNull
  public final LinearLayout autofillButton;

  @NonNull
  public final TextView autofillText;

  @NonNull
  public final LinearLayout cards;

  @NonNull
  public final LinearLayout deposit;

  /**
   * A ConstraintLayout Guideline only positions other views and draws nothing, but bind still
   * requires it to be present under this id.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView imgAutofill;

  @NonNull
  public final ImageView imgBlockedAmount;

  @NonNull
  public final ImageView imgCards;

  @NonNull
  public final ImageView imgDeposit;

  @NonNull
  public final ImageView imgRequisites;

  @NonNull
  public final ImageView imgStatement;

  @NonNull
  public final LinearLayout requisites;

  /**
   * Found by id under the root, so it is a separate ConstraintLayout from actions, not the root.
   */
  @NonNull
  public final ConstraintLayout specialAlert;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final LinearLayout statement;

  @NonNull
  public final TextView tvBlockedAmount;

  @NonNull
  public final TextView tvBlockedAmountLabel;

  @NonNull
  public final TextView tvCards;

  @NonNull
  public final TextView tvDeposit;

  @NonNull
  public final TextView tvRequisites;

  @NonNull
  public final TextView tvStatement;

  private PartAccountActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actions, @NonNull LinearLayout autofillButton,
      @NonNull TextView autofillText, @NonNull LinearLayout cards, @NonNull LinearLayout deposit,
      @NonNull Guideline endGuideline, @NonNull ImageView imgAutofill,
      @NonNull ImageView imgBlockedAmount, @NonNull ImageView imgCards,
      @NonNull ImageView imgDeposit, @NonNull ImageView imgRequisites,
      @NonNull ImageView imgStatement, @NonNull LinearLayout requisites,
      @NonNull ConstraintLayout specialAlert, @NonNull Guideline startGuideline,
      @NonNull LinearLayout statement, @NonNull TextView tvBlockedAmount,
      @NonNull TextView tvBlockedAmountLabel, @NonNull TextView tvCards, @NonNull TextView tvDeposit,
      @NonNull TextView tvRequisites, @NonNull TextView tvStatement) {
    this.rootView = rootView;
    this.actions = actions;
    this.autofillButton = autofillButton;
    this.autofillText = autofillText;
    this.cards = cards;
    this.deposit = deposit;
    this.endGuideline = endGuideline;
    this.imgAutofill = imgAutofill;
    this.imgBlockedAmount = imgBlockedAmount;
    this.imgCards = imgCards;
    this.imgDeposit = imgDeposit;
    this.imgRequisites = imgRequisites;
    this.imgStatement = imgStatement;
    this.requisites = requisites;
    this.specialAlert = specialAlert;
    this.startGuideline = startGuideline;
    this.statement = statement;
    this.tvBlockedAmount = tvBlockedAmount;
    this.tvBlockedAmountLabel = tvBlockedAmountLabel;
    this.tvCards = tvCards;
    this.tvDeposit = tvDeposit;
    this.tvRequisites = tvRequisites;
    this.tvStatement = tvStatement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartAccountActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent. A caller that needs container layout params should use the
    // three-argument overload with a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartAccountActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the section's own root; attaching is then done
    // explicitly, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.part_account_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Calling bind on a newly inflated tree means a layout missing any required id fails right
    // here, at inflate time.
    return bind(root);
  }

  @NonNull
  public static PartAccountActionsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a break occurs it holds the id that was not found.
    int id;
    missingId: {
      // The root is cast rather than searched for, so a root that is not a ConstraintLayout throws
      // ClassCastException. If the cast succeeds, the root becomes both the actions field and
      // getRoot().
      ConstraintLayout actions = (ConstraintLayout) rootView;

      id = R.id.autofillButton;
      // findChildViewById searches the views under the root; a null result means the id is absent
      // from this tree and leads to the throw.
      LinearLayout autofillButton = ViewBindings.findChildViewById(rootView, id);
      if (autofillButton == null) {
        break missingId;
      }

      id = R.id.autofillText;
      TextView autofillText = ViewBindings.findChildViewById(rootView, id);
      if (autofillText == null) {
        break missingId;
      }

      id = R.id.cards;
      LinearLayout cards = ViewBindings.findChildViewById(rootView, id);
      if (cards == null) {
        break missingId;
      }

      id = R.id.deposit;
      LinearLayout deposit = ViewBindings.findChildViewById(rootView, id);
      if (deposit == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      // A Guideline found by id is still checked for null like any visible view; removing it from
      // the layout would make bind throw.
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.imgAutofill;
      ImageView imgAutofill = ViewBindings.findChildViewById(rootView, id);
      if (imgAutofill == null) {
        break missingId;
      }

      id = R.id.imgBlockedAmount;
      ImageView imgBlockedAmount = ViewBindings.findChildViewById(rootView, id);
      if (imgBlockedAmount == null) {
        break missingId;
      }

      id = R.id.imgCards;
      ImageView imgCards = ViewBindings.findChildViewById(rootView, id);
      if (imgCards == null) {
        break missingId;
      }

      id = R.id.imgDeposit;
      ImageView imgDeposit = ViewBindings.findChildViewById(rootView, id);
      if (imgDeposit == null) {
        break missingId;
      }

      id = R.id.imgRequisites;
      ImageView imgRequisites = ViewBindings.findChildViewById(rootView, id);
      if (imgRequisites == null) {
        break missingId;
      }

      id = R.id.imgStatement;
      ImageView imgStatement = ViewBindings.findChildViewById(rootView, id);
      if (imgStatement == null) {
        break missingId;
      }

      id = R.id.requisites;
      LinearLayout requisites = ViewBindings.findChildViewById(rootView, id);
      if (requisites == null) {
        break missingId;
      }

      id = R.id.specialAlert;
      // A nested ConstraintLayout looked up by id, unlike actions, which is the root.
      ConstraintLayout specialAlert = ViewBindings.findChildViewById(rootView, id);
      if (specialAlert == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.statement;
      LinearLayout statement = ViewBindings.findChildViewById(rootView, id);
      if (statement == null) {
        break missingId;
      }

      id = R.id.tvBlockedAmount;
      TextView tvBlockedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockedAmount == null) {
        break missingId;
      }

      id = R.id.tvBlockedAmountLabel;
      TextView tvBlockedAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockedAmountLabel == null) {
        break missingId;
      }

      id = R.id.tvCards;
      TextView tvCards = ViewBindings.findChildViewById(rootView, id);
      if (tvCards == null) {
        break missingId;
      }

      id = R.id.tvDeposit;
      TextView tvDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeposit == null) {
        break missingId;
      }

      id = R.id.tvRequisites;
      TextView tvRequisites = ViewBindings.findChildViewById(rootView, id);
      if (tvRequisites == null) {
        break missingId;
      }

      id = R.id.tvStatement;
      TextView tvStatement = ViewBindings.findChildViewById(rootView, id);
      if (tvStatement == null) {
        break missingId;
      }

      // Reached only if all twenty-one lookups succeeded. The root is cast again here for
      // rootView, so rootView and actions are one object.
      return new PartAccountActionsBinding((ConstraintLayout) rootView, actions, autofillButton,
          autofillText, cards, deposit, endGuideline, imgAutofill, imgBlockedAmount, imgCards,
          imgDeposit, imgRequisites, imgStatement, requisites, specialAlert, startGuideline,
          statement, tvBlockedAmount, tvBlockedAmountLabel, tvCards, tvDeposit, tvRequisites,
          tvStatement);
    }
    // Runs only after a break; the id left from the failed lookup is turned into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
