/*
 * Holds references to the five views s1, s2, s3, s5 and s7 of the skeleton_invoice_list layout,
 * whose root is a ConstraintLayout. The inflate overloads build the tree and pass it to bind,
 * which finds each view by id or throws a NullPointerException naming the first one missing.
 */
package ru.calrerel.dbosme.invoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.invoice.R;

public final class SkeletonInvoiceListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View s1;

  public final View s2;

  public final View s3;

  public final View s5;

  public final View s7;

  private SkeletonInvoiceListBinding(ConstraintLayout rootView,
      View s1, View s2,
      View s3, View s5,
      View s7) {
    this.rootView = rootView;
    this.s1 = s1;
    this.s2 = s2;
    this.s3 = s3;
    this.s5 = s5;
    this.s7 = s7;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SkeletonInvoiceListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SkeletonInvoiceListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching depends on the flag, and when
    // attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.skeleton_invoice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are typed as plain View, so any view class with a matching id is accepted. Lookups stop
   * at the first absent id, and a root that is not a ConstraintLayout fails the constructor's
   * cast.
   */
  public static SkeletonInvoiceListBinding bind(View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.s1;
      View s1 = ViewBindings.findChildViewById(rootView, id);
      if (s1 == null) {
        break missingId;
      }

      id = R.id.s2;
      View s2 = ViewBindings.findChildViewById(rootView, id);
      if (s2 == null) {
        break missingId;
      }

      id = R.id.s3;
      View s3 = ViewBindings.findChildViewById(rootView, id);
      if (s3 == null) {
        break missingId;
      }

      id = R.id.s5;
      View s5 = ViewBindings.findChildViewById(rootView, id);
      if (s5 == null) {
        break missingId;
      }

      id = R.id.s7;
      View s7 = ViewBindings.findChildViewById(rootView, id);
      if (s7 == null) {
        break missingId;
      }

      return new SkeletonInvoiceListBinding((ConstraintLayout) rootView, s1,
          s2, s3, s5, s7);
    }
    // id still holds the failed lookup's id, because break skips every later assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
