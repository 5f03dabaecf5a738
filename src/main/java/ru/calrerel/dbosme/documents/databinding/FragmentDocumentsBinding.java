/*
 * Gives typed access to the views of the fragment_documents layout, resolving them once from an
 * inflated root so callers avoid repeated id lookups. The inflate overloads build the view tree
 * and hand its root to bind. bind looks up each required child in a fixed order and wraps the
 * empty and error sub-trees in their own bindings. It then either returns a fully populated
 * instance or throws a NullPointerException naming the first view it could not find. The root
 * itself is exposed twice, as getRoot() and as rootLayout, and both point to the same LinearLayout
 * object.
 */
package ru.calrerel.dbosme.documents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.calrerel.dbosme.documents.R;
import ru.calrerel.dbosme.framework.custom.DoubleTextView;
import ru.calrerel.dbosme.framework.databinding.PartDocumentsEmptyBinding;
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkStateBinding;

public final class FragmentDocumentsBinding implements ViewBinding {

    /**
     * Returned by getRoot(); bind passes the same object that it also stores in rootLayout.
     */
    private final LinearLayout rootView;

    public final LinearLayout bottomLayout;

    public final Button buttonCreatePayment;

    public final Button buttonSendDocs;

    public final ComposeView composeToolbar;

    public final RecyclerView docList;

    /**
     * A nested binding over the view with id empty, not the raw view, so its own children are
     * reached through it.
     */
    public final PartDocumentsEmptyBinding empty;

    /**
     * A nested binding over the view with id error, built the same way as empty.
     */
    public final PartErrorAndNetworkStateBinding error;

    public final LinearLayout labels;

    public final LinearLayout layoutActions;

    /**
     * Not found by id: bind casts the root passed to it, so a root that is not a LinearLayout
     * fails with ClassCastException rather than the missing-view exception.
     */
    public final LinearLayout rootLayout;

    public final TextView sendButtonCount;

    public final DoubleTextView sendButtonSum;

    public final ShimmerFrameLayout statementShimmer;

    public final SwipeRefreshLayout swipeRefresh;

    public final TextView textCancel;

    public final TextView textDeleteSelected;

    public final TextView textSelectAll;

    /**
     * Private, so bind is the only way to create an instance; every field is therefore non-null
     * once construction succeeds.
     */
    private FragmentDocumentsBinding(LinearLayout rootView, LinearLayout bottomLayout,
            Button buttonCreatePayment, Button buttonSendDocs, ComposeView composeToolbar,
            RecyclerView docList, PartDocumentsEmptyBinding empty, PartErrorAndNetworkStateBinding error,
            LinearLayout labels, LinearLayout layoutActions, LinearLayout rootLayout,
            TextView sendButtonCount, DoubleTextView sendButtonSum, ShimmerFrameLayout statementShimmer,
            SwipeRefreshLayout swipeRefresh, TextView textCancel, TextView textDeleteSelected,
            TextView textSelectAll) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.buttonCreatePayment = buttonCreatePayment;
        this.buttonSendDocs = buttonSendDocs;
        this.composeToolbar = composeToolbar;
        this.docList = docList;
        this.empty = empty;
        this.error = error;
        this.labels = labels;
        this.layoutActions = layoutActions;
        this.rootLayout = rootLayout;
        this.sendButtonCount = sendButtonCount;
        this.sendButtonSum = sendButtonSum;
        this.statementShimmer = statementShimmer;
        this.swipeRefresh = swipeRefresh;
        this.textCancel = textCancel;
        this.textDeleteSelected = textDeleteSelected;
        this.textSelectAll = textSelectAll;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentDocumentsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The root is inflated with attach set to false even when attaching is requested. Passing
        // parent still lets the inflater apply the root's layout_* attributes, and the view is
        // then added by hand below. When attachToParent is true, parent must be non-null or
        // addView throws.
        var root = inflater.inflate(R.layout.fragment_documents, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so when binding fails the view stays attached to parent.
        return bind(root);
    }

    public static FragmentDocumentsBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's layout_* attributes are dropped until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    public static FragmentDocumentsBinding bind(View rootView) {
        // Each assignment comes right before its lookup and the nesting stops at the first null,
        // so after the chain id names the view that failed.
        int id;
        // id holds the last looked-up view id so a missing view can be reported
        id = R.id.bottomLayout;
        // findChildViewById searches the descendants of rootView by id; the cast assumes the
        // layout declares that view with the matching class.
        var bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (bottomLayout != null) {
            id = R.id.buttonCreatePayment;
            var buttonCreatePayment = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonCreatePayment != null) {
                id = R.id.buttonSendDocs;
                var buttonSendDocs = (Button) ViewBindings.findChildViewById(rootView, id);
                if (buttonSendDocs != null) {
                    id = R.id.composeToolbar;
                    var composeToolbar = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                    if (composeToolbar != null) {
                        id = R.id.docList;
                        var docList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (docList != null) {
                            id = R.id.empty;
                            // Kept as a plain View because only the nested binding is stored; it
                            // is wrapped immediately, before any later id is checked.
                            View empty = ViewBindings.findChildViewById(rootView, id);
                            if (empty != null) {
                                var partDocumentsEmptyBinding = PartDocumentsEmptyBinding.bind(empty);
                                id = R.id.error;
                                View error = ViewBindings.findChildViewById(rootView, id);
                                if (error != null) {
                                    var partErrorAndNetworkStateBinding = PartErrorAndNetworkStateBinding.bind(error);
                                    id = R.id.labels;
                                    var labels = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (labels != null) {
                                        id = R.id.layoutActions;
                                        var layoutActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (layoutActions != null) {
                                            // rootLayout needs no null check because it is the
                                            // root itself; id is not updated here, so it still
                                            // names layoutActions.
                                            var rootLayout = (LinearLayout) rootView;
                                            id = R.id.sendButtonCount;
                                            var sendButtonCount = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (sendButtonCount != null) {
                                                id = R.id.sendButtonSum;
                                                var sendButtonSum = (DoubleTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (sendButtonSum != null) {
                                                    id = R.id.statementShimmer;
                                                    var statementShimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (statementShimmer != null) {
                                                        id = R.id.swipeRefresh;
                                                        var swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (swipeRefresh != null) {
                                                            id = R.id.textCancel;
                                                            var textCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (textCancel != null) {
                                                                id = R.id.textDeleteSelected;
                                                                var textDeleteSelected = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (textDeleteSelected != null) {
                                                                    id = R.id.textSelectAll;
                                                                    var textSelectAll = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (textSelectAll != null) {
                                                                        // Reached only when every lookup above returned
                                                                        // non-null; rootLayout fills both the rootView and
                                                                        // the rootLayout parameters.
                                                                        return new FragmentDocumentsBinding(
                                                                                rootLayout,
                                                                                bottomLayout,
                                                                                buttonCreatePayment,
                                                                                buttonSendDocs,
                                                                                composeToolbar,
                                                                                docList,
                                                                                partDocumentsEmptyBinding,
                                                                                partErrorAndNetworkStateBinding,
                                                                                labels,
                                                                                layoutActions, rootLayout,
                                                                                sendButtonCount,
                                                                                sendButtonSum,
                                                                                statementShimmer,
                                                                                swipeRefresh,
                                                                                textCancel,
                                                                                textDeleteSelected,
                                                                                textSelectAll);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the layout lacks docList, the chain stops with id equal to R.id.docList, and
        // getResourceName turns it into the full resource name used in the message.
        var missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException signals a missing view here, so callers that catch only
        // ClassCastException or Resources exceptions will not see it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
