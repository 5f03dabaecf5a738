/*
 * Binds a layout whose CoordinatorLayout root holds a FragmentContainerView, giving callers typed
 * access to both. inflate and bind both end in bind, which requires the appeal_nav_fragment child
 * and throws a NullPointerException with its resource name if that child is absent.
 */
package ru.calrerel.dbosme.appeal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.appeal.R;

public final class FragmentAppealBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView appealNavFragment;

  /**
   * root and the private rootView refer to the same CoordinatorLayout; bind casts the root view
   * once for each.
   */
  @NonNull
  public final CoordinatorLayout root;

  private FragmentAppealBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView appealNavFragment, @NonNull CoordinatorLayout root) {
    this.rootView = rootView;
    this.appealNavFragment = appealNavFragment;
    this.root = root;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_appeal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppealBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This is the only lookup, so a missing-id error from this method can only name
      // appeal_nav_fragment.
      id = R.id.appeal_nav_fragment;
      FragmentContainerView appealNavFragment = ViewBindings.findChildViewById(rootView, id);
      if (appealNavFragment == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a missing container is reported before a wrong root
      // type would raise ClassCastException.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      return new FragmentAppealBinding((CoordinatorLayout) rootView, appealNavFragment, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
