/*
 * Holds typed references to the views of the sheet_text_layout, whose root must be a
 * ConstraintLayout. The inflate overloads inflate the layout unattached and delegate to bind. bind
 * finds five views by id in a fixed order, takes the root itself as sheetRoot, and throws a
 * NullPointerException naming the first id it cannot find, so a returned instance has no null
 * fields.
 */
package ru.calrerel.dbosme.creditbid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.creditbid.R;

public final class SheetTextLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View shadow;

  /**
   * Not looked up: bind sets it to the root itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout sheetRoot;

  @NonNull
  public final TextView sheetText;

  @NonNull
  public final TextView sheetTitle;

  private SheetTextLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView close,
      @NonNull NestedScrollView scroll, @NonNull View shadow, @NonNull ConstraintLayout sheetRoot,
      @NonNull TextView sheetText, @NonNull TextView sheetTitle) {
    this.rootView = rootView;
    this.close = close;
    this.scroll = scroll;
    this.shadow = shadow;
    this.sheetRoot = sheetRoot;
    this.sheetText = sheetText;
    this.sheetTitle = sheetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the layout root; a given parent only
    // supplies layout parameters unless attachToParent adds the view, which then requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.sheet_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetTextLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the shared error path after the block can name it.
    int id;
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a ConstraintLayout throws
      // ClassCastException, but only once close, scroll and shadow have been found.
      ConstraintLayout sheetRoot = (ConstraintLayout) rootView;

      id = R.id.sheetText;
      TextView sheetText = ViewBindings.findChildViewById(rootView, id);
      if (sheetText == null) {
        break missingId;
      }

      id = R.id.sheetTitle;
      TextView sheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sheetTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; rootView is passed both as the private root
      // and as sheetRoot.
      return new SheetTextLayoutBinding((ConstraintLayout) rootView, close, scroll, shadow,
          sheetRoot, sheetText, sheetTitle);
    }
    // Reached only through a break from the block above; formats the failed id as its resource
    // name, of the form package:id/entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
