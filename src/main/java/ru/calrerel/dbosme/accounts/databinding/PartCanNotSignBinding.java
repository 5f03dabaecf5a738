/*
 * Binds the layout for the cannot-sign part. bind looks up four required children by id and uses
 * the root itself as signErrorContainer. Either inflate method creates the view tree and passes it
 * to bind, or callers call bind on an existing view. A missing child stops bind with an exception
 * naming its id.
 */
package ru.calrerel.dbosme.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.accounts.R;

public final class PartCanNotSignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView message;

  /**
   * The root view itself, so it equals getRoot() and is not looked up by id.
   */
  @NonNull
  public final ConstraintLayout signErrorContainer;

  @NonNull
  public final TextView title;

  private PartCanNotSignBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout header,
      @NonNull ImageView infoIcon, @NonNull TextView message,
      @NonNull ConstraintLayout signErrorContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.header = header;
    this.infoIcon = infoIcon;
    this.message = message;
    this.signErrorContainer = signErrorContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartCanNotSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartCanNotSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the section's root is returned; attaching is done by hand and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.part_can_not_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartCanNotSignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Cast instead of looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout signErrorContainer = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PartCanNotSignBinding((ConstraintLayout) rootView, header, infoIcon, message,
          signErrorContainer, title);
    }
    // id holds the lookup that failed, for example title when it is the only one absent, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
