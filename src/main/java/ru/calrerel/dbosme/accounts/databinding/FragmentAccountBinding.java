/*
 * Binds the fragment_account layout to typed references. Its ConstraintLayout root holds an app
 * bar with a collapsing toolbar, account details, search and filter controls, an operations list
 * with a shimmer skeleton, a swipe-refresh view, and empty and error states. bind resolves
 * eighteen children in a fixed order and stops at the first missing one. Five of them are included
 * layouts, which are wrapped in their own binding classes as soon as they are found. The inflate
 * methods build the tree and always end in bind.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;

import ru.calrerel.dbosme.accounts.R;
import ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding;
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkOperationsStateBinding;
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkStateBinding;

public final class FragmentAccountBinding implements ViewBinding {
    
    /**
     * Holds the binding of an included layout rather than its view, so the inner views are reached
     * through this object.
     */
    public final LayoutAccountDetailsBinding accountDetails;
    
    public final AppBarLayout appBar;
    
    /**
     * Its binding type comes from the framework module's databinding package, not this module's.
     */
    public final LayoutToolbarOverlayBinding bar;
    
    public final CollapsingToolbarLayout collapsingLayout;
    
    /**
     * Kept as a plain View, so only generic View operations apply to it without a cast.
     */
    public final View empty;
    
    public final PartErrorAndNetworkOperationsStateBinding errorAction;
    
    public final PartErrorAndNetworkStateBinding errorScreen;
    
    public final TextView filter;
    
    public final ConstraintLayout operationLayout;
    
    public final RecyclerView operationList;
    
    /**
     * A CoordinatorLayout found inside the tree, distinct from the ConstraintLayout root that
     * getRoot returns.
     */
    public final CoordinatorLayout rootLayout;
    
    public final TextInputLayout search;
    
    public final ImageView searchBtn;
    
    public final TextView searchClose;
    
    public final TextView searchHintText;
    
    public final SkeletonStatementBinding skeleton;
    
    public final ShimmerFrameLayout statementShimmer;
    
    /**
     * Here the swipe-refresh view is a child found by id. In FragmentAccountOperationsBinding the
     * root itself plays this role.
     */
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * Set from the cast argument of bind and returned by getRoot.
     */
    private final ConstraintLayout rootView;
    
    private FragmentAccountBinding(ConstraintLayout rootView, LayoutAccountDetailsBinding accountDetails, AppBarLayout appBar, LayoutToolbarOverlayBinding bar, CollapsingToolbarLayout collapsingLayout, View empty, PartErrorAndNetworkOperationsStateBinding errorAction, PartErrorAndNetworkStateBinding errorScreen, TextView filter, ConstraintLayout operationLayout, RecyclerView operationList, CoordinatorLayout rootLayout, TextInputLayout search, ImageView searchBtn, TextView searchClose, TextView searchHintText, SkeletonStatementBinding skeleton, ShimmerFrameLayout statementShimmer, SwipeRefreshLayout swipeRefresh) {
        super();
        this.rootView = rootView;
        this.accountDetails = accountDetails;
        this.appBar = appBar;
        this.bar = bar;
        this.collapsingLayout = collapsingLayout;
        this.empty = empty;
        this.errorAction = errorAction;
        this.errorScreen = errorScreen;
        this.filter = filter;
        this.operationLayout = operationLayout;
        this.operationList = operationList;
        this.rootLayout = rootLayout;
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
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static FragmentAccountBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a break it holds the id of the first view that was
        // not found.
        int id;
        missingId: {
            id = R.id.accountDetails;
            View accountDetails = ViewBindings.findChildViewById(rootView, id);
            if(accountDetails == null) {
                break missingId;
            }
            // Each included view is bound right after it is found. If that nested bind throws,
            // none of the later lookups run.
            LayoutAccountDetailsBinding _accountDetails = LayoutAccountDetailsBinding.bind(accountDetails);
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if(appBar == null) {
                break missingId;
            }
            id = R.id.bar;
            View bar = ViewBindings.findChildViewById(rootView, id);
            if(bar == null) {
                break missingId;
            }
            LayoutToolbarOverlayBinding _bar = LayoutToolbarOverlayBinding.bind(bar);
            id = R.id.collapsingLayout;
            CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
            if(collapsingLayout == null) {
                break missingId;
            }
            id = R.id.empty;
            View empty = ViewBindings.findChildViewById(rootView, id);
            if(empty == null) {
                break missingId;
            }
            // errorAction and errorScreen are two separate included error parts with different
            // binding types, and both are required.
            id = R.id.errorAction;
            View errorAction = ViewBindings.findChildViewById(rootView, id);
            if(errorAction == null) {
                break missingId;
            }
            PartErrorAndNetworkOperationsStateBinding _errorAction = PartErrorAndNetworkOperationsStateBinding.bind(errorAction);
            id = R.id.errorScreen;
            View errorScreen = ViewBindings.findChildViewById(rootView, id);
            if(errorScreen == null) {
                break missingId;
            }
            PartErrorAndNetworkStateBinding _errorScreen = PartErrorAndNetworkStateBinding.bind(errorScreen);
            id = R.id.filter;
            TextView filter = ViewBindings.findChildViewById(rootView, id);
            if(filter == null) {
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
            id = R.id.rootLayout;
            CoordinatorLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if(rootLayout == null) {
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
            // The skeleton placeholder is also an included layout and is wrapped before the
            // shimmer container around it is looked up.
            id = R.id.skeleton;
            View skeleton = ViewBindings.findChildViewById(rootView, id);
            if(skeleton == null) {
                break missingId;
            }
            SkeletonStatementBinding _skeleton = SkeletonStatementBinding.bind(skeleton);
            id = R.id.statementShimmer;
            ShimmerFrameLayout statementShimmer = ViewBindings.findChildViewById(rootView, id);
            if(statementShimmer == null) {
                break missingId;
            }
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if(swipeRefresh == null) {
                break missingId;
            }
            // Underscore names are the nested bindings, and the rest are plain views. Argument
            // order must match the constructor exactly: filter, searchClose and searchHintText all
            // share the TextView type, so a swap would still compile. The root cast throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new FragmentAccountBinding(((ConstraintLayout)rootView), _accountDetails, appBar, _bar, collapsingLayout, empty, _errorAction, _errorScreen, filter, operationLayout, operationList, rootLayout, search, searchBtn, searchClose, searchHintText, _skeleton, statementShimmer, swipeRefresh);
        }
        // Reached only through a break. For example, if every view up to searchBtn resolves but
        // searchClose does not, id equals R.id.searchClose, and the message carries its full
        // resource name.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentAccountBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, if given, only provides layout parameters here. Attaching is done separately
        // below, so one path serves both attached and detached use.
        View root = inflater.inflate(R.layout.fragment_account, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return FragmentAccountBinding.bind(root);
    }
}
