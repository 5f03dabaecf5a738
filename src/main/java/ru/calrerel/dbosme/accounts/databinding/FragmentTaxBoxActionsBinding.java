/*
 * Wraps R.layout.fragment_tax_box_actions, exposing a title TextView and four LinearLayout rows as
 * typed, non-null references. The inflate overloads inflate the layout and hand its root to bind.
 * bind looks up the five ids in order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package ru.calrerel.dbosme.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.accounts.R;

public final class FragmentTaxBoxActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four row fields are plain LinearLayouts; any click handling or content is set by the code
   * using this binding.
   */
  @NonNull
  public final LinearLayout info;

  @NonNull
  public final LinearLayout operationsHistory;

  @NonNull
  public final LinearLayout requisites;

  @NonNull
  public final LinearLayout statement;

  @NonNull
  public final TextView title;

  /**
   * Only bind builds an instance, so all five references are present once it exists.
   */
  private FragmentTaxBoxActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout info, @NonNull LinearLayout operationsHistory,
      @NonNull LinearLayout requisites, @NonNull LinearLayout statement, @NonNull TextView title) {
    this.rootView = rootView;
    this.info = info;
    this.operationsHistory = operationsHistory;
    this.requisites = requisites;
    this.statement = statement;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaxBoxActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaxBoxActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; whether the root joins it is decided by
    // attachToParent.
    View root = inflater.inflate(R.layout.fragment_tax_box_actions, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaxBoxActionsBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.operationsHistory;
      LinearLayout operationsHistory = ViewBindings.findChildViewById(rootView, id);
      if (operationsHistory == null) {
        break missingId;
      }

      id = R.id.requisites;
      LinearLayout requisites = ViewBindings.findChildViewById(rootView, id);
      if (requisites == null) {
        break missingId;
      }

      id = R.id.statement;
      LinearLayout statement = ViewBindings.findChildViewById(rootView, id);
      if (statement == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new FragmentTaxBoxActionsBinding((ConstraintLayout) rootView, info, operationsHistory,
          requisites, statement, title);
    }
    // Reports the id of the first failed lookup; if info is missing, none of the later four ids
    // are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
