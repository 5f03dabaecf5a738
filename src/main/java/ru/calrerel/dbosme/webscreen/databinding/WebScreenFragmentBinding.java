/*
 * Gives typed access to the views of the web screen layout. Both inflate overloads end in bind,
 * which looks up each required child by id and wraps the included error and toolbar layouts in
 * their own bindings. The first missing child stops binding with a NullPointerException naming
 * that id. The root view is returned by getRoot and also serves as rootWebLayout.
 */
package ru.calrerel.dbosme.webscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding;
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkStateBinding;
import ru.calrerel.dbosme.webscreen.R;

public final class WebScreenFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PartErrorAndNetworkStateBinding error;

  @NonNull
  public final View progress;

  @NonNull
  public final ConstraintLayout rootWebLayout;

  @NonNull
  public final LayoutToolbarOverlayBinding toolbarLayout;

  @NonNull
  public final WebView web;

  private WebScreenFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartErrorAndNetworkStateBinding error, @NonNull View progress,
      @NonNull ConstraintLayout rootWebLayout, @NonNull LayoutToolbarOverlayBinding toolbarLayout,
      @NonNull WebView web) {
    this.rootView = rootView;
    this.error = error;
    this.progress = progress;
    this.rootWebLayout = rootWebLayout;
    this.toolbarLayout = toolbarLayout;
    this.web = web;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebScreenFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebScreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; when attachToParent is true the root is added by hand,
    // so parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.web_screen_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebScreenFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check, so a break out of this block leaves id
    // holding the first missing view, which the message below resolves.
    missingId: {
      id = R.id.error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      PartErrorAndNetworkStateBinding binding_error = PartErrorAndNetworkStateBinding.bind(error);

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // rootWebLayout is the root itself rather than a looked-up child, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout rootWebLayout = (ConstraintLayout) rootView;

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarOverlayBinding binding_toolbarLayout = LayoutToolbarOverlayBinding.bind(toolbarLayout);

      id = R.id.web;
      // The cast runs before the null check; casting null is allowed, so a missing view still
      // reaches the break.
      WebView web = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      return new WebScreenFragmentBinding((ConstraintLayout) rootView, binding_error, progress,
          rootWebLayout, binding_toolbarLayout, web);
    }
    // getResourceName gives the full "package:type/name" form of the id, which is clearer in the
    // message than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
