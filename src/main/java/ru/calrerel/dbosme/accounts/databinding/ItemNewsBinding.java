/*
 * Wraps R.layout.item_news, a CardView-rooted item holding an icon, a title, a message and a
 * details button. The inflate overloads inflate the layout and pass its root to bind. bind
 * resolves the four children in order, or throws a NullPointerException naming the first missing
 * id.
 */
package ru.calrerel.dbosme.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.accounts.R;

public final class ItemNewsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnNewsDetails;

  @NonNull
  public final ImageView newsIcon;

  @NonNull
  public final TextView newsMessage;

  @NonNull
  public final TextView newsTitle;

  /**
   * Private; bind is the only caller and passes every view already checked for null.
   */
  private ItemNewsBinding(@NonNull CardView rootView, @NonNull Button btnNewsDetails,
      @NonNull ImageView newsIcon, @NonNull TextView newsMessage, @NonNull TextView newsTitle) {
    this.rootView = rootView;
    this.btnNewsDetails = btnNewsDetails;
    this.newsIcon = newsIcon;
    this.newsMessage = newsMessage;
    this.newsTitle = newsTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent lets the inflater build its layout parameters without attaching the view
    // yet.
    View root = inflater.inflate(R.layout.item_news, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.btnNewsDetails;
      Button btnNewsDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnNewsDetails == null) {
        break missingId;
      }

      id = R.id.newsIcon;
      ImageView newsIcon = ViewBindings.findChildViewById(rootView, id);
      if (newsIcon == null) {
        break missingId;
      }

      id = R.id.newsMessage;
      TextView newsMessage = ViewBindings.findChildViewById(rootView, id);
      if (newsMessage == null) {
        break missingId;
      }

      id = R.id.newsTitle;
      TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      // The root passed to bind must be a CardView, or this cast throws ClassCastException.
      return new ItemNewsBinding((CardView) rootView, btnNewsDetails, newsIcon, newsMessage,
          newsTitle);
    }
    // id is the one whose lookup failed, for example newsIcon when the icon is absent, even if the
    // title is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
