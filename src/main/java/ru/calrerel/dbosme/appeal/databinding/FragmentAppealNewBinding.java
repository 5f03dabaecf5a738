/*
 * Binds a FrameLayout-rooted layout that holds a shimmer placeholder, a title, a RecyclerView for
 * appeals and an included error part, exposing each as a typed field. The included error view is
 * found by id and then wrapped by PartErrorAndNetworkStateBinding.bind, so callers reach it
 * through the error field as a binding rather than as a plain View. bind stops at the first absent
 * id with a NullPointerException naming it.
 */
package ru.calrerel.dbosme.appeal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.calrerel.dbosme.appeal.R;
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkStateBinding;

public final class FragmentAppealNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout appealShimmer;

  @NonNull
  public final TextView appealTitle;

  @NonNull
  public final RecyclerView appealsList;

  /**
   * Typed as the nested binding built from the view that bind found under the error id, not as a
   * View.
   */
  @NonNull
  public final PartErrorAndNetworkStateBinding error;

  @NonNull
  public final FrameLayout root;

  private FragmentAppealNewBinding(@NonNull FrameLayout rootView,
      @NonNull ShimmerFrameLayout appealShimmer, @NonNull TextView appealTitle,
      @NonNull RecyclerView appealsList, @NonNull PartErrorAndNetworkStateBinding error,
      @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.appealShimmer = appealShimmer;
    this.appealTitle = appealTitle;
    this.appealsList = appealsList;
    this.error = error;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppealNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppealNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_appeal_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppealNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.appealShimmer;
      ShimmerFrameLayout appealShimmer = ViewBindings.findChildViewById(rootView, id);
      if (appealShimmer == null) {
        break missingId;
      }

      id = R.id.appealTitle;
      TextView appealTitle = ViewBindings.findChildViewById(rootView, id);
      if (appealTitle == null) {
        break missingId;
      }

      id = R.id.appealsList;
      RecyclerView appealsList = ViewBindings.findChildViewById(rootView, id);
      if (appealsList == null) {
        break missingId;
      }

      id = R.id.error;
      // The include is fetched as a plain View and checked for null before the nested bind. Any
      // exception the nested bind throws propagates out of this method unchanged, not through the
      // missing-id path below.
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      PartErrorAndNetworkStateBinding binding_error = PartErrorAndNetworkStateBinding.bind(error);

      // The same root is used for both the private rootView and the public root field. This cast
      // runs after every lookup, so missing children are reported before a wrong root type.
      FrameLayout root = (FrameLayout) rootView;

      return new FragmentAppealNewBinding((FrameLayout) rootView, appealShimmer, appealTitle,
          appealsList, binding_error, root);
    }
    // id still holds the last id assigned, the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
