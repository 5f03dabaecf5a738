/*
 * Binds the invoice list layout without data binding. bind looks up seven children of the given
 * root by id in a fixed order and wraps the two included parts (empty state and error) in their
 * own bindings. It returns an instance holding all seven plus the root, or throws naming the first
 * id it could not find. Both inflate methods inflate the layout and then go through bind, so a
 * missing view fails at the same point either way.
 */
package ru.calrerel.dbosme.invoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import ru.calrerel.dbosme.framework.databinding.PartDocumentsEmptyBinding;
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkStateBinding;
import ru.calrerel.dbosme.invoice.R;

public final class FragmentInvoiceListBinding implements ViewBinding {
    /**
     * The root is kept private and reached through getRoot, which returns it as a
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final AppBarLayout bar;
    public final PartDocumentsEmptyBinding emptyPlace;
    public final PartErrorAndNetworkStateBinding error;
    public final RecyclerView invoiceList;
    public final SwipeRefreshLayout refresh;
    public final ShimmerFrameLayout skeleton;
    public final Toolbar toolbar;

    /**
     * Each lookup happens only after the previous one succeeds. If the root passed in is not a
     * ConstraintLayout, the final cast throws a ClassCastException even when every child is found.
     */
    public static FragmentInvoiceListBinding bind(View view) {
        // id of the view being looked up, reported when it is missing
        int id = R.id.bar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBarLayout != null) {
            id = R.id.emptyPlace;
            View emptyPlaceView = ViewBindings.findChildViewById(view, id);
            if (emptyPlaceView != null) {
                // The included part is bound from the root view found under its include id,
                // producing its own child binding.
                PartDocumentsEmptyBinding partDocumentsEmptyBindingBind = PartDocumentsEmptyBinding.bind(emptyPlaceView);
                id = R.id.error;
                View errorView = ViewBindings.findChildViewById(view, id);
                if (errorView != null) {
                    PartErrorAndNetworkStateBinding partErrorAndNetworkStateBindingBind = PartErrorAndNetworkStateBinding.bind(errorView);
                    id = R.id.invoiceList;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = R.id.refresh;
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
                        if (swipeRefreshLayout != null) {
                            id = R.id.skeleton;
                            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, id);
                            if (shimmerFrameLayout != null) {
                                id = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                                if (toolbar != null) {
                                    return new FragmentInvoiceListBinding((ConstraintLayout) view, appBarLayout, partDocumentsEmptyBindingBind, partErrorAndNetworkStateBindingBind, recyclerView, swipeRefreshLayout, shimmerFrameLayout, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the full resource name of the id held at the moment of failure,
        // which is the first view found missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentInvoiceListBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching, so the caller must add the root to a
        // container itself.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentInvoiceListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflation never attaches directly, so that layout parameters can still be taken from
        // viewGroup. When z is true the root is added afterwards, which requires viewGroup to be
        // non-null.
        View viewInflate = layoutInflater.inflate(R.layout.fragment_invoice_list, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private, so every instance comes from bind after all seven lookups have succeeded, which
     * means no field is null.
     */
    private FragmentInvoiceListBinding(ConstraintLayout constraintLayout, AppBarLayout appBarLayout, PartDocumentsEmptyBinding partDocumentsEmptyBinding, PartErrorAndNetworkStateBinding partErrorAndNetworkStateBinding, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, ShimmerFrameLayout shimmerFrameLayout, Toolbar toolbar) {
        this.rootView = constraintLayout;
        this.bar = appBarLayout;
        this.emptyPlace = partDocumentsEmptyBinding;
        this.error = partErrorAndNetworkStateBinding;
        this.invoiceList = recyclerView;
        this.refresh = swipeRefreshLayout;
        this.skeleton = shimmerFrameLayout;
        this.toolbar = toolbar;
    }
}
