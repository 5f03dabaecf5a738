/*
 * Holds typed references to the views of the fragment_credit_bid layout, whose root must be a
 * CoordinatorLayout. Callers either pass an already inflated view to bind, or call an inflate
 * overload, which inflates the layout and then delegates to bind. bind resolves each required view
 * by id in a fixed order and throws a NullPointerException naming the first id it cannot find, so
 * any instance that is returned has every field set to a non-null view. The class keeps no state
 * beyond these final references.
 */
package ru.calrerel.dbosme.creditbid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.calrerel.dbosme.creditbid.R;
import ru.calrerel.dbosme.framework.custom.ButtonProgressBarLayout;
import ru.calrerel.dbosme.framework.custom.EditTextWithSuffix;
import ru.calrerel.dbosme.framework.custom.LinearSelector;
import ru.calrerel.dbosme.framework.custom.SpanClickableTextView;

public final class FragmentCreditBidBinding implements ViewBinding {
  /**
   * The inflated layout root returned by getRoot; the public root field refers to this same view
   * object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView bidDescription;

  @NonNull
  public final TextView bidSubtitle;

  @NonNull
  public final TextView bidTermTitle;

  @NonNull
  public final TextView bidTitle;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView creditAbout;

  @NonNull
  public final CollapsingToolbarLayout creditBigCollapsingToolbar;

  @NonNull
  public final TextInputLayout inputSumCredit;

  @NonNull
  public final LinearSelector linearSelector;

  @NonNull
  public final NestedScrollView mainScrollView;

  @NonNull
  public final RecyclerView ofdList;

  @NonNull
  public final TextView ofdListHeader;

  @NonNull
  public final TextInputEditText ofdOther;

  @NonNull
  public final TextInputLayout ofdOtherInput;

  @NonNull
  public final SpanClickableTextView ofdPersonalDataProcessPermissionNote;

  @NonNull
  public final Switch ofdSwitch;

  @NonNull
  public final SpanClickableTextView ofdSwitchText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final ButtonProgressBarLayout sendButtonLayout;

  @NonNull
  public final EditTextWithSuffix sumCredit;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so instances come only from bind, which passes a constructor argument only after
   * finding it as a non-null view.
   */
  private FragmentCreditBidBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView bidDescription, @NonNull TextView bidSubtitle,
      @NonNull TextView bidTermTitle, @NonNull TextView bidTitle, @NonNull Button button,
      @NonNull TextView creditAbout, @NonNull CollapsingToolbarLayout creditBigCollapsingToolbar,
      @NonNull TextInputLayout inputSumCredit, @NonNull LinearSelector linearSelector,
      @NonNull NestedScrollView mainScrollView, @NonNull RecyclerView ofdList,
      @NonNull TextView ofdListHeader, @NonNull TextInputEditText ofdOther,
      @NonNull TextInputLayout ofdOtherInput,
      @NonNull SpanClickableTextView ofdPersonalDataProcessPermissionNote, @NonNull Switch ofdSwitch,
      @NonNull SpanClickableTextView ofdSwitchText, @NonNull ProgressBar progressBar,
      @NonNull CoordinatorLayout root, @NonNull ButtonProgressBarLayout sendButtonLayout,
      @NonNull EditTextWithSuffix sumCredit, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bidDescription = bidDescription;
    this.bidSubtitle = bidSubtitle;
    this.bidTermTitle = bidTermTitle;
    this.bidTitle = bidTitle;
    this.button = button;
    this.creditAbout = creditAbout;
    this.creditBigCollapsingToolbar = creditBigCollapsingToolbar;
    this.inputSumCredit = inputSumCredit;
    this.linearSelector = linearSelector;
    this.mainScrollView = mainScrollView;
    this.ofdList = ofdList;
    this.ofdListHeader = ofdListHeader;
    this.ofdOther = ofdOther;
    this.ofdOtherInput = ofdOtherInput;
    this.ofdPersonalDataProcessPermissionNote = ofdPersonalDataProcessPermissionNote;
    this.ofdSwitch = ofdSwitch;
    this.ofdSwitchText = ofdSwitchText;
    this.progressBar = progressBar;
    this.root = root;
    this.sendButtonLayout = sendButtonLayout;
    this.sumCredit = sumCredit;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same CoordinatorLayout that was passed to bind, with its type narrowed from View.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Expects rootView to be the top view of fragment_credit_bid. The labeled block lets every
   * failed lookup jump to one shared error path while id still holds the id that failed; only a
   * complete set of lookups reaches the constructor call.
   */
  @NonNull
  public static FragmentCreditBidBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.bidDescription;
      // findChildViewById returns null when no view with this id exists under rootView, which
      // triggers the break below; the same pattern repeats for every following lookup.
      TextView bidDescription = ViewBindings.findChildViewById(rootView, id);
      if (bidDescription == null) {
        break missingId;
      }

