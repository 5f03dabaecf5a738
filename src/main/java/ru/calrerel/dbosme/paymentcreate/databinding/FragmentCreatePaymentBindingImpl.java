/*
 * Binds the create-payment screen to a LoadingStatus and a showSteps flag. From them it sets the
 * visibility of the progress view, the included error panel, the scroll container and the steps
 * text. Setters and observable callbacks only record bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, then recomputes only the visibilities whose
 * inputs changed. The status's progress and screenError observables are watched as local fields 1
 * and 2, the included toolbar and error bindings as fields 0 and 3, and each pass ends by running
 * the included bindings' own pending work.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import ru.calrerel.dbosme.core.data.LoadingStatus;
import ru.calrerel.dbosme.core.data.ScreenError;
import ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding;
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkBinding;
import ru.calrerel.dbosme.paymentcreate.BR;
import ru.calrerel.dbosme.paymentcreate.R;
import ru.calrerel.dbosme.smsconfirm.model.SmsConfirmView;

public class FragmentCreatePaymentBindingImpl extends FragmentCreatePaymentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the ConstraintLayout, includes the toolbar overlay and error layouts. Their
        // bindings land in slots 5 and 6 of the 11-slot array that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(
            1
            , new String[] {"layout_toolbar_overlay", "part_error_and_network"}
            , new int[] {5, 6}
            , new int[] {ru.calrerel.dbosme.framework.R.layout.layout_toolbar_overlay,
                ru.calrerel.dbosme.framework.R.layout.part_error_and_network});
        // Views found by id rather than by binding tag, each with its slot. The constructor casts
        // slot 4 to the progress view, 7 to the nav container, 8 to the switch, 9 to the button
        // and 10 to the save text.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.payment_create_nav_fragment, 7);
        sViewsWithIds.put(R.id.templateSwitch, 8);
        sViewsWithIds.put(R.id.check_input, 9);
        sViewsWithIds.put(R.id.save_to_doc, 10);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    // variables
    private long mDirtyFlags = -1L;
    public FragmentCreatePaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills 11 slots from binding tags, the id table and the
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentCreatePaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 4 matches the four observable slots handled in onFieldChange.
        super(bindingComponent, root, 4
            , (LayoutToolbarOverlayBinding) bindings[5]
            , (Button) bindings[9]
            , (PartErrorAndNetworkBinding) bindings[6]
            , (FragmentContainerView) bindings[7]
            , (View) bindings[4]
            , (TextView) bindings[10]
            , (ScrollView) bindings[2]
            , (TextView) bindings[3]
            , (SwitchCompat) bindings[8]
        );
        // Marking the included bindings as contained routes their rebind requests through this
        // binding.
        setContainedBinding(this.bar);
        setContainedBinding(this.error);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The binding tags are cleared once the views are captured, and setRootTag then ties the
        // root view to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.scroll.setTag(null);
        this.steps.setTag(null);
        setRootTag(root);
        // Forces a first full pass so every view gets its initial state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask that executeBindings tests, so a full invalidation
                // recomputes all visibilities and reapplies the constant gravity. Plain assignment
                // drops partial bits because the full pass covers them.
                mDirtyFlags = 0x80L;
        }
        bar.invalidateAll();
        error.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Included bindings count as pending too, because their work is run only from this
        // binding's executeBindings.
        if (bar.hasPendingBindings()) {
            return true;
        }
        if (error.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so the caller can tell an unknown
        // variable from a null value.
        boolean variableSet = true;
            if (BR.model == variableId) {
                setModel((ru.calrerel.dbosme.smsconfirm.model.SmsConfirmView) variable);
            }
            else if (BR.loading == variableId) {
                setLoading((ru.calrerel.dbosme.core.data.LoadingStatus) variable);
            }
            else if (BR.showSteps == variableId) {
                setShowSteps((java.lang.Boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable ru.calrerel.dbosme.smsconfirm.model.SmsConfirmView Model) {
        // Only stores the value. Unlike the other two setters it sets no dirty bit and requests no
        // rebind.
        this.mModel = Model;
    }
    @Override
    public void setLoading(@Nullable ru.calrerel.dbosme.core.data.LoadingStatus Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            // 0x20 makes the next pass re-read and re-register both observables of the new status
            // and hand the status to the error panel.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }
    @Override
    public void setShowSteps(@Nullable java.lang.Boolean ShowSteps) {
        this.mShowSteps = ShowSteps;
        synchronized(this) {
            // 0x40 matches only the 0xe4 mask, so a showSteps change recomputes just the steps
            // view. screenError is still re-read because steps show only when there is no error.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.showSteps);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarding keeps the included bindings observing under the same owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.bar.setLifecycleOwner(lifecycleOwner);
        this.error.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match those given to updateRegistration. Each handler marks its bit and returns
        // true only for BR._all, and a true result is what asks the base class to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBar((LayoutToolbarOverlayBinding) object, fieldId);
            case 1 :
                return onChangeLoadingProgress((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeLoadingScreenError((ObservableField) object, fieldId);
            case 3 :
                return onChangeError((PartErrorAndNetworkBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBar(LayoutToolbarOverlayBinding BarObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingProgress(ObservableBoolean LoadingProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingScreenError(ObservableField LoadingScreenError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeError(PartErrorAndNetworkBinding ErrorObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking and clearing the bits under the lock means changes that arrive while views are
        // updated set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once, so a setter that runs mid-pass cannot mix old and new values
        // within one pass.
        ru.calrerel.dbosme.core.data.LoadingStatus loading = this.mLoading;
        java.lang.Boolean showSteps = this.mShowSteps;
        int progressVisibility;
        boolean isNoError;
        int errorVisibility;
        int scrollVisibility;

        // 0xe6 collects every bit that feeds a computed visibility: progress 0x2, screenError 0x4,
        // loading 0x20, showSteps 0x40 and full invalidation 0x80.
        if ((dirtyFlags & 0xe6L) != 0) {
            // 0xa2 = 0x80 | 0x20 | 0x2: progress visibility depends only on a full pass, a
            // replaced status or a change in its progress observable.
            if ((dirtyFlags & 0xa2L) != 0) {
                ObservableBoolean loadingProgress = null;
                if (loading != null) {
                    // read loading.progress
                    loadingProgress = loading.getProgress();
                }

                // Watches the current progress observable in slot 1, so its later changes arrive
                // in onChangeLoadingProgress.
                updateRegistration(1, loadingProgress);

                // A null status or null observable reads as false, which hides the progress view.
                boolean isLoadingProgressGet = false;
                if (loadingProgress != null) {
                    // read loading.progress.get()
                    isLoadingProgressGet = loadingProgress.get();
                }
                if((dirtyFlags & 0xa2L) != 0) {
                    if(isLoadingProgressGet) {
                            // These branch bits (0x100/0x200 and the similar ones below) only
                            // record which way each test went. Of them only 0x800 is read later in
                            // this pass.
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // read loading.progress.get() ? View.VISIBLE : View.GONE
                progressVisibility = (isLoadingProgressGet) ? View.VISIBLE : View.GONE;
            }
            else {
                // Placeholder only; the progress view is updated just when 0xa2 matched.
                progressVisibility = 0;
            }
            // 0xe4 adds showSteps to the screenError inputs because the steps view also depends on
            // the error state.
            if ((dirtyFlags & 0xe4L) != 0) {
                ObservableField loadingScreenError = null;
                if (loading != null) {
                    // read loading.screenError
                    loadingScreenError = loading.getScreenError();
                }

                // Watches the current screenError observable in slot 2, so its changes arrive in
                // onChangeLoadingScreenError.
                updateRegistration(2, loadingScreenError);

                // A missing status or observable leaves this null, and null is not
                // ScreenError.NONE, so it counts as an error: error panel VISIBLE, scroll GONE,
                // steps GONE.
                ru.calrerel.dbosme.core.data.ScreenError loadingScreenErrorGet = null;
                if (loadingScreenError != null) {
                    // read loading.screenError.get()
                    loadingScreenErrorGet = (ru.calrerel.dbosme.core.data.ScreenError) loadingScreenError.get();
                }

                // read loading.screenError.get() == ScreenError.NONE
                isNoError = loadingScreenErrorGet == ru.calrerel.dbosme.core.data.ScreenError.NONE;
                if((dirtyFlags & 0xe4L) != 0) {
                    if(isNoError) {
                            // 0x800 is the bit that later decides whether showSteps is unboxed.
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // 0xa4 = 0x80 | 0x20 | 0x4. When only showSteps changed (0x40), this mask misses,
                // so scrollVisibility falls back to VISIBLE but is never applied.
                if((dirtyFlags & 0xa4L) != 0) {
                    if(isNoError) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // read (loading.screenError.get() == ScreenError.NONE) ? View.VISIBLE : View.GONE
                scrollVisibility = ((dirtyFlags & 0xa4L) != 0 && !isNoError) ? View.GONE : View.VISIBLE;

                // Error and scroll visibilities are opposites: screenError NONE gives scroll
                // VISIBLE and panel GONE, any other value the reverse.
                if ((dirtyFlags & 0xa4L) != 0) {
                    // read loading.screenError.get() != ScreenError.NONE
                    boolean isError = loadingScreenErrorGet != ru.calrerel.dbosme.core.data.ScreenError.NONE;
                    if(isError) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                    // read (loading.screenError.get() != ScreenError.NONE) ? View.VISIBLE : View.GONE
                    errorVisibility = (isError) ? View.VISIBLE : View.GONE;
                }
                else {
                    errorVisibility = 0;
                }
            }
            else {
                // Placeholders for a pass where no screenError input changed; none of these values
                // is applied then.
                errorVisibility = 0;
                scrollVisibility = 0;
                isNoError = false;
            }
        }
        else {
            progressVisibility = 0;
            errorVisibility = 0;
            scrollVisibility = 0;
            isNoError = false;
        }

        boolean isStepsShown = false;
        // showSteps is unboxed only when this pass found screenError equal to NONE. safeUnbox
        // turns null into false.
        if ((dirtyFlags & 0x800L) != 0) {
            // read safeUnbox(showSteps)
            isStepsShown = ViewDataBinding.safeUnbox(showSteps);
        }

        int stepVisibility;
        // Example: screenError NONE with showSteps true gives VISIBLE. Any other screenError, or
        // showSteps null or false, gives GONE.
        if ((dirtyFlags & 0xe4L) != 0) {
            // read (loading.screenError.get() == ScreenError.NONE) ? safeUnbox(showSteps) : false
            if (!isNoError) {
                isStepsShown = false;
            }
            if((dirtyFlags & 0xe4L) != 0) {
                if(isStepsShown) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            stepVisibility = (isStepsShown) ? View.VISIBLE : View.GONE;
        }
        else {
            stepVisibility = 0;
        }

        // Each view is touched only when its inputs changed, using the same mask that guarded its
        // computation.
        if ((dirtyFlags & 0xa4L) != 0) {
            error.getRoot().setVisibility(errorVisibility);
            scroll.setVisibility(scrollVisibility);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The error panel's centered gravity never changes, so it is set only on a full pass.
            error.setGravityCenter(java.lang.Boolean.TRUE);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // The status object itself goes to the error panel when it is replaced or on a full
            // pass. Changes to its observables alone do not repeat this call.
            error.setProgress(loading);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            progress.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0xe4L) != 0) {
            steps.setVisibility(stepVisibility);
        }
        // Included bindings run last, after the error panel has received its new visibility,
        // gravity and progress.
        executeBindingsOn(bar);
        executeBindingsOn(error);
    }
}
