/*
 * Gives typed access to the views of the fragment_tariff_main layout: an app bar with a collapsing
 * toolbar, a tab strip, a card and a ViewPager2 inside a CoordinatorLayout root. Either inflate
 * overload inflates the layout and hands it to bind. bind resolves every child by id or throws, so
 * a returned holder never has a null field.
 */
package ru.calrerel.dbosme.tariff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import ru.calrerel.dbosme.tariff.R;

public final class FragmentTariffMainBinding implements ViewBinding {
    public final AppBarLayout appBar;
    /**
     * This is the same object as rootView. bind passes the root, cast to CoordinatorLayout, for
     * both fields and does no child lookup for it.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final CardView indicator;
    private final CoordinatorLayout rootView;
    public final TabLayout tab;
    public final Toolbar toolbar;
    public final CollapsingToolbarLayout toolbarLayout;
    public final ViewPager2 viewPager;

    private FragmentTariffMainBinding(CoordinatorLayout rootView, AppBarLayout appBar, CoordinatorLayout coordinatorLayout, CardView indicator, TabLayout tab, Toolbar toolbar, CollapsingToolbarLayout toolbarLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.coordinatorLayout = coordinatorLayout;
        this.indicator = indicator;
        this.tab = tab;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.viewPager = viewPager;
    }

    /**
     * Lookups run in the order appBar, indicator, tab, toolbar, toolbarLayout, viewPager, and id
     * always holds the one being tried, so a missing toolbar yields a message with the resource
     * name of R.id.toolbar. The root cast runs only after appBar is found, so a layout without
     * appBar reports that id even when its root is not a CoordinatorLayout.
     */
    public static FragmentTariffMainBinding bind(View view) {
        int id = R.id.appBar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBarLayout != null) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
            id = R.id.indicator;
            CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
            if (cardView != null) {
                id = R.id.tab;
                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
                if (tabLayout != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                    if (toolbar != null) {
                        id = R.id.toolbarLayout;
                        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, id);
                        if (collapsingToolbarLayout != null) {
                            id = R.id.viewPager;
                            ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, id);
                            if (viewPager2 != null) {
                                return new FragmentTariffMainBinding(coordinatorLayout, appBarLayout, coordinatorLayout, cardView, tabLayout, toolbar, collapsingToolbarLayout, viewPager2);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes no parent and no attach, so the view comes back detached.
     */
    public static FragmentTariffMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentTariffMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToParent false, so the parent only supplies layout params. The
        // optional addView below does the attaching and needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_tariff_main, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
