/*
 * Binds the fragment_authorization layout and nests a PartWebBinding for its web child. bind
 * treats the root ConstraintLayout as authorizationRootLayout, finds the child with id web, and
 * hands that child to PartWebBinding.bind. As a result, the nested binding's own lookups for
 * error, page and progress also run here.
 */
package ru.calrerel.dbosme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.R;

public final class FragmentAuthorizationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout authorizationRootLayout;

  @NonNull
  public final PartWebBinding web;

  @NonNull
  private final ConstraintLayout rootView;

  private FragmentAuthorizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout authorizationRootLayout, @NonNull PartWebBinding web) {
    this.rootView = rootView;
    this.authorizationRootLayout = authorizationRootLayout;
    this.web = web;
  }

  @NonNull
  public static FragmentAuthorizationBinding bind(@NonNull View view) {
    int id;
    missingId: {
      ConstraintLayout  authorizationRootLayout;
      authorizationRootLayout = (ConstraintLayout) view;
      id = R.id.web;
      View  web = ViewBindings.findChildViewById(view, id);
      if (web == null) {
        // Only the web child itself is checked in this block; if it exists but lacks inner views,
        // PartWebBinding.bind throws its own exception naming the inner id.
        break missingId;
      }

      PartWebBinding  binding_web = PartWebBinding.bind(web);

      return new FragmentAuthorizationBinding((ConstraintLayout) view, authorizationRootLayout, binding_web);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView; otherwise the
    // detached or attached root goes to bind.
    View root = inflater.inflate(R.layout.fragment_authorization, parent, false);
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
