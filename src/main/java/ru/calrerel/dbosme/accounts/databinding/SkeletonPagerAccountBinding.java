/*
 * Binds the skeleton_pager_account layout: two text views under a ConstraintLayout root, each
 * required, with a NullPointerException naming any that is missing.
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

public final class SkeletonPagerAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the resource ID holder_1; the field name drops the underscore, so the layout uses
   * holder_1, not holder1.
   */
  @NonNull
  public final TextView holder1;

  @NonNull
  public final TextView holder2;

  private SkeletonPagerAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView holder1, @NonNull TextView holder2) {
    this.rootView = rootView;
    this.holder1 = holder1;
    this.holder2 = holder2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonPagerAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonPagerAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand keeps bind working on this layout's root whatever parent is given; a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.skeleton_pager_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonPagerAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.holder_1;
      TextView holder1 = ViewBindings.findChildViewById(rootView, id);
      if (holder1 == null) {
        break missingId;
      }

      id = R.id.holder_2;
      TextView holder2 = ViewBindings.findChildViewById(rootView, id);
      if (holder2 == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after both lookups, so a wrong root type is only reported
      // once both views were found.
      return new SkeletonPagerAccountBinding((ConstraintLayout) rootView, holder1, holder2);
    }
    // If holder_1 is missing, holder_2 is never searched and the message names holder_1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
