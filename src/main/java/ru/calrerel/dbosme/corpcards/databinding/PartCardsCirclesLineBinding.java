/*
 * Declares the bound form of a layout whose four image views share one optional Integer variable.
 * It also gives static entry points that either inflate that layout or wrap an existing view tree.
 * Each entry point ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.part_cards_circles_line, which return the concrete binding for that layout. Callers
 * then push the variable through setCardsCirclesBackground, whose body lives in the subclass.
 */
package ru.calrerel.dbosme.corpcards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.calrerel.dbosme.corpcards.R;

public abstract class PartCardsCirclesLineBinding extends ViewDataBinding {
    public final ImageView imageView20;
    public final ImageView imageView33;
    public final ImageView imageView37;
    public final ImageView imageView38;
    /**
     * Last value passed to setCardsCirclesBackground; it is null until then, and both
     * getCardsCirclesBackground and the subclass read it when redrawing.
     */
    protected Integer mCardsCirclesBackground;

    public PartCardsCirclesLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageView20, ImageView imageView33, ImageView imageView37, ImageView imageView38) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView20 = imageView20;
        this.imageView33 = imageView33;
        this.imageView37 = imageView37;
        this.imageView38 = imageView38;
    }

    /**
     * A subclass must store the value in mCardsCirclesBackground and schedule a rebind so the
     * images pick it up.
     */
    public abstract void setCardsCirclesBackground(Integer cardsCirclesBackground);

    public Integer getCardsCirclesBackground() {
        return mCardsCirclesBackground;
    }

    /**
     * Inflates under root, attaching only when attachToRoot is true, and delegates with a null
     * component.
     */
    public static PartCardsCirclesLineBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static PartCardsCirclesLineBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.part_cards_circles_line, root, attachToRoot,
                component);
    }

    public static PartCardsCirclesLineBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static PartCardsCirclesLineBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.part_cards_circles_line, null, false, component);
    }

    /**
     * Wraps a view tree already inflated from part_cards_circles_line instead of inflating a new
     * one.
     */
    public static PartCardsCirclesLineBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static PartCardsCirclesLineBinding bind(View view, Object component) {
        return (PartCardsCirclesLineBinding) ViewDataBinding.bind(component, view, R.layout.part_cards_circles_line);
    }
}
