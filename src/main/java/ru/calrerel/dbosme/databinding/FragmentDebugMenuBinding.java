/*
 * Binds the fragment_debug_menu layout, a ScrollView root with one required LinearLayout child,
 * debugMenuRootLayout. inflate creates the root without attaching it, optionally adds it to the
 * parent, and passes it to bind. bind throws NullPointerException naming the resource if that
 * child is absent.
 */
package ru.calrerel.dbosme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.R;

public final class FragmentDebugMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout debugMenuRootLayout;

  @NonNull
  private final ScrollView rootView;

  private FragmentDebugMenuBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout debugMenuRootLayout) {
    this.rootView = rootView;
    this.debugMenuRootLayout = debugMenuRootLayout;
  }

  @NonNull
  public static FragmentDebugMenuBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.debugMenuRootLayout;
      LinearLayout debugMenuRootLayout = ViewBindings.findChildViewById(view, id);
      if (debugMenuRootLayout == null) {
        break missingId;
      }

      // The root is cast to ScrollView; a view of another type passed to bind fails here with
      // ClassCastException after the child lookup succeeded.
      return new FragmentDebugMenuBinding((ScrollView) view, debugMenuRootLayout);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentDebugMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually after inflation so bind receives the layout's own root;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_debug_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }
}
