/*
 * Wraps an inflated search view tree in typed fields: inflate loads the layout named by
 * SearchLayouts.searchLayout, may add it to a parent, and passes it to bind, which looks up three
 * children by the ids in SearchViewIds. bind stops at the first child it cannot find and throws a
 * NullPointerException naming that view's resource. The root LinearLayout is stored twice, as root
 * and as container, and getRoot returns it.
 */
package ru.telvolin.design.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.search.SearchLayouts;
import ru.telvolin.design.search.SearchViewIds;

public final class SearchBinding implements ViewBinding {

    public final LinearLayout root;
    public final TextView title;
    public final ImageView icon;
    public final LinearLayout container;
    public final AppCompatEditText input;

    public SearchBinding(LinearLayout root, TextView title, ImageView icon, LinearLayout container, AppCompatEditText input) {
        this.root = root;
        this.title = title;
        this.icon = icon;
        this.container = container;
        this.input = input;
    }

    public static SearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Inflating with attachToRoot false lets parent supply only layout parameters, so
        // attaching is left to addView below; when the flag is true, parent must be non-null.
        View view = inflater.inflate(SearchLayouts.searchLayout, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static SearchBinding bind(View view) {
        // id always holds the lookup in progress, so a failure reports that id; for example, title
        // found but icon absent leaves searchViewIdB.
        int id = SearchViewIds.searchViewIdA;

        TextView title = ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = SearchViewIds.searchViewIdB;

            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                // container is the same object as root, and this cast throws ClassCastException if
                // the root is not a LinearLayout.
                LinearLayout container = (LinearLayout) view;
                id = SearchViewIds.searchViewIdC;

                AppCompatEditText input = ViewBindings.findChildViewById(view, id);
                if (input != null) {
                    return new SearchBinding((LinearLayout) view, title, icon, container, input);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
