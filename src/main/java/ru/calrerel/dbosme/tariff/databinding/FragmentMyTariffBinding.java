/*
 * Holds typed references to the views of the fragment_my_tariff layout: a button, a nested error
 * part, a progress bar, a list and a swipe-refresh container under a RelativeLayout root. Both
 * inflate overloads end in bind, which looks up each child by id and builds the holder only when
 * every one is found. The fields are set once at construction, so a holder always points at the
 * views of the tree it was bound to.
 */
package ru.calrerel.dbosme.tariff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.tariff.R;

public final class FragmentMyTariffBinding implements ViewBinding {
    public final Button chooseAnother;
    /**
     * Wraps the error child in its own binding, which bind creates before it looks up the
     * remaining children.
     */
    public final PartTariffErrorBinding error;
    public final ProgressBar progress;
    public final RecyclerView recyclerView;
    private final RelativeLayout rootView;
    public final SwipeRefreshLayout swipeRefresh;

    private FragmentMyTariffBinding(RelativeLayout rootView, Button chooseAnother, PartTariffErrorBinding error, ProgressBar progress, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.chooseAnother = chooseAnother;
        this.error = error;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * Looks up children in a fixed order and keeps the id of the latest attempt in id, so the
     * exception names the first missing view. For example, if chooseAnother is found but error is
     * not, the message carries the resource name of R.id.error. The root is cast to
     * RelativeLayout, so a root of another type fails with ClassCastException.
     */
    public static FragmentMyTariffBinding bind(View view) {
        int id = R.id.chooseAnother;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.error;
            View errorView = ViewBindings.findChildViewById(view, id);
            if (errorView != null) {
                PartTariffErrorBinding errorBinding = PartTariffErrorBinding.bind(errorView);
                id = R.id.progress;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                if (progressBar != null) {
                    id = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = R.id.swipeRefresh;
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
                        if (swipeRefreshLayout != null) {
                            return new FragmentMyTariffBinding((RelativeLayout) view, button, errorBinding, progressBar, recyclerView, swipeRefreshLayout);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentMyTariffBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentMyTariffBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed with false, so it only supplies layout params. Attaching is done
        // separately below, and a true flag with a null parent throws on addView.
        View inflate = layoutInflater.inflate(R.layout.fragment_my_tariff, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
