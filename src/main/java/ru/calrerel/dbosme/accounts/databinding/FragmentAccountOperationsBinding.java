/*
 * Binds the fragment_account_operations layout, whose root is itself a SwipeRefreshLayout around a
 * header, search controls, a filter, an operations list with a shimmer skeleton, and empty and
 * error states. bind looks up twelve children in order and binds the included error and skeleton
 * layouts through their own binding classes. It then reuses the root as the swipe-refresh view.
 * Unlike FragmentAccountBinding, this binding has no app bar, toolbar, account details or
 * full-screen error part. The inflate methods build the tree and pass it to bind.
 */
package ru.calrerel.dbosme.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputLayout;

import ru.calrerel.dbosme.accounts.R;
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkOperationsStateBinding;

public final class FragmentAccountOperationsBinding implements ViewBinding {
    
    /**
     * Kept as a plain View, so only generic View operations apply to it without a cast.
     */
    public final View empty;
    
    /**
     * An included layout, exposed as its own binding so its inner views are reached through this
     * object.
     */
    public final PartErrorAndNetworkOperationsStateBinding errorAction;
    
    public final TextView filter;
    
    /**
     * A NestedScrollView holding the header, which is required like every other child here.
     */
    public final NestedScrollView headerContainer;
    
    public final ConstraintLayout operationLayout;
    
    public final RecyclerView operationList;
    
    public final TextInputLayout search;
    
    public final ImageView searchBtn;
    
    public final TextView searchClose;
    
    public final TextView searchHintText;
    
    public final SkeletonStatementBinding skeleton;
    
    public final ShimmerFrameLayout statementShimmer;
    
    /**
     * The same object as rootView. It is taken from the root rather than looked up by id, so no
     * missing-view check covers it.
     */
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * Typed as SwipeRefreshLayout, so getRoot returns that type instead of a general container.
     */
    private final SwipeRefreshLayout rootView;
    
    private FragmentAccountOperationsBinding(SwipeRefreshLayout rootView, View empty, PartErrorAndNetworkOperationsStateBinding errorAction, TextView filter, NestedScrollView headerContainer, ConstraintLayout operationLayout, RecyclerView operationList, TextInputLayout search, ImageView searchBtn, TextView searchClose, TextView searchHintText, SkeletonStatementBinding skeleton, ShimmerFrameLayout statementShimmer, SwipeRefreshLayout swipeRefresh) {
        super();
        this.rootView = rootView;
        this.empty = empty;
        this.errorAction = errorAction;
        this.filter = filter;
        this.headerContainer = headerContainer;
        this.operationLayout = operationLayout;
        this.operationList = operationList;
        this.search = search;
        this.searchBtn = searchBtn;
        this.searchClose = searchClose;
        this.searchHintText = searchHintText;
        this.skeleton = skeleton;
        this.statementShimmer = statementShimmer;
        this.swipeRefresh = swipeRefresh;
    }
    
    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static FragmentAccountOperationsBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a break it holds the id of the first view that was
        // not found.
        int id;
        missingId: {
            id = R.id.empty;
            View empty = ViewBindings.findChildViewById(rootView, id);
            // The first of twelve checks. Any failure jumps past the remaining lookups to the
            // error after the block.
            if(empty == null) {
                break missingId;
            }
            id = R.id.errorAction;
            View errorAction = ViewBindings.findChildViewById(rootView, id);
            if(errorAction == null) {
                break missingId;
            }
            // The included error part is bound as soon as it is found. If that nested bind throws,
            // the later lookups never run.
            PartErrorAndNetworkOperationsStateBinding _errorAction = PartErrorAndNetworkOperationsStateBinding.bind(errorAction);
            id = R.id.filter;
            TextView filter = ViewBindings.findChildViewById(rootView, id);
            if(filter == null) {
                break missingId;
            }
            // Checked in this position, so when several views are missing, only the first in this
            // order is named.
            id = R.id.headerContainer;
            NestedScrollView headerContainer = ViewBindings.findChildViewById(rootView, id);
            if(headerContainer == null) {
                break missingId;
            }
            id = R.id.operationLayout;
            ConstraintLayout operationLayout = ViewBindings.findChildViewById(rootView, id);
            if(operationLayout == null) {
                break missingId;
            }
            id = R.id.operationList;
            RecyclerView operationList = ViewBindings.findChildViewById(rootView, id);
            if(operationList == null) {
                break missingId;
            }
            id = R.id.search;
            TextInputLayout search = ViewBindings.findChildViewById(rootView, id);
            if(search == null) {
                break missingId;
            }
            id = R.id.searchBtn;
            ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
            if(searchBtn == null) {
                break missingId;
            }
            id = R.id.searchClose;
            TextView searchClose = ViewBindings.findChildViewById(rootView, id);
            if(searchClose == null) {
                break missingId;
            }
            id = R.id.searchHintText;
            TextView searchHintText = ViewBindings.findChildViewById(rootView, id);
            if(searchHintText == null) {
                break missingId;
            }
            id = R.id.skeleton;
            View skeleton = ViewBindings.findChildViewById(rootView, id);
            if(skeleton == null) {
                break missingId;
            }
            // The skeleton placeholder is also an included layout and is wrapped before the
            // shimmer container is looked up.
            SkeletonStatementBinding _skeleton = SkeletonStatementBinding.bind(skeleton);
            id = R.id.statementShimmer;
            ShimmerFrameLayout statementShimmer = ViewBindings.findChildViewById(rootView, id);
            if(statementShimmer == null) {
                break missingId;
            }
            // The root view itself is the swipe-refresh layout.
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;
            // The root is passed twice, as rootView and as swipeRefresh. The cast above throws
            // ClassCastException if the layout root is some other type, even after all twelve
            // lookups succeeded.
            return new FragmentAccountOperationsBinding(swipeRefresh, empty, _errorAction, filter, headerContainer, operationLayout, operationList, search, searchBtn, searchClose, searchHintText, _skeleton, statementShimmer, swipeRefresh);
        }
        // Reached only through a break. For example, if every view before searchBtn resolves but
        // searchBtn does not, id equals R.id.searchBtn, and the message carries its full resource
        // name.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }

    @NonNull
    public static FragmentAccountOperationsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and never attaches, so the returned root has no layout parameters from a
        // container.
        return FragmentAccountOperationsBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountOperationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so parent only supplies layout parameters. The addView below
        // runs only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_account_operations, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return FragmentAccountOperationsBinding.bind(root);
    }
}
