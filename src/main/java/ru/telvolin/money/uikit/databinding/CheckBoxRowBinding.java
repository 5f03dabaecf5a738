/*
 * Binds a row layout that inflate places directly into a caller-supplied parent, after which bind
 * finds six required children by id under that parent. The parent itself becomes rootView. The
 * lookups are nested, so the first missing child stops the search and becomes the subject of the
 * exception.
 */
package ru.telvolin.money.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.money.uikit.UikitIdsSecondary;
import ru.telvolin.money.uikit.UikitLayoutIds;
import ru.telvolin.money.uikit.components.checkbox.CheckBox;

public final class CheckBoxRowBinding implements ViewBinding {
    public final CheckBox checkBox;
    public final RelativeLayout container;
    public final TextView hint;
    public final ImageView icon;
    public final TextView subtitle;
    public final View rootView;
    public final TextView title;

    public CheckBoxRowBinding(View view, TextView textView, CheckBox checkBox, TextView textView2, TextView textView3, ImageView imageView, RelativeLayout relativeLayout) {
        this.rootView = view;
        this.subtitle = textView;
        this.checkBox = checkBox;
        this.title = textView2;
        this.hint = textView3;
        this.icon = imageView;
        this.container = relativeLayout;
    }

    public static CheckBoxRowBinding bind(View view) {
        // i holds the id of the lookup in progress, so after a miss it names the missing view in
        // the exception.
        int i = UikitIdsSecondary.viewIdB;
        // ViewBindings.findChildViewById searches the root's descendants rather than the root
        // itself.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = UikitIdsSecondary.viewIdZ;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, i);
            if (checkBox != null) {
                i = UikitIdsSecondary.viewIdAltD;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = UikitIdsSecondary.viewIdAltM;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView3 != null) {
                        i = UikitIdsSecondary.viewIdAltS;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView != null) {
                            i = UikitIdsSecondary.viewIdAltU;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                            if (relativeLayout != null) {
                                return new CheckBoxRowBinding(view, textView, checkBox, textView2, textView3, imageView, relativeLayout);
                            }
                        }
                    }
                }
            }
        }
        // Example: subtitle and checkBox found but title missing leaves i at viewIdAltD, and the
        // message carries that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static CheckBoxRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The two-argument inflate with a non-null parent attaches the inflated children to it,
        // which is why the parent, not a new view, is bound.
        if (viewGroup != null) {
            layoutInflater.inflate(UikitLayoutIds.layoutIdI, viewGroup);
            return bind(viewGroup);
        }
        // A null parent fails here, before anything is inflated.
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
