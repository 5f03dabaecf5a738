/*
 * Binds the skeleton_statement layout: two text views and a Space under a ConstraintLayout root.
 * inflate builds the tree and bind requires all three children by ID before constructing the
 * holder.
 */
package ru.calrerel.dbosme.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.accounts.R;

public final class SkeletonStatementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView number;

  /**
   * Required like the text views even though a Space draws nothing; removing it from the layout
   * makes bind throw.
   */
  @NonNull
  public final Space space;

  private SkeletonStatementBinding(@NonNull ConstraintLayout rootView, @NonNull TextView balance,
      @NonNull TextView number, @NonNull Space space) {
    this.rootView = rootView;
    this.balance = balance;
    this.number = number;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonStatementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the result detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always gets the layout's root rather than a parent.
    View root = inflater.inflate(R.layout.skeleton_statement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonStatementBinding bind(@NonNull View rootView) {
    int id;
    // A break from here skips the constructor and reaches the exception with id set to the view
    // that was not found.
    missingId: {
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // rootView is cast only after all three lookups succeed.
      return new SkeletonStatementBinding((ConstraintLayout) rootView, balance, number, space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
