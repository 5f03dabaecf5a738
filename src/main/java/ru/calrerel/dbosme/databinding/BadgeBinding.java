/*
 * Wraps the badge layout, which exposes no child views, so the binding holds only its FrameLayout
 * root; inflate builds and optionally attaches that root, and bind wraps it.
 */
package ru.calrerel.dbosme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.calrerel.dbosme.R;

public final class BadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private BadgeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static BadgeBinding bind(@NonNull View view) {
    // bind does no child lookups; a null view is its only checked failure, and a root that is not
    // a FrameLayout fails the cast with ClassCastException.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    return new BadgeBinding((FrameLayout) view);
  }

  @NonNull
  public static BadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.badge, parent, false);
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
