/*
 * Binds the sheet_choose_replenishment_method layout, whose root is a LinearLayout, into a holder
 * of eleven child views: parallel Card and Qr sets of arrow, divider, image, item and title, plus
 * titleText. inflate creates the tree and bind resolves every child by ID in a fixed order before
 * constructing the holder; the first absent view stops binding with a NullPointerException naming
 * its resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.accounts.R;

public final class SheetChooseReplenishmentMethodBinding implements ViewBinding {
  /**
   * Not found by ID; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowCard;

  @NonNull
  public final ImageView arrowQr;

  /**
   * Held as plain View, so any view type carrying this ID passes the lookup.
   */
  @NonNull
  public final View dividerCard;

  @NonNull
  public final View dividerQr;

  @NonNull
  public final ImageView imageCard;

  @NonNull
  public final ImageView imageQr;

  @NonNull
  public final ConstraintLayout itemCard;

  @NonNull
  public final ConstraintLayout itemQr;

  @NonNull
  public final TextView titleCard;

  @NonNull
  public final TextView titleQr;

  @NonNull
  public final TextView titleText;

  /**
   * Private: bind is the only caller, and calls it only after all eleven lookups succeed.
   */
  private SheetChooseReplenishmentMethodBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowCard, @NonNull ImageView arrowQr, @NonNull View dividerCard,
      @NonNull View dividerQr, @NonNull ImageView imageCard, @NonNull ImageView imageQr,
      @NonNull ConstraintLayout itemCard, @NonNull ConstraintLayout itemQr,
      @NonNull TextView titleCard, @NonNull TextView titleQr, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arrowCard = arrowCard;
    this.arrowQr = arrowQr;
    this.dividerCard = dividerCard;
    this.dividerQr = dividerQr;
    this.imageCard = imageCard;
    this.imageQr = imageQr;
    this.itemCard = itemCard;
    this.itemQr = itemQr;
    this.titleCard = titleCard;
    this.titleQr = titleQr;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetChooseReplenishmentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent to resolve its layout_ attributes against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetChooseReplenishmentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the returned view is always this layout's root even when a
    // parent is given.
    View root = inflater.inflate(R.layout.sheet_choose_replenishment_method, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree of this layout already inflated; the search runs below rootView, so children
   * may sit at any depth.
   */
  @NonNull
  public static SheetChooseReplenishmentMethodBinding bind(@NonNull View rootView) {
    // Updated before every lookup; when a break happens it names the view just searched for.
    int id;
    missingId: {
      id = R.id.arrowCard;
      ImageView arrowCard = ViewBindings.findChildViewById(rootView, id);
      if (arrowCard == null) {
        break missingId;
      }

      id = R.id.arrowQr;
      ImageView arrowQr = ViewBindings.findChildViewById(rootView, id);
      if (arrowQr == null) {
        break missingId;
      }

      id = R.id.dividerCard;
      View dividerCard = ViewBindings.findChildViewById(rootView, id);
      if (dividerCard == null) {
        break missingId;
      }

      id = R.id.dividerQr;
      View dividerQr = ViewBindings.findChildViewById(rootView, id);
      if (dividerQr == null) {
        break missingId;
      }

      id = R.id.imageCard;
      ImageView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.imageQr;
      ImageView imageQr = ViewBindings.findChildViewById(rootView, id);
      if (imageQr == null) {
        break missingId;
      }

      id = R.id.itemCard;
      ConstraintLayout itemCard = ViewBindings.findChildViewById(rootView, id);
      if (itemCard == null) {
        break missingId;
      }

      id = R.id.itemQr;
      ConstraintLayout itemQr = ViewBindings.findChildViewById(rootView, id);
      if (itemQr == null) {
        break missingId;
      }

      id = R.id.titleCard;
      TextView titleCard = ViewBindings.findChildViewById(rootView, id);
      if (titleCard == null) {
        break missingId;
      }

      id = R.id.titleQr;
      TextView titleQr = ViewBindings.findChildViewById(rootView, id);
      if (titleQr == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, after all lookups; a root of another type
      // therefore throws ClassCastException even when every child was found.
      return new SheetChooseReplenishmentMethodBinding((LinearLayout) rootView, arrowCard, arrowQr,
          dividerCard, dividerQr, imageCard, imageQr, itemCard, itemQr, titleCard, titleQr,
          titleText);
    }
    // Only reached by a break, so id is the first missing ID in lookup order; for example, with
    // both arrowQr and titleText absent, arrowQr is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
