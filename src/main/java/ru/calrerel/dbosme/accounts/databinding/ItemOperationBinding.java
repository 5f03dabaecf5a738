/*
 * Wraps R.layout.item_operation, a ConstraintLayout row holding a check box inside a tappable
 * frame, a logo, several text lines, a DoubleTextView sum, a Barrier and an included view. The
 * inflate overloads inflate the layout and hand the root to bind. bind resolves ten ids in a fixed
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package ru.calrerel.dbosme.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.accounts.R;
import ru.calrerel.dbosme.framework.custom.DoubleTextView;

public final class ItemOperationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier, which positions other views and is not drawn.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CheckBox checkItem;

  @NonNull
  public final FrameLayout checkableArea;

  /**
   * Typed as a plain View, with no nested binding, so its children must be looked up separately if
   * needed.
   */
  @NonNull
  public final View include4;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView operationNumberOrStatus;

  @NonNull
  public final TextView operationSubtitle;

  @NonNull
  public final TextView opetionErrorMsg;

  @NonNull
  public final TextView opetionTitle;

  /**
   * DoubleTextView comes from the framework module's custom views, not from Android itself.
   */
  @NonNull
  public final DoubleTextView sum;

  /**
   * Private; bind is the only path in, so none of the ten references can be null once built.
   */
  private ItemOperationBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull CheckBox checkItem, @NonNull FrameLayout checkableArea, @NonNull View include4,
      @NonNull ImageView logo, @NonNull TextView operationNumberOrStatus,
      @NonNull TextView operationSubtitle, @NonNull TextView opetionErrorMsg,
      @NonNull TextView opetionTitle, @NonNull DoubleTextView sum) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.checkItem = checkItem;
    this.checkableArea = checkableArea;
    this.include4 = include4;
    this.logo = logo;
    this.operationNumberOrStatus = operationNumberOrStatus;
    this.operationSubtitle = operationSubtitle;
    this.opetionErrorMsg = opetionErrorMsg;
    this.opetionTitle = opetionTitle;
    this.sum = sum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only; adding the view is left to the next step.
    View root = inflater.inflate(R.layout.item_operation, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOperationBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.checkItem;
      CheckBox checkItem = ViewBindings.findChildViewById(rootView, id);
      if (checkItem == null) {
        break missingId;
      }

      id = R.id.checkableArea;
      FrameLayout checkableArea = ViewBindings.findChildViewById(rootView, id);
      if (checkableArea == null) {
        break missingId;
      }

      id = R.id.include4;
      View include4 = ViewBindings.findChildViewById(rootView, id);
      if (include4 == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.operationNumberOrStatus;
      TextView operationNumberOrStatus = ViewBindings.findChildViewById(rootView, id);
      if (operationNumberOrStatus == null) {
        break missingId;
      }

      id = R.id.operationSubtitle;
      TextView operationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (operationSubtitle == null) {
        break missingId;
      }

      id = R.id.opetionErrorMsg;
      TextView opetionErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (opetionErrorMsg == null) {
        break missingId;
      }

      id = R.id.opetionTitle;
      TextView opetionTitle = ViewBindings.findChildViewById(rootView, id);
      if (opetionTitle == null) {
        break missingId;
      }

      id = R.id.sum;
      DoubleTextView sum = ViewBindings.findChildViewById(rootView, id);
      if (sum == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ItemOperationBinding((ConstraintLayout) rootView, barrier, checkItem, checkableArea,
          include4, logo, operationNumberOrStatus, operationSubtitle, opetionErrorMsg, opetionTitle,
          sum);
    }
    // id keeps the last assigned value, so the message names the first missing view in lookup
    // order; if both barrier and sum are absent, it names barrier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
