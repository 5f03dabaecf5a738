/*
 * Wraps the inflated privacy-policy fragment layout in typed references to its accept button,
 * nested error/network-state binding, PDF viewer and progress bar. Callers either call inflate,
 * which inflates the layout, optionally attaches it and then binds it, or call bind on a root view
 * they already have. bind looks up each required child by ID and throws if any is absent, so every
 * public field of a built instance is non-null.
 */
package ru.calrerel.dbosme.privacypolicy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;

import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkStateBinding;
import ru.calrerel.dbosme.privacypolicy.R;

public final class FragmentPrivacyPolicyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonAcceptPolicy;

    /**
     * Holds the nested include's own binding rather than its raw view, so its children are reached
     * through that object.
     */
    @NonNull
    public final PartErrorAndNetworkStateBinding layoutError;

    @NonNull
    public final PDFView pdfView;

    @NonNull
    public final ProgressBar progress;

    private FragmentPrivacyPolicyBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonAcceptPolicy, @NonNull PartErrorAndNetworkStateBinding layoutError,
            @NonNull PDFView pdfView, @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.buttonAcceptPolicy = buttonAcceptPolicy;
        this.layoutError = layoutError;
        this.pdfView = pdfView;
        this.progress = progress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the view by hand below; parent must
        // be non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.fragment_privacy_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPrivacyPolicyBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the ID that
        // was being searched, so the single error path below can name the missing view.
        missingId: {
            id = R.id.buttonAcceptPolicy;
            Button buttonAcceptPolicy = ViewBindings.findChildViewById(rootView, id);
            if (buttonAcceptPolicy == null) {
                break missingId;
            }

            id = R.id.layoutError;
            View layoutError = ViewBindings.findChildViewById(rootView, id);
            if (layoutError == null) {
                break missingId;
            }
            PartErrorAndNetworkStateBinding bindingLayoutError = PartErrorAndNetworkStateBinding.bind(layoutError);

            id = R.id.pdfView;
            PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
            if (pdfView == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new FragmentPrivacyPolicyBinding((ConstraintLayout) rootView, buttonAcceptPolicy,
                    bindingLayoutError, pdfView, progress);
        }
        // Turns the numeric ID left by the failed lookup into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
