/*
 * Holds typed references to the views of a menu layout with camera, photo and document entries,
 * their icons and a cancel control. Callers get an instance either from inflate, which inflates
 * the layout and hands its root to bind, or from bind directly on an existing view. bind resolves
 * seven children by id in a fixed order and throws a NullPointerException naming the first one
 * that is absent. The root must be a ConstraintLayout, since bind casts it when building the
 * instance.
 */
package ru.calrerel.dbosme.appeal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.appeal.R;

public final class AttachDocumentsMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView attachCancel;

  @NonNull
  public final ConstraintLayout camera;

  @NonNull
  public final ConstraintLayout document;

  @NonNull
  public final ImageView iconCamera;

  @NonNull
  public final ImageView iconDocument;

  @NonNull
  public final ImageView iconPhoto;

  @NonNull
  public final ConstraintLayout photo;

  private AttachDocumentsMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView attachCancel, @NonNull ConstraintLayout camera,
      @NonNull ConstraintLayout document, @NonNull ImageView iconCamera,
      @NonNull ImageView iconDocument, @NonNull ImageView iconPhoto,
      @NonNull ConstraintLayout photo) {
    this.rootView = rootView;
    this.attachCancel = attachCancel;
    this.camera = camera;
    this.document = document;
    this.iconCamera = iconCamera;
    this.iconDocument = iconDocument;
    this.iconPhoto = iconPhoto;
    this.photo = photo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachDocumentsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachDocumentsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attachment, when requested, happens through
    // addView below, and bind receives the inflated root either way.
    View root = inflater.inflate(R.layout.attach_documents_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachDocumentsMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The root cast is deferred to the constructor call, so every child lookup runs first. A
    // layout whose top element is not a ConstraintLayout and that also lacks attachCancel reports
    // the missing id rather than a ClassCastException.
    missingId: {
      id = R.id.attachCancel;
      TextView attachCancel = ViewBindings.findChildViewById(rootView, id);
      if (attachCancel == null) {
        break missingId;
      }

      id = R.id.camera;
      ConstraintLayout camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.document;
      ConstraintLayout document = ViewBindings.findChildViewById(rootView, id);
      if (document == null) {
        break missingId;
      }

      id = R.id.iconCamera;
      ImageView iconCamera = ViewBindings.findChildViewById(rootView, id);
      if (iconCamera == null) {
        break missingId;
      }

      id = R.id.iconDocument;
      ImageView iconDocument = ViewBindings.findChildViewById(rootView, id);
      if (iconDocument == null) {
        break missingId;
      }

      id = R.id.iconPhoto;
      ImageView iconPhoto = ViewBindings.findChildViewById(rootView, id);
      if (iconPhoto == null) {
        break missingId;
      }

      id = R.id.photo;
      ConstraintLayout photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // Only reached after all seven lookups returned non-null, which is what lets the
      // constructor's @NonNull parameters hold.
      return new AttachDocumentsMenuBinding((ConstraintLayout) rootView, attachCancel, camera,
          document, iconCamera, iconDocument, iconPhoto, photo);
    }
    // id still holds the last id tried, the one whose lookup failed, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
