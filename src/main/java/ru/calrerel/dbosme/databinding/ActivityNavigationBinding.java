/*
 * Binds the activity_navigation layout, whose root is a FrameLayout, to typed fields for its
 * container and navigationLoader children. inflate creates the root detached, optionally adds it
 * to the parent, and passes it to bind, which fails if either child is absent. The root appears
 * twice: as rootView, returned by getRoot, and as the public root field.
 */
package ru.calrerel.dbosme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.R;

public final class ActivityNavigationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout navigationLoader;

  @NonNull
  public final FrameLayout root;

  @NonNull
  private final FrameLayout rootView;

  private ActivityNavigationBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout navigationLoader,
      @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.container = container;
    this.navigationLoader = navigationLoader;
    this.root = root;
  }

  @NonNull
  public static ActivityNavigationBinding bind(@NonNull View view) {
    int id;
    // Lookups run in the order container, then navigationLoader; id holds the last one tried, so
    // the exception names the first child not found.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(view, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.navigationLoader;
      FrameLayout navigationLoader = ViewBindings.findChildViewById(view, id);
      if (navigationLoader == null) {
        break missingId;
      }

      FrameLayout view_ = (FrameLayout) view;
      return new ActivityNavigationBinding((FrameLayout) view, container, navigationLoader, view_);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps bind's input the layout root rather
    // than the parent; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
