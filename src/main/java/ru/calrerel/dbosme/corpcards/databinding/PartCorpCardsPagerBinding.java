/*
 * Holds typed references to the views of a card pager section: a header root, a
 * WrapContentViewPager with its PagerIndicator, and an actions block with requisites and settings
 * parts laid out on guidelines. The layout declares no variables, so the class adds no setters. It
 * only stores the views handed to its constructor and offers static factories. Each factory
 * resolves to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.part_corp_cards_pager, which create the concrete subclass; the overloads without a
 * component pass null.
 */
package ru.calrerel.dbosme.corpcards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.calrerel.dbosme.corpcards.R;
import ru.calrerel.dbosme.framework.custom.PagerIndicator;
import ru.calrerel.dbosme.framework.custom.WrapContentViewPager;

public abstract class PartCorpCardsPagerBinding extends ViewDataBinding {
    /**
     * Fields are final and set once in the constructor, in the same order as its parameters, so a
     * subclass must pass each view in that position.
     */
    public final ConstraintLayout actions;
    public final Guideline endGuideline;
    public final ConstraintLayout header;
    public final PagerIndicator indicator;
    public final ConstraintLayout requisites;
    public final Guideline requisitesCenter;
    /**
     * requisitesGroup is a ConstraintLayout Group, which can toggle the visibility of the views it
     * references together.
     */
    public final Group requisitesGroup;
    public final ImageView requisitesIcon;
    public final ProgressBar requisitesLoader;
    public final TextView requisitesText;
    public final ConstraintLayout settings;
    public final Guideline settingsCenter;
    public final Guideline startGuideline;
    public final WrapContentViewPager viewPager;

    /**
     * _localFieldCount tells the base class how many observable fields it tracks; the subclass
     * passes 0.
     */
    public PartCorpCardsPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout actions, Guideline endGuideline, ConstraintLayout header, PagerIndicator indicator,
            ConstraintLayout requisites, Guideline requisitesCenter, Group requisitesGroup, ImageView requisitesIcon,
            ProgressBar requisitesLoader, TextView requisitesText, ConstraintLayout settings, Guideline settingsCenter,
            Guideline startGuideline, WrapContentViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actions = actions;
        this.endGuideline = endGuideline;
        this.header = header;
        this.indicator = indicator;
        this.requisites = requisites;
        this.requisitesCenter = requisitesCenter;
        this.requisitesGroup = requisitesGroup;
        this.requisitesIcon = requisitesIcon;
        this.requisitesLoader = requisitesLoader;
        this.requisitesText = requisitesText;
        this.settings = settings;
        this.settingsCenter = settingsCenter;
        this.startGuideline = startGuideline;
        this.viewPager = viewPager;
    }

    /**
     * Inflates the pager section, taking layout params from root and attaching to it only if
     * attachToRoot is true.
     */
    public static PartCorpCardsPagerBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static PartCorpCardsPagerBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.part_corp_cards_pager, root, attachToRoot,
                component);
    }

    /**
     * Inflates with no parent, so the root view gets no layout params from a container and the
     * caller must add it.
     */
    public static PartCorpCardsPagerBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static PartCorpCardsPagerBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.part_corp_cards_pager, null, false, component);
    }

    /**
     * Binds an existing view tree from part_corp_cards_pager instead of inflating a new one.
     */
    public static PartCorpCardsPagerBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * Deprecated form that lets a caller supply its own binding component; the result of
     * ViewDataBinding.bind is cast to this type.
     */
    @Deprecated
    public static PartCorpCardsPagerBinding bind(View view, Object component) {
        return (PartCorpCardsPagerBinding) ViewDataBinding.bind(component, view, R.layout.part_corp_cards_pager);
    }
}
