/*
 * Binds the part_deposit_short_info layout: six text views under a ConstraintLayout root, which is
 * also exposed as depositShortInfo. inflate builds the tree and passes its root to bind, which
 * requires every text view before constructing the holder.
 */
package ru.calrerel.dbosme.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.accounts.R;

public final class PartDepositShortInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind stores the root under both names.
   */
  @NonNull
  public final ConstraintLayout depositShortInfo;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView endDateLabel;

  @NonNull
  public final TextView percentageAmount;

  @NonNull
  public final TextView percentageAmountLabel;

  @NonNull
  public final TextView rate;

  @NonNull
  public final TextView rateLabel;

  /**
   * Reached only from bind, so each argument is already known to be non-null.
   */
  private PartDepositShortInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout depositShortInfo, @NonNull TextView endDate,
      @NonNull TextView endDateLabel, @NonNull TextView percentageAmount,
      @NonNull TextView percentageAmountLabel, @NonNull TextView rate,
      @NonNull TextView rateLabel) {
    this.rootView = rootView;
    this.depositShortInfo = depositShortInfo;
    this.endDate = endDate;
    this.endDateLabel = endDateLabel;
    this.percentageAmount = percentageAmount;
    this.percentageAmountLabel = percentageAmountLabel;
    this.rate = rate;
    this.rateLabel = rateLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartDepositShortInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the result is detached and its root's layout_ attributes are not turned
    // into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartDepositShortInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so that bind receives the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.part_deposit_short_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartDepositShortInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup and no id here, so the first possible break is at endDate; a root of another
      // type throws ClassCastException before any ID is checked.
      ConstraintLayout depositShortInfo = (ConstraintLayout) rootView;

      // Lookups run in field order and the first null skips all later ones.
      id = R.id.endDate;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.endDateLabel;
      TextView endDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (endDateLabel == null) {
        break missingId;
      }

      id = R.id.percentageAmount;
      TextView percentageAmount = ViewBindings.findChildViewById(rootView, id);
      if (percentageAmount == null) {
        break missingId;
      }

      id = R.id.percentageAmountLabel;
      TextView percentageAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (percentageAmountLabel == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.rateLabel;
      TextView rateLabel = ViewBindings.findChildViewById(rootView, id);
      if (rateLabel == null) {
        break missingId;
      }

      return new PartDepositShortInfoBinding((ConstraintLayout) rootView, depositShortInfo,
          endDate, endDateLabel, percentageAmount, percentageAmountLabel, rate, rateLabel);
    }
    // id still holds the ID whose lookup returned null, and getResourceName renders it as a full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException matches the non-null promise made by every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
