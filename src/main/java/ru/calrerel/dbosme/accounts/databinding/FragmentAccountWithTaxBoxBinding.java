/*
 * Wraps the layout R.layout.fragment_account_with_tax_box in typed, non-null references to its
 * views. A caller either inflates the layout through one of the inflate overloads, which hands the
 * new root to bind, or calls bind directly on a view tree it already has. bind looks up nine child
 * ids in a fixed order and binds three nested layouts through their own bind methods. It fails
 * fast with a NullPointerException naming the first id it cannot find, so a constructed instance
 * never holds a missing view.
 */
package ru.calrerel.dbosme.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.calrerel.dbosme.accounts.R;
import ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding;
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkStateBinding;

/**
 * Holds no state beyond the final view references set once in the constructor, so an instance is
 * only as current as the view tree it was bound to.
 */
public final class FragmentAccountWithTaxBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutAccountDetailsBinding accountDetails;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LayoutToolbarOverlayBinding bar;

  @NonNull
  public final FrameLayout bottomContent;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final PartErrorAndNetworkStateBinding errorScreen;

  @NonNull
  public final FragmentContainerView fragmentContainerAccounts;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentAccountWithTaxBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAccountDetailsBinding accountDetails, @NonNull AppBarLayout appBar,
      @NonNull LayoutToolbarOverlayBinding bar, @NonNull FrameLayout bottomContent,
      @NonNull CollapsingToolbarLayout collapsingLayout,
      @NonNull PartErrorAndNetworkStateBinding errorScreen,
      @NonNull FragmentContainerView fragmentContainerAccounts,
      @NonNull CoordinatorLayout rootLayout, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.accountDetails = accountDetails;
    this.appBar = appBar;
    this.bar = bar;
    this.bottomContent = bottomContent;
    this.collapsingLayout = collapsingLayout;
    this.errorScreen = errorScreen;
    this.fragmentContainerAccounts = fragmentContainerAccounts;
    this.rootLayout = rootLayout;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountWithTaxBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no parent to resolve the root's layout
    // parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountWithTaxBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout parameters, but attachment is
    // left to the next step.
    View root = inflater.inflate(R.layout.fragment_account_with_tax_box, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountWithTaxBoxBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.accountDetails;
      View accountDetails = ViewBindings.findChildViewById(rootView, id);
      if (accountDetails == null) {
        break missingId;
      }
      // The nested bind runs right after its lookup and can throw for its own missing children
      // before the later ids here are checked.
      LayoutAccountDetailsBinding binding_accountDetails = LayoutAccountDetailsBinding.bind(accountDetails);

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      LayoutToolbarOverlayBinding binding_bar = LayoutToolbarOverlayBinding.bind(bar);

      id = R.id.bottomContent;
      FrameLayout bottomContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomContent == null) {
        break missingId;
      }

      id = R.id.collapsingLayout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.errorScreen;
      View errorScreen = ViewBindings.findChildViewById(rootView, id);
      if (errorScreen == null) {
        break missingId;
      }
      PartErrorAndNetworkStateBinding binding_errorScreen = PartErrorAndNetworkStateBinding.bind(errorScreen);

      id = R.id.fragment_container_accounts;
      FragmentContainerView fragmentContainerAccounts = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerAccounts == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      CoordinatorLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout, otherwise a ClassCastException
      // is thrown.
      return new FragmentAccountWithTaxBoxBinding((ConstraintLayout) rootView,
          binding_accountDetails, appBar, binding_bar, bottomContent, collapsingLayout,
          binding_errorScreen, fragmentContainerAccounts, rootLayout, swipeRefresh);
    }
    // id still holds the value assigned just before the failed lookup; for example, if appBar is
    // absent the message names appBar even when later views are also missing. getResourceName
    // gives a "package:type/entry" string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
