/*
 * Data-binding base for the fragment_corp_cards layout. It holds final references to that layout's
 * views and to the bindings of the layouts it includes. Its static factories either inflate the
 * layout or attach to an already-inflated view, in both cases passing the layout id to
 * ViewDataBinding. Each single-component-free overload calls DataBindingUtil.getDefaultComponent()
 * and then delegates to its component-taking twin with a null component. The class is abstract, so
 * observing changes and executing bindings are left to a subclass.
 */
package ru.calrerel.dbosme.corpcards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import ru.calrerel.dbosme.corpcards.R;
import ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding;
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkOperationsStateBinding;

public abstract class FragmentCorpCardsBinding extends ViewDataBinding {

  public final AppBarLayout appBar;

  /**
   * Nested binding for the included toolbar overlay; its views are reached through it rather than
   * through fields here.
   */
  public final LayoutToolbarOverlayBinding bar;

  /**
   * May be null: the subclass creates it only when the matching view exists in the inflated tree.
   */
  public final PartCorpTransactionsNotFoundBinding empty;

  /**
   * May be null for the same reason as empty.
   */
  public final PartCorpCardEmptyBinding emptyCardsLayout;

  public final View emptyFiltered;

  public final PartErrorAndNetworkOperationsStateBinding errorAction;

  public final PartErrorAndNetworkCorpBinding errorScreen;

  public final TextView filter;

  public final ProgressBar loaderBottom;

  public final ProgressBar loaderDots;

  public final FrameLayout loaderLayout;

  public final View loaderSheet;

  public final View loaderSheetBackground;

  public final ConstraintLayout operationLayout;

  public final RecyclerView operationList;

  public final PartCorpCardsPagerBinding partPager;

  public final SwipeRefreshLayout swipeRefresh;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass tracks; every
   * view argument is stored as given, including nulls.
   */
  public FragmentCorpCardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, LayoutToolbarOverlayBinding bar,
      PartCorpTransactionsNotFoundBinding empty, PartCorpCardEmptyBinding emptyCardsLayout,
      View emptyFiltered, PartErrorAndNetworkOperationsStateBinding errorAction,
      PartErrorAndNetworkCorpBinding errorScreen, TextView filter, ProgressBar loaderBottom,
      ProgressBar loaderDots, FrameLayout loaderLayout, View loaderSheet,
      View loaderSheetBackground, ConstraintLayout operationLayout, RecyclerView operationList,
      PartCorpCardsPagerBinding partPager, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bar = bar;
    this.empty = empty;
    this.emptyCardsLayout = emptyCardsLayout;
    this.emptyFiltered = emptyFiltered;
    this.errorAction = errorAction;
    this.errorScreen = errorScreen;
    this.filter = filter;
    this.loaderBottom = loaderBottom;
    this.loaderDots = loaderDots;
    this.loaderLayout = loaderLayout;
    this.loaderSheet = loaderSheet;
    this.loaderSheetBackground = loaderSheetBackground;
    this.operationLayout = operationLayout;
    this.operationList = operationList;
    this.partPager = partPager;
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * Same as inflate(inflater, null, false), using the default component: the result has no parent
   * view.
   */
  public static FragmentCorpCardsBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static FragmentCorpCardsBinding inflate(LayoutInflater inflater,
      Object component) {
    // With root null and attachToRoot false, the returned binding's root view is detached, so the
    // caller must add it to a container.
    return ViewDataBinding.<FragmentCorpCardsBinding>inflateInternal(inflater, R.layout.fragment_corp_cards, null, false, component);
  }

  /**
   * When attachToRoot is true, the inflated view is added to root; when it is false, root only
   * supplies layout parameters.
   */
  public static FragmentCorpCardsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static FragmentCorpCardsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentCorpCardsBinding>inflateInternal(inflater, R.layout.fragment_corp_cards, root, attachToRoot, component);
  }

  /**
   * The view must be the root of an inflated fragment_corp_cards layout; the lookup is keyed by
   * that layout id.
   */
  public static FragmentCorpCardsBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentCorpCardsBinding bind(View view, Object component) {
    // Delegates to ViewDataBinding's static bind with this layout id and casts the result, so a
    // view from a different layout cannot yield this type.
    return (FragmentCorpCardsBinding)bind(component, view, R.layout.fragment_corp_cards);
  }
}
