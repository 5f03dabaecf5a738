/*
 * Binds the deposit details layout. Either inflate method creates the view tree and passes it to
 * bind, or a caller calls bind directly on an inflated view. bind looks up six required children
 * by id and wraps the included depositInfo section in its own binding. It throws with the resource
 * name of the first missing id. The root, a ConstraintLayout, serves both as getRoot() and as the
 * header field.
 */
package ru.calrerel.dbosme.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.accounts.R;
import ru.calrerel.dbosme.framework.custom.PagerIndicator;
import ru.calrerel.dbosme.framework.custom.WrapContentViewPager;

public final class LayoutDepositsDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alert;

  /**
   * Binding for the included short-info section; its views are resolved while this binding is
   * built, not later.
   */
  @NonNull
  public final PartDepositShortInfoBinding depositInfo;

  /**
   * The same object as the root; bind does not look it up by id.
   */
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final WrapContentViewPager pagerAccount;

  @NonNull
  public final PagerIndicator pagerIndicator;

  @NonNull
  public final CardView refillPendingBadge;

  @NonNull
  public final CardView terminationPendingBadge;

  private LayoutDepositsDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alert,
      @NonNull PartDepositShortInfoBinding depositInfo, @NonNull ConstraintLayout header,
      @NonNull WrapContentViewPager pagerAccount, @NonNull PagerIndicator pagerIndicator,
      @NonNull CardView refillPendingBadge, @NonNull CardView terminationPendingBadge) {
    this.rootView = rootView;
    this.alert = alert;
    this.depositInfo = depositInfo;
    this.header = header;
    this.pagerAccount = pagerAccount;
    this.pagerIndicator = pagerIndicator;
    this.refillPendingBadge = refillPendingBadge;
    this.terminationPendingBadge = terminationPendingBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDepositsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDepositsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params here. Attaching is done by hand below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_deposits_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDepositsDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and each null jumps past the return to the throw. The error
    // therefore names only the first missing id in that order: if refillPendingBadge and
    // terminationPendingBadge are both absent, only refillPendingBadge is reported.
    missingId: {
      id = R.id.alert;
      TextView alert = ViewBindings.findChildViewById(rootView, id);
      if (alert == null) {
        break missingId;
      }

      id = R.id.depositInfo;
      View depositInfo = ViewBindings.findChildViewById(rootView, id);
      if (depositInfo == null) {
        break missingId;
      }
      // A failure inside PartDepositShortInfoBinding.bind surfaces here, before pagerAccount and
      // the later ids are checked.
      PartDepositShortInfoBinding binding_depositInfo = PartDepositShortInfoBinding.bind(depositInfo);

      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout header = (ConstraintLayout) rootView;

      id = R.id.pagerAccount;
      WrapContentViewPager pagerAccount = ViewBindings.findChildViewById(rootView, id);
      if (pagerAccount == null) {
        break missingId;
      }

      id = R.id.pagerIndicator;
      PagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.refillPendingBadge;
      CardView refillPendingBadge = ViewBindings.findChildViewById(rootView, id);
      if (refillPendingBadge == null) {
        break missingId;
      }

      id = R.id.terminationPendingBadge;
      CardView terminationPendingBadge = ViewBindings.findChildViewById(rootView, id);
      if (terminationPendingBadge == null) {
        break missingId;
      }

      return new LayoutDepositsDetailsBinding((ConstraintLayout) rootView, alert,
          binding_depositInfo, header, pagerAccount, pagerIndicator, refillPendingBadge,
          terminationPendingBadge);
    }
    // id still holds the lookup that failed; getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
