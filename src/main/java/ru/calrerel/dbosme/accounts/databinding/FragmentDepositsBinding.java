/*
 * Wraps R.layout.fragment_deposits in typed references to its app bar, toolbar, name text,
 * swipe-refresh container and bottom content frame. It also holds three nested bindings for
 * included layouts: a deposit sheet, a details block and an error state screen. The inflate
 * overloads inflate the layout and pass the root to bind. bind checks eight ids in order and
 * throws on the first absent one.
 */
package ru.calrerel.dbosme.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.calrerel.dbosme.accounts.R;
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkStateBinding;

public final class FragmentDepositsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout bottomContent;

  /**
   * Binding for an included sheet layout, so its children are reached through this object.
   */
  @NonNull
  public final PartDepositSheetBinding depositAccountSheet;

  /**
   * Binding for an included details layout.
   */
  @NonNull
  public final LayoutDepositsDetailsBinding depositDetails;

  @NonNull
  public final TextView depositName;

  /**
   * Binding for the shared error and network state layout from the framework module.
   */
  @NonNull
  public final PartErrorAndNetworkStateBinding errorScreen;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; every instance comes from bind with all nine references non-null.
   */
  private FragmentDepositsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout bottomContent, @NonNull PartDepositSheetBinding depositAccountSheet,
      @NonNull LayoutDepositsDetailsBinding depositDetails, @NonNull TextView depositName,
      @NonNull PartErrorAndNetworkStateBinding errorScreen,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomContent = bottomContent;
    this.depositAccountSheet = depositAccountSheet;
    this.depositDetails = depositDetails;
    this.depositName = depositName;
    this.errorScreen = errorScreen;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDepositsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDepositsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout parameters here; attachment happens separately.
    View root = inflater.inflate(R.layout.fragment_deposits, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDepositsBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomContent;
      FrameLayout bottomContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomContent == null) {
        break missingId;
      }

      id = R.id.depositAccountSheet;
      View depositAccountSheet = ViewBindings.findChildViewById(rootView, id);
      if (depositAccountSheet == null) {
        break missingId;
      }
      // If the sheet's own layout lacks a required child, this nested bind throws before
      // depositDetails is checked.
      PartDepositSheetBinding binding_depositAccountSheet = PartDepositSheetBinding.bind(depositAccountSheet);

      id = R.id.depositDetails;
      View depositDetails = ViewBindings.findChildViewById(rootView, id);
      if (depositDetails == null) {
        break missingId;
      }
      LayoutDepositsDetailsBinding binding_depositDetails = LayoutDepositsDetailsBinding.bind(depositDetails);

      id = R.id.depositName;
      TextView depositName = ViewBindings.findChildViewById(rootView, id);
      if (depositName == null) {
        break missingId;
      }

      id = R.id.errorScreen;
      View errorScreen = ViewBindings.findChildViewById(rootView, id);
      if (errorScreen == null) {
        break missingId;
      }
      PartErrorAndNetworkStateBinding binding_errorScreen = PartErrorAndNetworkStateBinding.bind(errorScreen);

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentDepositsBinding((ConstraintLayout) rootView, appBar, bottomContent,
          binding_depositAccountSheet, binding_depositDetails, depositName, binding_errorScreen,
          swipeRefresh, toolbar);
    }
    // id holds the id of the failed lookup; with depositName and toolbar both missing, the message
    // names depositName because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
