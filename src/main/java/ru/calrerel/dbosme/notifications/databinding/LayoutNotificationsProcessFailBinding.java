/*
 * Binds the fail layout: it inflates the layout or takes an existing root, finds four required
 * child views by id and keeps them as public final fields beside the ConstraintLayout root. Both
 * inflate paths end in bind, so every instance is built there, and only after all four views were
 * found. A missing view stops construction with an exception naming its resource.
 */
package ru.calrerel.dbosme.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.notifications.R;

public final class LayoutNotificationsProcessFailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView nlo;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView title;

  private LayoutNotificationsProcessFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ImageView nlo, @NonNull Button retryButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.nlo = nlo;
    this.retryButton = retryButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationsProcessFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationsProcessFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout's own root. The parent only supplies
    // fitting layout params, and adding to it happens below when asked.
    View root = inflater.inflate(R.layout.layout_notifications_process_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationsProcessFailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup skip the return and fall through to the throw with
    // id still set to that lookup. Lookups run in a fixed order, so when several views are missing
    // only the first is reported, for example description before title.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.nlo;
      ImageView nlo = ViewBindings.findChildViewById(rootView, id);
      if (nlo == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutNotificationsProcessFailBinding((ConstraintLayout) rootView, description,
          nlo, retryButton, title);
    }
    // getResourceName gives the full package:type/entry name, so a missing retryButton is reported
    // by its resource name rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
