/*
 * Binds a FrameLayout-rooted layout for a list of sent appeals: a RecyclerView, a shimmer
 * placeholder, a SwipeRefreshLayout and two included parts for the empty and error states. bind
 * finds each child by id in declaration order, wraps the two includes in their own binding
 * classes, and throws a NullPointerException naming the first absent id. Callers use inflate to
 * build the tree, or bind to wrap one that already exists.
 */
package ru.calrerel.dbosme.appeal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.calrerel.dbosme.appeal.R;
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkStateBinding;

public final class FragmentAppealSentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView appealSentList;

  @NonNull
  public final ShimmerFrameLayout appealSentShimmer;

  /**
   * empty and error are nested bindings over the included views, so their inner views are reached
   * through the fields of these nested objects rather than by another lookup.
   */
  @NonNull
  public final PartAppealSentEmptyBinding empty;

  @NonNull
  public final PartErrorAndNetworkStateBinding error;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentAppealSentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView appealSentList, @NonNull ShimmerFrameLayout appealSentShimmer,
      @NonNull PartAppealSentEmptyBinding empty, @NonNull PartErrorAndNetworkStateBinding error,
      @NonNull FrameLayout root, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.appealSentList = appealSentList;
    this.appealSentShimmer = appealSentShimmer;
    this.empty = empty;
    this.error = error;
    this.root = root;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppealSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppealSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_appeal_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppealSentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.appealSentList;
      RecyclerView appealSentList = ViewBindings.findChildViewById(rootView, id);
      if (appealSentList == null) {
        break missingId;
      }

      id = R.id.appealSentShimmer;
      ShimmerFrameLayout appealSentShimmer = ViewBindings.findChildViewById(rootView, id);
      if (appealSentShimmer == null) {
        break missingId;
      }

      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // The empty part is wrapped before the error lookup runs, so if both parts are broken, the
      // problem in the empty part is the one reported; any exception from the nested bind leaves
      // this method unchanged.
      PartAppealSentEmptyBinding binding_empty = PartAppealSentEmptyBinding.bind(empty);

      id = R.id.error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      PartErrorAndNetworkStateBinding binding_error = PartErrorAndNetworkStateBinding.bind(error);

      // The root is cast before the swipeRefresh lookup, so a root of the wrong type raises
      // ClassCastException even when swipeRefresh is also missing.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root and rootView passed here are the same FrameLayout.
      return new FragmentAppealSentBinding((FrameLayout) rootView, appealSentList,
          appealSentShimmer, binding_empty, binding_error, root, swipeRefresh);
    }
    // Example: with every view but swipeRefresh present, id was last set to the swipeRefresh id,
    // and the message ends with its name in package:id/swipeRefresh form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
