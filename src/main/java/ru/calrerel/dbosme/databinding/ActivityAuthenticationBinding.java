/*
 * Binds the activity_authentication layout to typed fields. inflate produces the root view without
 * attaching it, bind looks up the one required child and builds the holder, and getRoot hands back
 * the root. The root itself is cast to ConstraintLayout and stored twice, once as rootView and
 * once as authenticationRootLayout.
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

import ru.calrerel.dbosme.R;

public final class ActivityAuthenticationBinding implements ViewBinding {
  public final ConstraintLayout authenticationRootLayout;

  public final FragmentContainerView fragmentContainerView;

  @NonNull
  private final ConstraintLayout rootView;

  private ActivityAuthenticationBinding(@NonNull ConstraintLayout rootView,
      ConstraintLayout authenticationRootLayout, FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.authenticationRootLayout = authenticationRootLayout;
    this.fragmentContainerView = fragmentContainerView;
  }

  @NonNull
  public static ActivityAuthenticationBinding bind(@NonNull View view) {
    int id;
    // Each lookup records its id before searching, so a break out of this block lets the code
    // after it name exactly which view was missing.
    missingId: {
      ConstraintLayout  authenticationRootLayout;
      authenticationRootLayout = (ConstraintLayout) view;
      id = R.id.fragmentContainerView;
      FragmentContainerView  fragmentContainerView = ViewBindings.findChildViewById(view, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      return new ActivityAuthenticationBinding((ConstraintLayout) view, authenticationRootLayout, fragmentContainerView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by hand after inflation so that bind always receives the layout's
    // own root; passing true with a null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_authentication, parent, false);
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
