/*
 * Binds the skeleton_action_account layout: a ConstraintLayout root exposed as actions, four
 * LinearLayout entries named cards, deposit, requisites and statement, an ImageView and a TextView
 * sharing each of those names, and start and end guidelines. inflate builds the tree and bind
 * resolves the fourteen non-root views by ID, in alphabetical field order, before constructing the
 * holder. Every view is required; the first absent one stops the search and raises a
 * NullPointerException that names its resource.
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

public final class SkeletonActionAccountBinding implements ViewBinding {
  /**
   * Returned by getRoot and the same instance as actions.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not searched by ID: bind casts the root into this field.
   */
  @NonNull
  public final ConstraintLayout actions;

  @NonNull
  public final LinearLayout cards;

  @NonNull
  public final LinearLayout deposit;

  /**
   * A guideline is a view here too, so it is looked up and must be present like any other child.
   */
  @NonNull
  public final Guideline endGuideline;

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

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final LinearLayout statement;

  @NonNull
  public final TextView tvCards;

  @NonNull
  public final TextView tvDeposit;

  @NonNull
  public final TextView tvRequisites;

  @NonNull
  public final TextView tvStatement;

  /**
   * Private so the only way to get a binding is bind, which passes fifteen non-null views.
   */
  private SkeletonActionAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actions, @NonNull LinearLayout cards,
      @NonNull LinearLayout deposit, @NonNull Guideline endGuideline, @NonNull ImageView imgCards,
      @NonNull ImageView imgDeposit, @NonNull ImageView imgRequisites,
      @NonNull ImageView imgStatement, @NonNull LinearLayout requisites,
      @NonNull Guideline startGuideline, @NonNull LinearLayout statement,
      @NonNull TextView tvCards, @NonNull TextView tvDeposit, @NonNull TextView tvRequisites,
      @NonNull TextView tvStatement) {
    this.rootView = rootView;
    this.actions = actions;
    this.cards = cards;
    this.deposit = deposit;
    this.endGuideline = endGuideline;
    this.imgCards = imgCards;
    this.imgDeposit = imgDeposit;
    this.imgRequisites = imgRequisites;
    this.imgStatement = imgStatement;
    this.requisites = requisites;
    this.startGuideline = startGuideline;
    this.statement = statement;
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
  public static SkeletonActionAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the result is detached and its root gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonActionAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns this layout's root, which bind expects;
    // the parent, if any, only supplies layout parameters.
    View root = inflater.inflate(R.layout.skeleton_action_account, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonActionAccountBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being searched; after a break it identifies the one that was
    // missing.
    int id;
    missingId: {
      // Taking the root needs no id, so a root of another type throws ClassCastException without a
      // resource name in the message.
      ConstraintLayout actions = (ConstraintLayout) rootView;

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
      // If a view with this ID exists but is not a Guideline, the assignment throws
      // ClassCastException instead of the missing-view error.
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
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

      // rootView is passed twice, as the root and as actions, so both fields refer to one view.
      return new SkeletonActionAccountBinding((ConstraintLayout) rootView, actions, cards, deposit,
          endGuideline, imgCards, imgDeposit, imgRequisites, imgStatement, requisites,
          startGuideline, statement, tvCards, tvDeposit, tvRequisites, tvStatement);
    }
    // id here is the first missing ID in lookup order: with tvCards and tvStatement both absent,
    // tvCards is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
