/*
 * Binds the unknown-error layout: a ConstraintLayout root with a description and title text, an
 * image view and two buttons. inflate creates the view tree, optionally adds it to a parent, and
 * then hands it to bind. bind resolves the five required children and fails fast if any is absent.
 * Callers reach the views through the public fields and the root through getRoot.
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

public final class LayoutNotificationsProcessUnknownErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView fail;

  @NonNull
  public final Button notNowButton;

  @NonNull
  public final Button reportButton;

  @NonNull
  public final TextView title;

  private LayoutNotificationsProcessUnknownErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ImageView fail, @NonNull Button notNowButton,
      @NonNull Button reportButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.fail = fail;
    this.notNowButton = notNowButton;
    this.reportButton = reportButton;
    this.title = title;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationsProcessUnknownErrorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be given, since it receives addView; with false, a
   * null parent is accepted.
   */
  @NonNull
  public static LayoutNotificationsProcessUnknownErrorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_notifications_process_unknown_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationsProcessUnknownErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Five lookups run in the order description, fail, notNowButton, reportButton, title. The
    // first that returns null breaks out of this block and skips the return, so id names exactly
    // that view. If both buttons are missing, only notNowButton is reported.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fail;
      ImageView fail = ViewBindings.findChildViewById(rootView, id);
      if (fail == null) {
        break missingId;
      }

      id = R.id.notNowButton;
      Button notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      id = R.id.reportButton;
      Button reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutNotificationsProcessUnknownErrorBinding((ConstraintLayout) rootView,
          description, fail, notNowButton, reportButton, title);
    }
    // Turns the int id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
