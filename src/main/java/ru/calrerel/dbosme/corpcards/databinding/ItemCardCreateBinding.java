/*
 * View binding for item_card_create, whose root is a CardView holding five Guideline children.
 * inflate creates the view tree and hands it to bind. bind looks up each guideline by id and fails
 * with a NullPointerException that names the first id it cannot find. Both the public root field
 * and getRoot() refer to the same CardView.
 */
package ru.calrerel.dbosme.corpcards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.corpcards.R;

public final class ItemCardCreateBinding implements ViewBinding {

  public final Guideline firstGuideLine;

  public final Guideline fourthGuideLine;

  public final Guideline horizontalGuideLine;

  /**
   * This is the same object as rootView; it is exposed as a field, while getRoot() returns the
   * private copy.
   */
  public final CardView root;

  public final Guideline secondGuideLine;

  private final CardView rootView;

  public final Guideline thirdGuideLine;

  private ItemCardCreateBinding(CardView rootView, Guideline firstGuideLine,
      Guideline fourthGuideLine, Guideline horizontalGuideLine,
      CardView root, Guideline secondGuideLine,
      Guideline thirdGuideLine) {
    this.rootView = rootView;
    this.firstGuideLine = firstGuideLine;
    this.fourthGuideLine = fourthGuideLine;
    this.horizontalGuideLine = horizontalGuideLine;
    this.root = root;
    this.secondGuideLine = secondGuideLine;
    this.thirdGuideLine = thirdGuideLine;
  }

  public static ItemCardCreateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCardCreateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so parent must be non-null
    // when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.item_card_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCardCreateBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before checking the result, so a break leaves id on the missing
    // view. For example, if horizontalGuideLine is absent, the message names
    // R.id.horizontalGuideLine.
    missingId: {
      id = R.id.firstGuideLine;
      Guideline firstGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideLine == null) {
        break missingId;
      }
      id = R.id.fourthGuideLine;
      Guideline fourthGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (fourthGuideLine == null) {
        break missingId;
      }
      id = R.id.horizontalGuideLine;
      Guideline horizontalGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideLine == null) {
        break missingId;
      }
      // This cast requires the root to be a CardView; any other root type throws
      // ClassCastException here.
      CardView root = (CardView) rootView;

      id = R.id.secondGuideLine;
      Guideline secondGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (secondGuideLine == null) {
        break missingId;
      }
      id = R.id.thirdGuideLine;
      Guideline thirdGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (thirdGuideLine == null) {
        break missingId;
      }

      return new ItemCardCreateBinding((CardView) rootView, firstGuideLine, fourthGuideLine,
          horizontalGuideLine, root, secondGuideLine, thirdGuideLine);
    }
    // getResourceName returns the full package:type/entry name, which makes the error message
    // self-describing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
