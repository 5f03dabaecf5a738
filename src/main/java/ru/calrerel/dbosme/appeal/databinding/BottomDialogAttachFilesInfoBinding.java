/*
 * Gives typed access to the views of a bottom dialog layout that shows attachment information: two
 * titles, a TableLayout and eight numbered text views. inflate builds the view tree and passes its
 * root to bind; bind can also be called on a view that was inflated elsewhere. bind looks up all
 * eleven children in declaration order, and the first one it cannot find ends the search with a
 * NullPointerException carrying that view's resource name. Nothing is looked up again after
 * construction.
 */
package ru.calrerel.dbosme.appeal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.appeal.R;

public final class BottomDialogAttachFilesInfoBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names are the camel-case form of the layout ids: attach_count_title in the layout
   * becomes attachCountTitle here, so searching the layout for the field name alone will not find
   * it.
   */
  @NonNull
  public final TextView attachCountTitle;

  @NonNull
  public final TextView formatsTitle;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TextView textView149;

  @NonNull
  public final TextView textView151;

  @NonNull
  public final TextView textView152;

  @NonNull
  public final TextView textView153;

  @NonNull
  public final TextView textView154;

  @NonNull
  public final TextView textView155;

  @NonNull
  public final TextView textView156;

  @NonNull
  public final TextView textView157;

  private BottomDialogAttachFilesInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView attachCountTitle, @NonNull TextView formatsTitle,
      @NonNull TableLayout tableLayout, @NonNull TextView textView149, @NonNull TextView textView151,
      @NonNull TextView textView152, @NonNull TextView textView153, @NonNull TextView textView154,
      @NonNull TextView textView155, @NonNull TextView textView156, @NonNull TextView textView157) {
    this.rootView = rootView;
    this.attachCountTitle = attachCountTitle;
    this.formatsTitle = formatsTitle;
    this.tableLayout = tableLayout;
    this.textView149 = textView149;
    this.textView151 = textView151;
    this.textView152 = textView152;
    this.textView153 = textView153;
    this.textView154 = textView154;
    this.textView155 = textView155;
    this.textView156 = textView156;
    this.textView157 = textView157;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogAttachFilesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: no LayoutParams come from a container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogAttachFilesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in the inflater call. When attachToParent is true, the root is
    // added with addView instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_dialog_attach_files_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogAttachFilesInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The break-out block gives all failures a single exit. Because id is assigned before each
    // lookup, its value at the break is exactly the id that was not found. For example, with
    // textView149 through textView153 present and textView154 absent, the sequence of checks stops
    // at textView154, and the three views after it are never looked up.
    missingId: {
      id = R.id.attach_count_title;
      TextView attachCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (attachCountTitle == null) {
        break missingId;
      }

      id = R.id.formats_title;
      TextView formatsTitle = ViewBindings.findChildViewById(rootView, id);
      if (formatsTitle == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.textView149;
      TextView textView149 = ViewBindings.findChildViewById(rootView, id);
      if (textView149 == null) {
        break missingId;
      }

      id = R.id.textView151;
      TextView textView151 = ViewBindings.findChildViewById(rootView, id);
      if (textView151 == null) {
        break missingId;
      }

      id = R.id.textView152;
      TextView textView152 = ViewBindings.findChildViewById(rootView, id);
      if (textView152 == null) {
        break missingId;
      }

      id = R.id.textView153;
      TextView textView153 = ViewBindings.findChildViewById(rootView, id);
      if (textView153 == null) {
        break missingId;
      }

      id = R.id.textView154;
      TextView textView154 = ViewBindings.findChildViewById(rootView, id);
      if (textView154 == null) {
        break missingId;
      }

      id = R.id.textView155;
      TextView textView155 = ViewBindings.findChildViewById(rootView, id);
      if (textView155 == null) {
        break missingId;
      }

      id = R.id.textView156;
      TextView textView156 = ViewBindings.findChildViewById(rootView, id);
      if (textView156 == null) {
        break missingId;
      }

      id = R.id.textView157;
      TextView textView157 = ViewBindings.findChildViewById(rootView, id);
      if (textView157 == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found; a root that is not a
      // ConstraintLayout but has all its children fails with ClassCastException at this point.
      return new BottomDialogAttachFilesInfoBinding((ConstraintLayout) rootView, attachCountTitle,
          formatsTitle, tableLayout, textView149, textView151, textView152, textView153,
          textView154, textView155, textView156, textView157);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
