/*
 * Wraps the account details layout so callers reach its views through typed fields instead of
 * repeated lookups. Callers either use one of the two inflate methods, which create the view tree
 * and end in bind, or pass an already inflated view straight to bind. bind looks up each required
 * child by id in a fixed order and wraps three included sections in their own binding objects. It
 * builds the instance only when every lookup succeeds, and the first missing id aborts with an
 * exception that names it.
 */
package ru.calrerel.dbosme.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.calrerel.dbosme.accounts.R;
import ru.calrerel.dbosme.framework.custom.PagerIndicator;
import ru.calrerel.dbosme.framework.custom.WrapContentViewPager;

public final class LayoutAccountDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group accountHeaderSkeletons;

  @NonNull
  public final ShimmerFrameLayout actionShimmer;

  @NonNull
  public final PartAccountActionsBinding actions;

  @NonNull
  public final TextView alert;

  @NonNull
  public final BannerBankFileBinding bankFileBannerLayout;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final ShimmerFrameLayout bannerShimmer;

  @NonNull
  public final LinearLayoutCompat bannersAndProductsHolder;

  @NonNull
  public final PartDepositShortInfoBinding depositInfo;

  @NonNull
  public final TextView depositName;

  /**
   * Not found by id: bind casts the root view itself into this field, so header and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final WrapContentViewPager pagerAccount;

  @NonNull
  public final PagerIndicator pagerIndicator;

  @NonNull
  public final ShimmerFrameLayout pagerShimmer;

  private LayoutAccountDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group accountHeaderSkeletons, @NonNull ShimmerFrameLayout actionShimmer,
      @NonNull PartAccountActionsBinding actions, @NonNull TextView alert,
      @NonNull BannerBankFileBinding bankFileBannerLayout, @NonNull FrameLayout bannerLayout,
      @NonNull ShimmerFrameLayout bannerShimmer,
      @NonNull LinearLayoutCompat bannersAndProductsHolder,
      @NonNull PartDepositShortInfoBinding depositInfo, @NonNull TextView depositName,
      @NonNull ConstraintLayout header, @NonNull WrapContentViewPager pagerAccount,
      @NonNull PagerIndicator pagerIndicator, @NonNull ShimmerFrameLayout pagerShimmer) {
    this.rootView = rootView;
    this.accountHeaderSkeletons = accountHeaderSkeletons;
    this.actionShimmer = actionShimmer;
    this.actions = actions;
    this.alert = alert;
    this.bankFileBannerLayout = bankFileBannerLayout;
    this.bannerLayout = bannerLayout;
    this.bannerShimmer = bannerShimmer;
    this.bannersAndProductsHolder = bannersAndProductsHolder;
    this.depositInfo = depositInfo;
    this.depositName = depositName;
    this.header = header;
    this.pagerAccount = pagerAccount;
    this.pagerIndicator = pagerIndicator;
    this.pagerShimmer = pagerShimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root has no parent and no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the layout's own
    // root rather than the parent; a non-null parent still supplies layout params. Attaching is
    // then done by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountDetailsBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the id being looked up, so after any break it names exactly
    // the view that was absent.
    int id;
    // Each break leaves this block early, skipping the constructor and reaching the throw below;
    // the only normal exit is the return at the end of the block.
    missingId: {
      id = R.id.accountHeaderSkeletons;
      Group accountHeaderSkeletons = ViewBindings.findChildViewById(rootView, id);
      if (accountHeaderSkeletons == null) {
        break missingId;
      }

      id = R.id.actionShimmer;
      ShimmerFrameLayout actionShimmer = ViewBindings.findChildViewById(rootView, id);
      if (actionShimmer == null) {
        break missingId;
      }

      id = R.id.actions;
      View actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }
      // The nested section is bound immediately, so a view missing inside the actions layout
      // throws from PartAccountActionsBinding.bind before the later ids of this layout are
      // checked.
      PartAccountActionsBinding binding_actions = PartAccountActionsBinding.bind(actions);

      id = R.id.alert;
      TextView alert = ViewBindings.findChildViewById(rootView, id);
      if (alert == null) {
        break missingId;
      }

      id = R.id.bankFileBannerLayout;
      View bankFileBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bankFileBannerLayout == null) {
        break missingId;
      }
      BannerBankFileBinding binding_bankFileBannerLayout = BannerBankFileBinding.bind(bankFileBannerLayout);

      id = R.id.bannerLayout;
      FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.bannerShimmer;
      ShimmerFrameLayout bannerShimmer = ViewBindings.findChildViewById(rootView, id);
      if (bannerShimmer == null) {
        break missingId;
      }

      id = R.id.bannersAndProductsHolder;
      LinearLayoutCompat bannersAndProductsHolder = ViewBindings.findChildViewById(rootView, id);
      if (bannersAndProductsHolder == null) {
        break missingId;
      }

      id = R.id.depositInfo;
      View depositInfo = ViewBindings.findChildViewById(rootView, id);
      if (depositInfo == null) {
        break missingId;
      }
      PartDepositShortInfoBinding binding_depositInfo = PartDepositShortInfoBinding.bind(depositInfo);

      id = R.id.depositName;
      TextView depositName = ViewBindings.findChildViewById(rootView, id);
      if (depositName == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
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

      id = R.id.pagerShimmer;
      ShimmerFrameLayout pagerShimmer = ViewBindings.findChildViewById(rootView, id);
      if (pagerShimmer == null) {
        break missingId;
      }

      return new LayoutAccountDetailsBinding((ConstraintLayout) rootView, accountHeaderSkeletons,
          actionShimmer, binding_actions, alert, binding_bankFileBannerLayout, bannerLayout,
          bannerShimmer, bannersAndProductsHolder, binding_depositInfo, depositName, header,
          pagerAccount, pagerIndicator, pagerShimmer);
    }
    // Converts the numeric id to its resource name in package:type/entry form, so the message
    // shows which view is missing instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
