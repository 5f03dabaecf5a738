/*
 * Binds the fragment_navigation layout, exposing its bottom navigation view and the fragment
 * container beside it. inflate creates the ConstraintLayout root detached, optionally adds it to
 * the parent, and calls bind. bind requires both children and throws NullPointerException naming
 * the first missing resource.
 */
package ru.calrerel.dbosme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.calrerel.dbosme.R;

public final class FragmentNavigationBinding implements ViewBinding {
  @NonNull
  public final BottomNavigationView fragmentNavView;

  @NonNull
  public final FragmentContainerView navFragmentBottom;

  @NonNull
  private final ConstraintLayout rootView;

  private FragmentNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView fragmentNavView,
      @NonNull FragmentContainerView navFragmentBottom) {
    this.rootView = rootView;
    this.fragmentNavView = fragmentNavView;
    this.navFragmentBottom = navFragmentBottom;
  }

  @NonNull
  public static FragmentNavigationBinding bind(@NonNull View view) {
    int id;
    // fragment_nav_view is searched first, so it is the id reported if both children are absent.
    missingId: {
      id = R.id.fragment_nav_view;
      BottomNavigationView fragmentNavView = ViewBindings.findChildViewById(view, id);
      if (fragmentNavView == null) {
        break missingId;
      }

      // The container id comes from the framework module's R class rather than this module's, so
      // the layout must use that id for the lookup to succeed.
      id = ru.calrerel.dbosme.framework.R.id.nav_fragment_bottom;
      FragmentContainerView navFragmentBottom = ViewBindings.findChildViewById(view, id);
      if (navFragmentBottom == null) {
        break missingId;
      }

      return new FragmentNavigationBinding((ConstraintLayout) view, fragmentNavView,
          navFragmentBottom);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding to the parent after inflation keeps bind's argument the layout root; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
