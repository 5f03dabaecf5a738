/*
 * View binding for a layout whose root is a FrameLayout holding a text view, a LinearLayout, a
 * progress bar and a FixedWebView. inflate builds the layout from GdocsLayoutIds and hands its
 * root to bind, which finds each child by its GdocsViewIds id. If every child is found, bind wraps
 * them in one object, so callers read fields instead of repeating lookups. If any child is
 * missing, no binding is returned.
 */
package ru.telvolin.money.components.chat.renderer.gdocs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.money.components.chat.renderer.gdocs.FixedWebView;
import ru.telvolin.money.components.chat.renderer.gdocs.GdocsLayoutIds;
import ru.telvolin.money.components.chat.renderer.gdocs.GdocsViewIds;

public final class GdocsBinding implements ViewBinding {

    public final FrameLayout root;

    public final TextView textView;
    public final LinearLayout container;
    public final ProgressBar progressBar;
    public final FixedWebView webView;

    public GdocsBinding(
            FrameLayout frameLayout,
            TextView textView,
            LinearLayout linearLayout,
            ProgressBar progressBar,
            FixedWebView fixedWebView
    ) {
        this.root = frameLayout;
        this.textView = textView;
        this.container = linearLayout;
        this.progressBar = progressBar;
        this.webView = fixedWebView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * parent may be null only when attachToParent is false, since the true case calls
     * parent.addView.
     */
    public static GdocsBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false and added by hand below, because
        // LayoutInflater.inflate with attach true returns the parent rather than the new root that
        // bind needs.
        final View root = layoutInflater.inflate(GdocsLayoutIds.layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GdocsBinding bind(View rootView) {
        // Holds the last id tried, so on failure the exception names the missing view; if the
        // progress bar is absent, id is still progressBarId when the throw is reached.
        int id;
        id = GdocsViewIds.textViewId;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            id = GdocsViewIds.layoutId;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout != null) {
                id = GdocsViewIds.progressBarId;
                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    id = GdocsViewIds.webViewId;
                    FixedWebView fixedWebView = ViewBindings.findChildViewById(rootView, id);
                    if (fixedWebView != null) {
                        // The cast throws ClassCastException if the layout's root is not a
                        // FrameLayout.
                        return new GdocsBinding(
                                (FrameLayout) rootView,
                                textView,
                                linearLayout,
                                progressBar,
                                fixedWebView
                        );
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
