/*
 * Holds the thirteen views of the part_empty_open_accounts layout. These are two guidelines, a
 * title, three description lines each with a dot image, the ConstraintLayout grouping them, a link
 * text, an open-account button and the root ConstraintLayout. Static inflate overloads default the
 * component to null, and the parent too where none is given. They finish in
 * ViewDataBinding.inflateInternal with this layout's id. The bind overloads finish in
 * ViewDataBinding.bind with the same id and cast the result. A concrete subclass maps the inflated
 * views and passes them into the constructor once. The fields are final, so callers reach the
 * views directly but cannot swap them.
 */
package ru.calrerel.dbosme.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import ru.calrerel.dbosme.framework.R;

public abstract class PartEmptyOpenAccountsBinding extends ViewDataBinding {
  @NonNull
  public final Guideline contentEnd;

  @NonNull
  public final Guideline contentStart;

  @NonNull
  public final TextView description1;

  @NonNull
  public final TextView description2;

  @NonNull
  public final TextView description3;

  @NonNull
  public final ConstraintLayout descriptionList;

  @NonNull
  public final ImageView dot1;

  @NonNull
  public final ImageView dot2;

  @NonNull
  public final ImageView dot3;

  @NonNull
  public final TextView link;

  @NonNull
  public final Button openAccount;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow the alphabetical order of the fields, contentEnd first and title last. They
   * do not follow the order the views appear in the layout, so a subclass must pass each view in
   * its named slot.
   */
  public PartEmptyOpenAccountsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline contentEnd, Guideline contentStart, TextView description1,
      TextView description2, TextView description3, ConstraintLayout descriptionList,
      ImageView dot1, ImageView dot2, ImageView dot3, TextView link, Button openAccount,
      ConstraintLayout rootLayout, TextView title) {
    // Local field count goes to ViewDataBinding before the views are assigned. Every view field is
    // set exactly once below.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentEnd = contentEnd;
    this.contentStart = contentStart;
    this.description1 = description1;
    this.description2 = description2;
    this.description3 = description3;
    this.descriptionList = descriptionList;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.link = link;
    this.openAccount = openAccount;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  @NonNull
  public static PartEmptyOpenAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Resolves to the four-argument overload with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static PartEmptyOpenAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // No parent is given, so the inflated root is not attached anywhere, and its layout parameters
    // come from no parent.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PartEmptyOpenAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.part_empty_open_accounts, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PartEmptyOpenAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null root and attachToRoot false.
    return ViewDataBinding.<PartEmptyOpenAccountsBinding>inflateInternal(inflater, R.layout.part_empty_open_accounts, null, false, component);
  }

  public static PartEmptyOpenAccountsBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PartEmptyOpenAccountsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to be a root inflated from part_empty_open_accounts.
    return (PartEmptyOpenAccountsBinding)bind(component, view, R.layout.part_empty_open_accounts);
  }
}
