/*
 * Wraps a view whose root is a FrameLayout and exposes it through getRoot; no child views are
 * looked up. Both inflate overloads end in bind, which does the null check and the cast.
 */
package ru.calrerel.dbosme.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.calrerel.dbosme.notifications.R;

public final class LayoutNotificationsProcessContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutNotificationsProcessContainerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationsProcessContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationsProcessContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. Attaching is
    // left to the next step so that the inflated root, not the parent, is returned.
    View root = inflater.inflate(R.layout.layout_notifications_process_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationsProcessContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutNotificationsProcessContainerBinding((FrameLayout) rootView);
  }
}
