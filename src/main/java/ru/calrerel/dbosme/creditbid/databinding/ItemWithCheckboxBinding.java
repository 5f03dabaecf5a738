/*
 * Wraps the item_with_checkbox layout, whose root view is itself the CheckBox, so binding needs no
 * lookups by id.
 */
package ru.calrerel.dbosme.creditbid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.calrerel.dbosme.creditbid.R;

public final class ItemWithCheckboxBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  /**
   * Same object as rootView, because the layout consists of the single CheckBox.
   */
  @NonNull
  public final CheckBox checkBox;

  private ItemWithCheckboxBinding(@NonNull CheckBox rootView, @NonNull CheckBox checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWithCheckboxBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java; without this check bind would build a binding
    // whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CheckBox fails here with ClassCastException.
    CheckBox checkBox = (CheckBox) rootView;
    return new ItemWithCheckboxBinding((CheckBox) rootView, checkBox);
  }

  @NonNull
  public static ItemWithCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWithCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the CheckBox itself; attachToParent then adds
    // it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_with_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
