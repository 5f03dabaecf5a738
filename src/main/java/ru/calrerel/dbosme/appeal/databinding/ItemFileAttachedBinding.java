/*
 * Holds typed references to the views of the item_file_attached layout: the ConstraintLayout root
 * and four children (close, description, icon and name). inflate creates the layout unattached,
 * optionally adds it to the parent, and calls bind. bind finds the children in that order and
 * throws a NullPointerException naming the first missing id. rootLayout is not looked up: it is
 * the same object as the root.
 */
package ru.calrerel.dbosme.appeal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.calrerel.dbosme.appeal.R;

/** View binding of the item_file_attached layout. */
public final class ItemFileAttachedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set to the same object as rootView in bind, so changes made through either reference act on
   * the root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  private ItemFileAttachedBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout, @NonNull ImageView close, @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.close = close;
    this.description = description;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileAttachedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileAttachedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that the root is returned; addView is called on the parent only when
    // attachToParent is true, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.item_file_attached, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileAttachedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break reports the first child that was not found.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as rootLayout; it must be a ConstraintLayout or
      // the cast throws.
      return new ItemFileAttachedBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, close, description, icon, name);
    }
    // The resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
