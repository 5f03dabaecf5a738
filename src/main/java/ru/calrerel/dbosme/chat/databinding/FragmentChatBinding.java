/*
 * Gives typed access to the views of the chat fragment layout. inflate creates the view tree and
 * passes it to bind, which can also be called on a tree inflated elsewhere. bind resolves each
 * required child by id in a fixed order and wraps the toolbar overlay and the error state in
 * nested bindings. It throws at the first view it cannot find. The root view doubles as the
 * coordinatorLayout field.
 */
package ru.calrerel.dbosme.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.chat.R;
import ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding;
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkStateBinding;

public final class FragmentChatBinding implements ViewBinding {
  /**
   * Binding of the included toolbar overlay, built from the view that bind finds under R.id.bar.
   */
  @NonNull
  public final LayoutToolbarOverlayBinding bar;

  @NonNull
  public final PartErrorAndNetworkStateBinding chatError;

  /**
   * Same object as rootView, taken from the root rather than found by id.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frameLayoutChat;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  private final CoordinatorLayout rootView;

  private FragmentChatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutToolbarOverlayBinding bar,
      @NonNull PartErrorAndNetworkStateBinding chatError,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout frameLayoutChat,
      @NonNull ConstraintLayout layout, @NonNull FrameLayout progress) {
    this.rootView = rootView;
    this.bar = bar;
    this.chatError = chatError;
    this.coordinatorLayout = coordinatorLayout;
    this.frameLayoutChat = frameLayoutChat;
    this.layout = layout;
    this.progress = progress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation. It is added to parent only when attachToParent is
    // true, and is then bound, so missing views surface here as an exception.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it is only ever given a view that was
      // found.
      LayoutToolbarOverlayBinding binding_bar = LayoutToolbarOverlayBinding.bind(bar);

      id = R.id.chat_error;
      View chatError = ViewBindings.findChildViewById(rootView, id);
      if (chatError == null) {
        break missingId;
      }
      PartErrorAndNetworkStateBinding binding_chatError = PartErrorAndNetworkStateBinding.bind(chatError);

      // If the root is not a CoordinatorLayout, this cast throws ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.frameLayoutChat;
      FrameLayout frameLayoutChat = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutChat == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new FragmentChatBinding((CoordinatorLayout) rootView, binding_bar, binding_chatError,
          coordinatorLayout, frameLayoutChat, layout, progress);
    }
    // id still holds the last id assigned before the break, which is the first required view that
    // was missing. getResourceName makes it readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
