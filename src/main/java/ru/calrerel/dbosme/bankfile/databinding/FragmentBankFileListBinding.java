/*
 * Wraps the views of the bank file list screen layout so callers reach them through typed fields
 * instead of repeated lookups. A caller either inflates the layout through one of the inflate
 * methods, which pass the new view tree to bind, or hands an already inflated tree to bind
 * directly. bind finds each required child by id in a fixed order and wraps the error screen in
 * its own nested binding. It builds the instance only when every lookup succeeds and throws
 * otherwise, so a constructed binding never holds a null field.
 */
package ru.calrerel.dbosme.bankfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.calrerel.dbosme.bankfile.R;
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkStateBinding;

public final class FragmentBankFileListBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds a nested binding, not a view: bind wraps the view found under the error screen id
   * through PartErrorAndNetworkStateBinding.bind.
   */
  @NonNull
  public final PartErrorAndNetworkStateBinding errorScreen;

  @NonNull
  public final FrameLayout loader;

  @NonNull
  public final RecyclerView recyclerViewBankFileList;

  /**
   * Refers to the same object as rootView, because bind takes it from the root itself rather than
   * through a child lookup.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  private final CoordinatorLayout rootView;

  private FragmentBankFileListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull PartErrorAndNetworkStateBinding errorScreen,
      @NonNull FrameLayout loader, @NonNull RecyclerView recyclerViewBankFileList,
      @NonNull CoordinatorLayout rootLayout, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.errorScreen = errorScreen;
    this.loader = loader;
    this.recyclerViewBankFileList = recyclerViewBankFileList;
    this.rootLayout = rootLayout;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBankFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBankFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view separately keeps the attach step under this
    // method's control. The root then goes to bind, so both inflate paths get the same
    // missing-view check.
    View root = inflater.inflate(R.layout.fragment_bank_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBankFileListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.errorScreen;
      View errorScreen = ViewBindings.findChildViewById(rootView, id);
      if (errorScreen == null) {
        break missingId;
      }
      PartErrorAndNetworkStateBinding binding_errorScreen = PartErrorAndNetworkStateBinding.bind(errorScreen);

      id = R.id.loader;
      FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.recyclerViewBankFileList;
      RecyclerView recyclerViewBankFileList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBankFileList == null) {
        break missingId;
      }

      // The root itself serves as rootLayout. If the root is not a CoordinatorLayout, the cast
      // throws ClassCastException instead of the missing-view exception.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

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

      id = R.id.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      return new FragmentBankFileListBinding((CoordinatorLayout) rootView, appBar,
          binding_errorScreen, loader, recyclerViewBankFileList, rootLayout, swipeRefresh, toolbar,
          toolbarLayout);
    }
    // Only reached after a break, so id holds the first id in lookup order that was not found. For
    // example, with appBar present but the error screen absent, id is R.id.errorScreen.
    // getResourceName turns that id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
