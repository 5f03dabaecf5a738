/*
 * Gives typed, final references to the views of the part_deposit_sheet layout so callers need no
 * lookups of their own. Both inflate overloads build the view tree and pass its root to bind,
 * which can also be called directly on a tree inflated elsewhere. bind resolves each required
 * child by ID in a fixed order and wraps the signError child in a nested PartCanNotSignBinding
 * before building the holder.
 */
package ru.calrerel.dbosme.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.accounts.R;

public final class PartDepositSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same root object here and into depositSheetRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView actionInfoCard;

  @NonNull
  public final TextView actionInfoCardText;

  @NonNull
  public final LinearLayout actionRefill;

  @NonNull
  public final LinearLayout actionTerminate;

  @NonNull
  public final TextView actionsTitle;

  /**
   * Not found by ID: bind casts the root into this field, so it and getRoot are one view.
   */
  @NonNull
  public final ConstraintLayout depositSheetRoot;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final LinearLayout operationsHistory;

  @NonNull
  public final LinearLayout requisites;

  /**
   * A nested binding rather than a view, because bind hands the child with this ID to
   * PartCanNotSignBinding.bind.
   */
  @NonNull
  public final PartCanNotSignBinding signError;

  @NonNull
  public final LinearLayout statement;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, after each argument has been checked for null.
   */
  private PartDepositSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView actionInfoCard, @NonNull TextView actionInfoCardText,
      @NonNull LinearLayout actionRefill, @NonNull LinearLayout actionTerminate,
      @NonNull TextView actionsTitle, @NonNull ConstraintLayout depositSheetRoot,
      @NonNull LinearLayout info, @NonNull LinearLayout operationsHistory,
      @NonNull LinearLayout requisites, @NonNull PartCanNotSignBinding signError,
      @NonNull LinearLayout statement, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionInfoCard = actionInfoCard;
    this.actionInfoCardText = actionInfoCardText;
    this.actionRefill = actionRefill;
    this.actionTerminate = actionTerminate;
    this.actionsTitle = actionsTitle;
    this.depositSheetRoot = depositSheetRoot;
    this.info = info;
    this.operationsHistory = operationsHistory;
    this.requisites = requisites;
    this.signError = signError;
    this.statement = statement;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartDepositSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root element's layout_ attributes have no parent to resolve
    // against and the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartDepositSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root, which bind
    // needs; attaching there would return the parent instead.
    View root = inflater.inflate(R.layout.part_deposit_sheet, parent, false);
    // Attaching requires a non-null parent; the root is added only after the parent has supplied
    // its layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartDepositSheetBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so a break leaves the absent view's ID here; if actionInfoCard
    // and title are both missing, actionInfoCard is reported because it is checked first.
    int id;
    missingId: {
      id = R.id.actionInfoCard;
      CardView actionInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (actionInfoCard == null) {
        break missingId;
      }

      id = R.id.actionInfoCardText;
      TextView actionInfoCardText = ViewBindings.findChildViewById(rootView, id);
      if (actionInfoCardText == null) {
        break missingId;
      }

      id = R.id.actionRefill;
      LinearLayout actionRefill = ViewBindings.findChildViewById(rootView, id);
      if (actionRefill == null) {
        break missingId;
      }

      id = R.id.actionTerminate;
      LinearLayout actionTerminate = ViewBindings.findChildViewById(rootView, id);
      if (actionTerminate == null) {
        break missingId;
      }

      id = R.id.actionsTitle;
      TextView actionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionsTitle == null) {
        break missingId;
      }

      // The root itself is used, so no id is set; a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout depositSheetRoot = (ConstraintLayout) rootView;

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.operationsHistory;
      LinearLayout operationsHistory = ViewBindings.findChildViewById(rootView, id);
      if (operationsHistory == null) {
        break missingId;
      }

      id = R.id.requisites;
      LinearLayout requisites = ViewBindings.findChildViewById(rootView, id);
      if (requisites == null) {
        break missingId;
      }

      id = R.id.signError;
      View signError = ViewBindings.findChildViewById(rootView, id);
      if (signError == null) {
        break missingId;
      }
      PartCanNotSignBinding bindingSignError = PartCanNotSignBinding.bind(signError);

      id = R.id.statement;
      LinearLayout statement = ViewBindings.findChildViewById(rootView, id);
      if (statement == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PartDepositSheetBinding((ConstraintLayout) rootView, actionInfoCard,
          actionInfoCardText, actionRefill, actionTerminate, actionsTitle,
          depositSheetRoot, info, operationsHistory, requisites, bindingSignError, statement, title);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