      id = R.id.bidSubtitle;
      TextView bidSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bidSubtitle == null) {
        break missingId;
      }

      id = R.id.bidTermTitle;
      TextView bidTermTitle = ViewBindings.findChildViewById(rootView, id);
      if (bidTermTitle == null) {
        break missingId;
      }

      id = R.id.bidTitle;
      TextView bidTitle = ViewBindings.findChildViewById(rootView, id);
      if (bidTitle == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.creditAbout;
      TextView creditAbout = ViewBindings.findChildViewById(rootView, id);
      if (creditAbout == null) {
        break missingId;
      }

      id = R.id.creditBigCollapsingToolbar;
      CollapsingToolbarLayout creditBigCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (creditBigCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.inputSumCredit;
      TextInputLayout inputSumCredit = ViewBindings.findChildViewById(rootView, id);
      if (inputSumCredit == null) {
        break missingId;
      }

      id = R.id.linearSelector;
      LinearSelector linearSelector = ViewBindings.findChildViewById(rootView, id);
      if (linearSelector == null) {
        break missingId;
      }

      id = R.id.mainScrollView;
      NestedScrollView mainScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mainScrollView == null) {
        break missingId;
      }

      id = R.id.ofdList;
      RecyclerView ofdList = ViewBindings.findChildViewById(rootView, id);
      if (ofdList == null) {
        break missingId;
      }

      id = R.id.ofdListHeader;
      TextView ofdListHeader = ViewBindings.findChildViewById(rootView, id);
      if (ofdListHeader == null) {
        break missingId;
      }

      id = R.id.ofdOther;
      TextInputEditText ofdOther = ViewBindings.findChildViewById(rootView, id);
      if (ofdOther == null) {
        break missingId;
      }

      id = R.id.ofdOtherInput;
      TextInputLayout ofdOtherInput = ViewBindings.findChildViewById(rootView, id);
      if (ofdOtherInput == null) {
        break missingId;
      }

      id = R.id.ofdPersonalDataProcessPermissionNote;
      SpanClickableTextView ofdPersonalDataProcessPermissionNote = ViewBindings.findChildViewById(rootView, id);
      if (ofdPersonalDataProcessPermissionNote == null) {
        break missingId;
      }

      id = R.id.ofdSwitch;
      Switch ofdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ofdSwitch == null) {
        break missingId;
      }

      id = R.id.ofdSwitchText;
      SpanClickableTextView ofdSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (ofdSwitchText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast from rootView rather than looked up. If rootView is not a
      // CoordinatorLayout this throws ClassCastException, but only after all lookups above have
      // succeeded, since an earlier miss breaks out first and ends in the NullPointerException
      // instead.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.sendButtonLayout;
      ButtonProgressBarLayout sendButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendButtonLayout == null) {
        break missingId;
      }

      id = R.id.sumCredit;
      EditTextWithSuffix sumCredit = ViewBindings.findChildViewById(rootView, id);
      if (sumCredit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; rootView is passed twice, once as the
      // private root and once as the public root field.
      return new FragmentCreditBidBinding((CoordinatorLayout) rootView, bidDescription, bidSubtitle,
          bidTermTitle, bidTitle, button, creditAbout, creditBigCollapsingToolbar, inputSumCredit,
          linearSelector, mainScrollView, ofdList, ofdListHeader, ofdOther, ofdOtherInput,
          ofdPersonalDataProcessPermissionNote, ofdSwitch, ofdSwitchText, progressBar, root,
          sendButtonLayout, sumCredit, toolbar);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, for example
    // ending in id/toolbar when the toolbar lookup failed, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout parameters and is not
   * attached to any view group.
   */
  @NonNull
  public static FragmentCreditBidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreditBidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the inflater returns the layout root itself
    // rather than parent, which bind needs; a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_credit_bid, parent, false);
    // With attachToParent true, parent must be non-null; a null parent makes the addView call
    // throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach; lookups search only below the inflated root, so
    // attaching does not change which views are found.
    return bind(root);
  }
}
