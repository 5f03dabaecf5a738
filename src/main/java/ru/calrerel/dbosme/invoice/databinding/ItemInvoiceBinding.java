/*
 * Holds direct references to the views of the item_invoice layout, whose root is a CardView. Both
 * inflate overloads build the view tree and pass it to bind. bind looks up each required child by
 * id and fails with a NullPointerException naming the first one it cannot find. The returned
 * object exposes the views as final fields, so callers never search the tree again.
 */
package ru.calrerel.dbosme.invoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.invoice.R;
import ru.calrerel.dbosme.invoice.presentation.common.StrikeTextView;

public final class ItemInvoiceBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also exposed through the public map field.
   */
  private final CardView rootView;

  public final Button btnDetails;

  public final ImageView btnRejected;

  public final TextView currentSum;

  public final TextView dataInvoice;

  public final TextView deadline;

  public final LinearLayout headerLayout;

  public final ImageView icon;

  public final TextView invoiceDescription;

  /**
   * Not a child of the root but the root CardView itself, so map and getRoot() are the same
   * object.
   */
  public final CardView map;

  public final StrikeTextView originSum;

  public final TextView provider;

  public final TextView statusInvoice;

  public final TextView typeName;

  private ItemInvoiceBinding(CardView rootView, Button btnDetails,
      ImageView btnRejected, TextView currentSum, TextView dataInvoice,
      TextView deadline, LinearLayout headerLayout, ImageView icon,
      TextView invoiceDescription, CardView map, StrikeTextView originSum,
      TextView provider, TextView statusInvoice, TextView typeName) {
    this.rootView = rootView;
    this.btnDetails = btnDetails;
    this.btnRejected = btnRejected;
    this.currentSum = currentSum;
    this.dataInvoice = dataInvoice;
    this.deadline = deadline;
    this.headerLayout = headerLayout;
    this.icon = icon;
    this.invoiceDescription = invoiceDescription;
    this.map = map;
    this.originSum = originSum;
    this.provider = provider;
    this.statusInvoice = statusInvoice;
    this.typeName = typeName;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent and is attached nowhere; the
   * caller must add it to a parent later.
   */
  public static ItemInvoiceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemInvoiceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the parent build the root's
    // layout params, while the flag decides attachment separately. When attachToParent is true the
    // parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first missing view, so when several views are
   * absent only the first is named. A root that is not a CardView fails the casts with a
   * ClassCastException instead.
   */
  public static ItemInvoiceBinding bind(View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    // A break leaves this labelled block, skipping the return and falling through to the error
    // code with id still set to the failed lookup.
    missingId: {
      id = R.id.btnDetails;
      Button btnDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnDetails == null) {
        break missingId;
      }

      id = R.id.btnRejected;
      ImageView btnRejected = ViewBindings.findChildViewById(rootView, id);
      if (btnRejected == null) {
        break missingId;
      }

      id = R.id.currentSum;
      TextView currentSum = ViewBindings.findChildViewById(rootView, id);
      if (currentSum == null) {
        break missingId;
      }

      id = R.id.dataInvoice;
      TextView dataInvoice = ViewBindings.findChildViewById(rootView, id);
      if (dataInvoice == null) {
        break missingId;
      }

      id = R.id.deadline;
      TextView deadline = ViewBindings.findChildViewById(rootView, id);
      if (deadline == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.invoiceDescription;
      TextView invoiceDescription = ViewBindings.findChildViewById(rootView, id);
      if (invoiceDescription == null) {
        break missingId;
      }

      // The root itself serves as map, so this cast and the one passed to the constructor give the
      // same object.
      CardView map = (CardView) rootView;

      id = R.id.originSum;
      StrikeTextView originSum = ViewBindings.findChildViewById(rootView, id);
      if (originSum == null) {
        break missingId;
      }

      id = R.id.provider;
      TextView provider = ViewBindings.findChildViewById(rootView, id);
      if (provider == null) {
        break missingId;
      }

      id = R.id.statusInvoice;
      TextView statusInvoice = ViewBindings.findChildViewById(rootView, id);
      if (statusInvoice == null) {
        break missingId;
      }

      id = R.id.typeName;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      return new ItemInvoiceBinding((CardView) rootView, btnDetails, btnRejected, currentSum,
          dataInvoice, deadline, headerLayout, icon, invoiceDescription, map, originSum, provider,
          statusInvoice, typeName);
    }
    // id still holds the id whose lookup returned null, because break skips every later
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
