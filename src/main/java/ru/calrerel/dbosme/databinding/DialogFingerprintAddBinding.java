/*
 * Binds the dialog_fingerprint_add layout, a ConstraintLayout root with one ImageView and one
 * TextView child, to typed fields. inflate creates the root detached and optionally adds it to a
 * parent. bind then finds imageView32 and textView121, throwing NullPointerException naming the
 * resource if either is missing.
 */
package ru.calrerel.dbosme.databinding;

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

import ru.calrerel.dbosme.R;

public final class DialogFingerprintAddBinding implements ViewBinding {
  @NonNull
  public final ImageView imageView32;

  @NonNull
  public final TextView textView121;

  @NonNull
  private final ConstraintLayout rootView;

  private DialogFingerprintAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView32, @NonNull TextView textView121) {
    this.rootView = rootView;
    this.imageView32 = imageView32;
    this.textView121 = textView121;
  }

  @NonNull
  public static DialogFingerprintAddBinding bind(@NonNull View view) {
    int id;
    // The image is looked up first; if both children are absent the message names imageView32,
    // since the block is left at the first failure.
    missingId: {
      id = R.id.imageView32;
      ImageView imageView32 = ViewBindings.findChildViewById(view, id);
      if (imageView32 == null) {
        break missingId;
      }

      id = R.id.textView121;
      TextView textView121 = ViewBindings.findChildViewById(view, id);
      if (textView121 == null) {
        break missingId;
      }

      return new DialogFingerprintAddBinding((ConstraintLayout) view, imageView32, textView121);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogFingerprintAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFingerprintAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so bind always sees this layout's root; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_fingerprint_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
