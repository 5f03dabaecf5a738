/*
 * Holds typed references to the five child views of the item_appeal_sent layout and its
 * LinearLayout root. inflate creates the layout unattached, optionally adds it to the parent, and
 * hands the root to bind. bind looks up count, dateTime, description, iconAttach and title in that
 * order. It builds the holder only if all five are found; otherwise it throws a
 * NullPointerException naming the first id that was not found.
 */
package ru.calrerel.dbosme.appeal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.calrerel.dbosme.appeal.R;

/** View binding of the item_appeal_sent layout. */
public final class ItemAppealSentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView iconAttach;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance has passed all five lookups in bind.
   */
  private ItemAppealSentBinding(@NonNull LinearLayout rootView, @NonNull TextView count, @NonNull TextView dateTime, @NonNull TextView description, @NonNull ImageView iconAttach, @NonNull TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.dateTime = dateTime;
    this.description = description;
    this.iconAttach = iconAttach;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppealSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppealSentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that the root is returned; with attachToParent true the parent must
    // not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_appeal_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppealSentBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup, so if both dateTime and title are absent, only the
    // dateTime id is reported, because the block is left at the first failure.
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.dateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.iconAttach;
      ImageView iconAttach = ViewBindings.findChildViewById(rootView, id);
      if (iconAttach == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemAppealSentBinding((LinearLayout) rootView, count, dateTime, description, iconAttach, title);
    }
    // The id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
