/*
 * Holds typed references to the views of the QR payment fragment layout, obtained either by
 * inflating that layout or by binding an already inflated root. bind looks up each required child
 * by ID, builds the toolbar's own binding from the bar child, and throws if any view is absent;
 * both inflate overloads inflate the layout and then delegate to bind.
 */
package ru.calrerel.dbosme.paymentqr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.paymentqr.R;
import ru.calrerel.dbosme.paymentqr.presentation.QrTargetView;

public final class FragmentQrPaymentBinding implements ViewBinding {

    /**
     * Root of the layout; bind casts the given view to ConstraintLayout, so a root of another type
     * throws ClassCastException.
     */
    private final ConstraintLayout rootView;

    /**
     * Binding of the included toolbar, built from the child with ID bar, giving access to its
     * back, flash and title views.
     */
    public final LayoutCustomTransparentToolbarBinding bar;

    public final TextView buttonChoose;

    public final ProgressBar loader;

    public final PreviewView previewView;

    public final QrTargetView qrTarget;

    public final TextView title;

    private FragmentQrPaymentBinding(ConstraintLayout rootView, LayoutCustomTransparentToolbarBinding bar, TextView buttonChoose, ProgressBar loader, PreviewView previewView, QrTargetView qrTarget, TextView title) {
        this.rootView = rootView;
        this.bar = bar;
        this.buttonChoose = buttonChoose;
        this.loader = loader;
        this.previewView = previewView;
        this.qrTarget = qrTarget;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentQrPaymentBinding bind(View rootView) {
        // id is reassigned before each lookup so that, when one returns null, the exception names
        // the ID that was missing; for example, a missing loader makes the message name the loader
        // resource.
        int id = R.id.bar;
        View barView = ViewBindings.findChildViewById(rootView, id);
        if (barView != null) {
            LayoutCustomTransparentToolbarBinding bar = LayoutCustomTransparentToolbarBinding.bind(barView);
            id = R.id.buttonChoose;
            TextView buttonChoose = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonChoose != null) {
                id = R.id.loader;
                ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                if (loader != null) {
                    id = R.id.previewView;
                    PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(rootView, id);
                    if (previewView != null) {
                        id = R.id.qrTarget;
                        QrTargetView qrTarget = (QrTargetView) ViewBindings.findChildViewById(rootView, id);
                        if (qrTarget != null) {
                            id = R.id.title;
                            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                // Reached only when all six lookups succeed; otherwise control
                                // falls out of the nested checks to the throw below.
                                return new FragmentQrPaymentBinding((ConstraintLayout) rootView, bar, buttonChoose, loader, previewView, qrTarget, title);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static FragmentQrPaymentBinding inflate(LayoutInflater inflater) {
        // Produces a root with no parent and leaves it unattached.
        return inflate(inflater, null, false);
    }

    public static FragmentQrPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Inflation always passes false for attaching so the view returned is the layout root
        // itself, and attaching is done separately by addView when requested; attachToRoot true
        // with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_qr_payment, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }
}
