/*
 * Binds the part_web layout: a ConstraintLayout root holding an included error view, a WebView
 * page and a progress view. bind checks the children in the order error, page, progress, wrapping
 * error in a PartErrorAndNetworkStateBinding, and throws NullPointerException naming the first
 * missing id. FragmentAuthorizationBinding reuses bind on its web child.
 */
package ru.calrerel.dbosme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.R;
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkStateBinding;

public final class PartWebBinding implements ViewBinding {
  @NonNull
  public final PartErrorAndNetworkStateBinding error;

  @NonNull
  public final WebView page;

  @NonNull
  public final View progress;

  @NonNull
  private final ConstraintLayout rootView;

  private PartWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartErrorAndNetworkStateBinding error, @NonNull WebView page,
      @NonNull View progress) {
    this.rootView = rootView;
    this.error = error;
    this.page = page;
    this.progress = progress;
  }

  @NonNull
  public static PartWebBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.error;
      View  error = ViewBindings.findChildViewById(view, id);
      if (error == null) {
        break missingId;
      }

      // The error child is bound before page and progress are searched, so a defect inside the
      // included error layout surfaces from that nested bind before this method checks the rest.
      PartErrorAndNetworkStateBinding  binding_error = PartErrorAndNetworkStateBinding.bind(error);

      id = R.id.page;
      WebView  page = ViewBindings.findChildViewById(view, id);
      if (page == null) {
        break missingId;
      }

      id = R.id.progress;
      // progress is kept as a plain View, so any view type with this id is accepted.
      View  progress = ViewBindings.findChildViewById(view, id);
      if (progress == null) {
        break missingId;
      }

      return new PartWebBinding((ConstraintLayout) view, binding_error, page, progress);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PartWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.part_web, parent, false);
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
