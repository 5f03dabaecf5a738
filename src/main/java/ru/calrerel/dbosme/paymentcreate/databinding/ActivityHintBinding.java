/*
 * Holds typed references to the views of the activity_hint layout: a help text view and an
 * included toolbar overlay under a ConstraintLayout root. Both inflate overloads build the view
 * tree and pass it to bind, which looks up each required child by id and throws a
 * NullPointerException naming the first id it cannot find.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding;
import ru.calrerel.dbosme.paymentcreate.R;

public final class ActivityHintBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView help;

  @NonNull
  public final LayoutToolbarOverlayBinding include;

  private ActivityHintBinding(@NonNull ConstraintLayout rootView, @NonNull TextView help,
      @NonNull LayoutToolbarOverlayBinding include) {
    this.rootView = rootView;
    this.help = help;
    this.include = include;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind runs on the new root itself; the root is added to
    // parent afterwards, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHintBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was missing.
    int id;
    missingId: {
      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The included toolbar view gets its own binding, whose bind checks that layout's children
      // in turn.
      LayoutToolbarOverlayBinding binding_include = LayoutToolbarOverlayBinding.bind(include);

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityHintBinding((ConstraintLayout) rootView, help, binding_include);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
