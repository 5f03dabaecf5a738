/*
 * Holds typed references to the restrictions screen's views: a toolbar overlay, an error and
 * network-state panel, a recycler list and a shimmer skeleton. inflate creates the
 * fragment_restrictions layout and hands it to bind. bind looks up each required child by id,
 * wraps the two nested layouts in their own bindings and throws if any child is missing.
 */
package ru.calrerel.dbosme.restrictions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding;
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkStateBinding;
import ru.calrerel.dbosme.restrictions.R;

public final class FragmentRestrictionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding for the nested toolbar layout, not a plain view.
   */
  @NonNull
  public final LayoutToolbarOverlayBinding bar;

  /**
   * Binding for the nested error and network-state layout.
   */
  @NonNull
  public final PartErrorAndNetworkStateBinding errorAction;

  @NonNull
  public final RecyclerView restrictionList;

  @NonNull
  public final ShimmerFrameLayout skeleton;

  private FragmentRestrictionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutToolbarOverlayBinding bar,
      @NonNull PartErrorAndNetworkStateBinding errorAction, @NonNull RecyclerView restrictionList,
      @NonNull ShimmerFrameLayout skeleton) {
    this.rootView = rootView;
    this.bar = bar;
    this.errorAction = errorAction;
    this.restrictionList = restrictionList;
    this.skeleton = skeleton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestrictionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestrictionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the view is added only when asked. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_restrictions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestrictionsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id. The
    // error below then names that id instead of the first one checked.
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // The nested bind runs before errorAction is looked up, so if a child of the toolbar is
      // missing, its own exception is thrown first.
      LayoutToolbarOverlayBinding binding_bar = LayoutToolbarOverlayBinding.bind(bar);

      id = R.id.error_action;
      View errorAction = ViewBindings.findChildViewById(rootView, id);
      if (errorAction == null) {
        break missingId;
      }
      PartErrorAndNetworkStateBinding binding_errorAction = PartErrorAndNetworkStateBinding.bind(errorAction);

      id = R.id.restriction_list;
      RecyclerView restrictionList = ViewBindings.findChildViewById(rootView, id);
      if (restrictionList == null) {
        break missingId;
      }

      id = R.id.skeleton;
      ShimmerFrameLayout skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentRestrictionsBinding((ConstraintLayout) rootView, binding_bar,
          binding_errorAction, restrictionList, skeleton);
    }
    // Converts the numeric id to its resource name, for example package:id/skeleton, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
