/*
 * Wraps the views of an attach-files screen layout in typed fields, so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate overloads
 * or passes an existing view to bind. Both paths end in bind, which finds each required child by
 * id. If a child is absent, bind fails with a NullPointerException naming the first id it could
 * not find. The fields are final and set once by the private constructor, so a binding keeps the
 * views that were present at bind time and does not see views swapped in later.
 */
package ru.calrerel.dbosme.appeal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.calrerel.dbosme.appeal.R;

public final class AppealAttachFilesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * attachFilesRoot is the same object as rootView: bind casts the root view itself into it rather
   * than searching for a child, so getRoot() and attachFilesRoot are interchangeable.
   */
  @NonNull
  public final RelativeLayout attachFilesRoot;

  @NonNull
  public final Button buttonAttach;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView formats;

  @NonNull
  public final TextInputLayout inputMessage;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatEditText message;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView send;

  @NonNull
  public final View space;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topControl;

  private AppealAttachFilesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout attachFilesRoot, @NonNull Button buttonAttach,
      @NonNull TextView close, @NonNull TextView formats, @NonNull TextInputLayout inputMessage,
      @NonNull RecyclerView list, @NonNull AppCompatEditText message,
      @NonNull NestedScrollView scrollView, @NonNull TextView send, @NonNull View space,
      @NonNull TextView title, @NonNull ConstraintLayout topControl) {
    this.rootView = rootView;
    this.attachFilesRoot = attachFilesRoot;
    this.buttonAttach = buttonAttach;
    this.close = close;
    this.formats = formats;
    this.inputMessage = inputMessage;
    this.list = list;
    this.message = message;
    this.scrollView = scrollView;
    this.send = send;
    this.space = space;
    this.title = title;
    this.topControl = topControl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppealAttachFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is not
    // attached; the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppealAttachFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build LayoutParams for the
    // root without adding it; adding happens separately below, which keeps the inflated root, not
    // the parent, as the value handed to bind. Setting attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.appeal_attach_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppealAttachFilesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with break. id
    // always holds the id of the lookup just tried, so after a break it names the missing view.
    // Example: if buttonAttach and close are found but formats is not, id still equals the formats
    // id and the message ends with its resource name, such as package:id/formats.
    missingId: {
      // The root is cast without a lookup; if the layout's top element is not a RelativeLayout,
      // this throws ClassCastException before any child is checked.
      RelativeLayout attachFilesRoot = (RelativeLayout) rootView;

      id = R.id.buttonAttach;
      // findChildViewById is generic in its return type, so the assignment itself casts; a view
      // with this id but another class throws ClassCastException rather than reaching the
      // missing-id path.
      Button buttonAttach = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttach == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.formats;
      TextView formats = ViewBindings.findChildViewById(rootView, id);
      if (formats == null) {
        break missingId;
      }

      id = R.id.inputMessage;
      TextInputLayout inputMessage = ViewBindings.findChildViewById(rootView, id);
      if (inputMessage == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatEditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topControl;
      ConstraintLayout topControl = ViewBindings.findChildViewById(rootView, id);
      if (topControl == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups succeed; the root is passed twice, once as
      // rootView and once as attachFilesRoot.
      return new AppealAttachFilesBinding((RelativeLayout) rootView, attachFilesRoot, buttonAttach,
          close, formats, inputMessage, list, message, scrollView, send, space, title, topControl);
    }
    // getResourceName returns the full package:type/entry name, which identifies the missing entry
    // in the message; it throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
