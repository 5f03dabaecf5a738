/*
 * Holds typed references to the views of the card settings sheet, looked up once so callers need
 * no repeated id searches. The inflate overloads build R.layout.sheet_card_settings and pass the
 * root to bind, which finds the ten child views by id. If any of them is missing, bind throws a
 * NullPointerException naming the first id it could not find. Callers reach the root through
 * getRoot and the children through the public final fields, which are fixed once constructed.
 */
package ru.calrerel.dbosme.corpcards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.corpcards.R;

public final class SheetCardSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type from View
   * to LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final ImageView cashBackArrow;

  @NonNull
  public final TextView cashBackStatus;

  @NonNull
  public final ConstraintLayout cashbackButton;

  @NonNull
  public final TextView cashbackTitle;

  @NonNull
  public final LinearLayoutCompat closeCardButton;

  @NonNull
  public final View emptyView;

  @NonNull
  public final ImageView imageCashback;

  @NonNull
  public final LinearLayoutCompat pinCodeButton;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * returned a view.
   */
  private SheetCardSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull ImageView cashBackArrow,
      @NonNull TextView cashBackStatus, @NonNull ConstraintLayout cashbackButton,
      @NonNull TextView cashbackTitle, @NonNull LinearLayoutCompat closeCardButton,
      @NonNull View emptyView, @NonNull ImageView imageCashback,
      @NonNull LinearLayoutCompat pinCodeButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cashBackArrow = cashBackArrow;
    this.cashBackStatus = cashBackStatus;
    this.cashbackButton = cashbackButton;
    this.cashbackTitle = cashbackTitle;
    this.closeCardButton = closeCardButton;
    this.emptyView = emptyView;
    this.imageCashback = imageCashback;
    this.pinCodeButton = pinCodeButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static SheetCardSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetCardSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false here, so the parent only supplies layout params to the
    // inflater; attaching, when asked for, is done by the addView step that follows.
    View root = inflater.inflate(R.layout.sheet_card_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be the LinearLayoutCompat root of this layout, because the
   * constructor call casts it; another root type throws ClassCastException after all lookups pass.
   */
  @NonNull
  public static SheetCardSettingsBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it still names the view
    // that was not found.
    int id;
    // Each lookup breaks out of this labeled block on a null result, and reaching the return means
    // all ten views exist. Example: if cashbackTitle is absent, the first four lookups pass, id
    // equals R.id.cashbackTitle at the break, and the exception message carries that resource
    // name.
    missingId: {
      id = R.id.bottomSheet;
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.cashBackArrow;
      ImageView cashBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (cashBackArrow == null) {
        break missingId;
      }

      id = R.id.cashBackStatus;
      TextView cashBackStatus = ViewBindings.findChildViewById(rootView, id);
      if (cashBackStatus == null) {
        break missingId;
      }

      id = R.id.cashbackButton;
      ConstraintLayout cashbackButton = ViewBindings.findChildViewById(rootView, id);
      if (cashbackButton == null) {
        break missingId;
      }

      id = R.id.cashbackTitle;
      TextView cashbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (cashbackTitle == null) {
        break missingId;
      }

      id = R.id.closeCardButton;
      LinearLayoutCompat closeCardButton = ViewBindings.findChildViewById(rootView, id);
      if (closeCardButton == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.imageCashback;
      ImageView imageCashback = ViewBindings.findChildViewById(rootView, id);
      if (imageCashback == null) {
        break missingId;
      }

      id = R.id.pinCodeButton;
      LinearLayoutCompat pinCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SheetCardSettingsBinding((LinearLayoutCompat) rootView, bottomSheet, cashBackArrow,
          cashBackStatus, cashbackButton, cashbackTitle, closeCardButton, emptyView, imageCashback,
          pinCodeButton, title);
    }
    // Reached only after a break; getResourceName turns the numeric id into its full resource name
    // for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
