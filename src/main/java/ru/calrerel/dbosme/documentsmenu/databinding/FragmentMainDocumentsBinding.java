/*
 * Binds the views of one fragment layout: a CoordinatorLayout root holding a toolbar overlay, a
 * content layout, a swipe-to-refresh container, a button and five card groups. inflate builds the
 * view tree and hands its root to bind. bind looks up each required child by id, stops at the
 * first one absent and throws an exception naming it, and otherwise stores each found view in a
 * public final field. The toolbar overlay is wrapped in its own binding class, so its inner views
 * are reached through bar. No lookup is repeated after construction, and the fields keep pointing
 * at the views of the tree passed to bind.
 */
package ru.calrerel.dbosme.documentsmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.calrerel.dbosme.documentsmenu.R;
import ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding;

public final class FragmentMainDocumentsBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  /**
   * A nested binding built from the view with id bar, not the raw view; its own bind decides what
   * that view must contain.
   */
  public final LayoutToolbarOverlayBinding bar;

  public final LinearLayoutCompat contentLayout;

  /**
   * The same object as rootView, exposed under the layout root's name; bind gets it by casting the
   * root, not by searching.
   */
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Each of the five groups (drafts, inProgress, invoice, oneS, rejected) has the same four views:
   * a card, a count text, a shimmer skeleton and a title text.
   */
  public final CardView draftsCard;

  public final TextView draftsCount;

  public final ShimmerFrameLayout draftsSkeleton;

  public final TextView draftsTitle;

  public final CardView inProgressCard;

  public final TextView inProgressCount;

  public final ShimmerFrameLayout inProgressSkeleton;

  public final TextView inProgressTitle;

  public final CardView invoiceCard;

  public final TextView invoiceCount;

  public final ShimmerFrameLayout invoiceSkeleton;

  public final TextView invoiceTitle;

  public final Button navigateToPaymentCreateButton;

  public final CardView oneSCard;

  public final TextView oneSCount;

  public final ShimmerFrameLayout oneSSkeleton;

  public final TextView oneSTitle;

  public final CardView rejectedCard;

  public final TextView rejectedCount;

  public final ShimmerFrameLayout rejectedSkeleton;

  public final TextView rejectedTitle;

  public final SwipeRefreshLayout swipeRefresh;

  private FragmentMainDocumentsBinding(CoordinatorLayout rootView,
      LayoutToolbarOverlayBinding bar, LinearLayoutCompat contentLayout,
      CoordinatorLayout coordinatorLayout, CardView draftsCard,
      TextView draftsCount, ShimmerFrameLayout draftsSkeleton, TextView draftsTitle,
      CardView inProgressCard, TextView inProgressCount,
      ShimmerFrameLayout inProgressSkeleton, TextView inProgressTitle,
      CardView invoiceCard, TextView invoiceCount,
      ShimmerFrameLayout invoiceSkeleton, TextView invoiceTitle,
      Button navigateToPaymentCreateButton, CardView oneSCard, TextView oneSCount,
      ShimmerFrameLayout oneSSkeleton, TextView oneSTitle,
      CardView rejectedCard, TextView rejectedCount,
      ShimmerFrameLayout rejectedSkeleton, TextView rejectedTitle,
      SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.bar = bar;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.draftsCard = draftsCard;
    this.draftsCount = draftsCount;
    this.draftsSkeleton = draftsSkeleton;
    this.draftsTitle = draftsTitle;
    this.inProgressCard = inProgressCard;
    this.inProgressCount = inProgressCount;
    this.inProgressSkeleton = inProgressSkeleton;
    this.inProgressTitle = inProgressTitle;
    this.invoiceCard = invoiceCard;
    this.invoiceCount = invoiceCount;
    this.invoiceSkeleton = invoiceSkeleton;
    this.invoiceTitle = invoiceTitle;
    this.navigateToPaymentCreateButton = navigateToPaymentCreateButton;
    this.oneSCard = oneSCard;
    this.oneSCount = oneSCount;
    this.oneSSkeleton = oneSSkeleton;
    this.oneSTitle = oneSTitle;
    this.rejectedCard = rejectedCard;
    this.rejectedCount = rejectedCount;
    this.rejectedSkeleton = rejectedSkeleton;
    this.rejectedTitle = rejectedTitle;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  public static FragmentMainDocumentsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMainDocumentsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root. With true it
    // would return parent, and bind would then search the wrong view; attaching is done by hand
    // below instead.
    View root = inflater.inflate(R.layout.fragment_main_documents, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a CoordinatorLayout that holds every id below. The check order decides
   * which id is reported when several are missing: a tree lacking both draftsCount and
   * swipeRefresh reports draftsCount.
   */
  public static FragmentMainDocumentsBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that just failed,
      // which the code after the block turns into a resource name.
      id = R.id.bar;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself.
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // Any exception from the overlay's own bind propagates from here, before any later id is
      // checked.
      LayoutToolbarOverlayBinding barBinding = LayoutToolbarOverlayBinding.bind(bar);

      id = R.id.contentLayout;
      // The lookup's return type is inferred from the variable. A view with this id but of another
      // class therefore fails with a ClassCastException at this assignment instead of breaking
      // out.
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast only after bar and contentLayout are found, so a missing bar or
      // contentLayout is reported before a non-CoordinatorLayout root throws a ClassCastException
      // here.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.draftsCard;
      CardView draftsCard = ViewBindings.findChildViewById(rootView, id);
      if (draftsCard == null) {
        break missingId;
      }

      id = R.id.draftsCount;
      TextView draftsCount = ViewBindings.findChildViewById(rootView, id);
      if (draftsCount == null) {
        break missingId;
      }

      id = R.id.draftsSkeleton;
      ShimmerFrameLayout draftsSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (draftsSkeleton == null) {
        break missingId;
      }

      id = R.id.draftsTitle;
      TextView draftsTitle = ViewBindings.findChildViewById(rootView, id);
      if (draftsTitle == null) {
        break missingId;
      }

      id = R.id.inProgressCard;
      CardView inProgressCard = ViewBindings.findChildViewById(rootView, id);
      if (inProgressCard == null) {
        break missingId;
      }

      id = R.id.inProgressCount;
      TextView inProgressCount = ViewBindings.findChildViewById(rootView, id);
      if (inProgressCount == null) {
        break missingId;
      }

      id = R.id.inProgressSkeleton;
      ShimmerFrameLayout inProgressSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (inProgressSkeleton == null) {
        break missingId;
      }

      id = R.id.inProgressTitle;
      TextView inProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (inProgressTitle == null) {
        break missingId;
      }

      id = R.id.invoiceCard;
      CardView invoiceCard = ViewBindings.findChildViewById(rootView, id);
      if (invoiceCard == null) {
        break missingId;
      }

      id = R.id.invoiceCount;
      TextView invoiceCount = ViewBindings.findChildViewById(rootView, id);
      if (invoiceCount == null) {
        break missingId;
      }

      id = R.id.invoiceSkeleton;
      ShimmerFrameLayout invoiceSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (invoiceSkeleton == null) {
        break missingId;
      }

      id = R.id.invoiceTitle;
      TextView invoiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (invoiceTitle == null) {
        break missingId;
      }

      id = R.id.navigateToPaymentCreateButton;
      Button navigateToPaymentCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateToPaymentCreateButton == null) {
        break missingId;
      }

      id = R.id.oneSCard;
      CardView oneSCard = ViewBindings.findChildViewById(rootView, id);
      if (oneSCard == null) {
        break missingId;
      }

      id = R.id.oneSCount;
      TextView oneSCount = ViewBindings.findChildViewById(rootView, id);
      if (oneSCount == null) {
        break missingId;
      }

      id = R.id.oneSSkeleton;
      ShimmerFrameLayout oneSSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (oneSSkeleton == null) {
        break missingId;
      }

      id = R.id.oneSTitle;
      TextView oneSTitle = ViewBindings.findChildViewById(rootView, id);
      if (oneSTitle == null) {
        break missingId;
      }

      id = R.id.rejectedCard;
      CardView rejectedCard = ViewBindings.findChildViewById(rootView, id);
      if (rejectedCard == null) {
        break missingId;
      }

      id = R.id.rejectedCount;
      TextView rejectedCount = ViewBindings.findChildViewById(rootView, id);
      if (rejectedCount == null) {
        break missingId;
      }

      id = R.id.rejectedSkeleton;
      ShimmerFrameLayout rejectedSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (rejectedSkeleton == null) {
        break missingId;
      }

      id = R.id.rejectedTitle;
      TextView rejectedTitle = ViewBindings.findChildViewById(rootView, id);
      if (rejectedTitle == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reaching this line means all required ids resolved; the root is cast again and passed both
      // as rootView and as coordinatorLayout.
      return new FragmentMainDocumentsBinding((CoordinatorLayout) rootView, barBinding,
          contentLayout, coordinatorLayout, draftsCard, draftsCount, draftsSkeleton, draftsTitle,
          inProgressCard, inProgressCount, inProgressSkeleton, inProgressTitle, invoiceCard,
          invoiceCount, invoiceSkeleton, invoiceTitle, navigateToPaymentCreateButton, oneSCard,
          oneSCount, oneSSkeleton, oneSTitle, rejectedCard, rejectedCount, rejectedSkeleton,
          rejectedTitle, swipeRefresh);
    }
    // This is reached only through a break, with id naming the first missing view; getResourceName
    // gives the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message ends with that full
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
