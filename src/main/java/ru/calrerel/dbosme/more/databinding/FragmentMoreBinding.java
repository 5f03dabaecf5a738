/*
 * Inflates or wraps the fragment_more layout and exposes its CoordinatorLayout root and
 * moreComposeView child. Both inflate overloads pass through bind, which requires that child and
 * fails with its resource name when it is absent.
 */
package ru.calrerel.dbosme.more.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.more.R;

public final class FragmentMoreBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ComposeView moreComposeView;

  private FragmentMoreBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ComposeView moreComposeView) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.moreComposeView = moreComposeView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view is inflated detached and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below, not by the inflater; it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // The root itself serves as coordinatorLayout, so rootView and coordinatorLayout name the same
    // object; this cast runs first, so a root of another type fails before the child lookup.
    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
    int id = R.id.moreComposeView;
    ComposeView moreComposeView = ViewBindings.findChildViewById(rootView, id);
    if (moreComposeView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentMoreBinding((CoordinatorLayout) rootView, coordinatorLayout,
        moreComposeView);
  }
}
