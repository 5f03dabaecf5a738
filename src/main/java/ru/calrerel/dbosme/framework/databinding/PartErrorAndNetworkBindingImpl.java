/*
 * Drives an error panel from a LoadingStatus and an optional centring flag. Setting either
 * variable, or a set() on the text-error or screen-error observable field that the status exposes,
 * ORs a bit into mDirtyFlags and schedules a rebind. executeBindings later takes and clears those
 * bits under the lock and recomputes only the view properties that depend on them. Bit 1 marks the
 * text-error field, 2 the screen-error field, 4 progress, 8 gravityCenter and 16 a full refresh,
 * so masks 21, 22 and 30 select the text, screen-error and gravity work.
 */
package ru.calrerel.dbosme.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import ru.calrerel.dbosme.core.data.LoadingStatus;
import ru.calrerel.dbosme.core.data.ScreenError;
import ru.calrerel.dbosme.framework.BR;
import ru.calrerel.dbosme.framework.R;

public class PartErrorAndNetworkBindingImpl extends PartErrorAndNetworkBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no expressions to slots 5 to 9 of the bindings array; slots
     * 0 to 4 hold the views that have expressions, which mapBindings finds by their layout tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.imageView, 6);
        sViewsWithIds.put(R.id.imageNlo, 7);
        sViewsWithIds.put(R.id.errorMessage, 8);
        sViewsWithIds.put(R.id.description, 9);
    }

    /**
     * Root RelativeLayout; executeBindings sets its gravity whenever mask 30 is dirty.
     */
    private final RelativeLayout mboundView0;
    /**
     * Shown only for a network error, hidden otherwise.
     */
    private final ConstraintLayout mboundView3;
    /**
     * Pending change bits 1 to 16, read and written only inside synchronized(this).
     */
    private long mDirtyFlags;

    public PartErrorAndNetworkBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the five expression views plus the five id-only views listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PartErrorAndNetworkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slots 0 and 1 for the text-error and
        // screen-error fields that onFieldChange tells apart.
        super(bindingComponent, root, 2, (ConstraintLayout) bindings[5], (TextView) bindings[9], (TextView) bindings[8], (ImageView) bindings[7], (ImageView) bindings[6], (ConstraintLayout) bindings[1], (TextView) bindings[4], (TextView) bindings[2]);

        // invalidateAll below replaces this with 16 before any pass can run.
        mDirtyFlags = -1;
        // The layout's binding tags have served to locate these views in mapBindings and are
        // cleared here.
        this.layoutError.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.retry.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);

        // Schedules the first full pass with null progress and gravityCenter, which yields a null
        // error text, layoutError and mboundView3 hidden, bottom padding 0, the retry-load text
        // and top gravity.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is part of masks 21, 22 and 30, so the next pass recomputes every view property.
            mDirtyFlags = 16;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Dispatches on the BR id and returns false for any other id, so the caller can tell the
     * variable is not used here; a value of the wrong type makes the cast throw
     * ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {

        boolean variableSet = true;
        if (BR.progress == variableId) {
            setProgress((LoadingStatus) variable);
        } else if (BR.gravityCenter == variableId) {
            setGravityCenter((Boolean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setProgress(LoadingStatus progress) {
        // Bit 4 makes the next pass re-read both fields of the new status and move the observers
        // onto them; notifyPropertyChanged informs listeners on this binding itself.
        this.mProgress = progress;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.progress);
        super.requestRebind();
    }

    @Override
    public void setGravityCenter(Boolean gravityCenter) {
        // Bit 8 is only in mask 30, so a gravity change recomputes the gravity without touching
        // the texts or visibilities.
        this.mGravityCenter = gravityCenter;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.gravityCenter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings; any other id
        // returns false and triggers no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeProgressTextError((ObservableField) object, fieldId);
            case 1:
                return onChangeProgressScreenError((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeProgressTextError(ObservableField ProgressTextError, int fieldId) {
        // ObservableField.set() notifies with BR._all, so only that id marks bit 1; returning true
        // asks the base class to rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProgressScreenError(ObservableField ProgressScreenError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Each local keeps this starting value when its branch is skipped, e.g. the bottom padding
        // stays 0f unless the error is GENERAL.
        long dirtyFlags = 0;
        Boolean gravityCenter = mGravityCenter;
        LoadingStatus progress = mProgress;
        int valueGravity = 0;
        int layoutVisibility = 0;
        String retryText = null;
        float retryPaddingBottom = 0f;
        int retryVisibility = 0;
        ScreenError loadedResultPhoneScreenError = null;
        String textViewText = null;
        boolean safeUnboxGravityCenter = false;
        String SharedError = null;
        int SharedErrorNotEmptyProgressTextErrorInt = 0;
        boolean loadedResultPhoneErrorGravity = false;
        boolean loadedResultPhoneScreenErrorNetError = false;
        ObservableField ProgressTextError = null;
        int loadedResultPhoneScreenErrorGeneralError = 0;
        ObservableField ProgressScreenError = null;

        // Snapshot and clear under the lock, so a setter that runs during this pass sets its bit
        // in the fresh mDirtyFlags and gets another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 31) != 0) {
            // Mask 21 (1|4|16): the text-error field changed, the status was replaced, or
            // everything is invalid.
            if ((dirtyFlags & 21) != 0) {
                if (progress != null) {
                    ProgressTextError = progress.getTextError();
                }
                // Moves observer slot 0 to the text-error field of the current status, so a later
                // set() on it reaches onFieldChange with id 0.
                updateRegistration(0, ProgressTextError);

                if (ProgressTextError != null) {
                    SharedError = (String) ProgressTextError.get();
                }
                // Only an empty string selects the default message; a null error, from a null
                // status or field, counts as non-empty, so null is passed to setText.
                if (!"".equals(SharedError)) {
                    SharedErrorNotEmptyProgressTextErrorInt = 1;
                } else {
                    SharedErrorNotEmptyProgressTextErrorInt = 0;
                }
                if ((dirtyFlags & 21) != 0) {
                    if (SharedErrorNotEmptyProgressTextErrorInt != 0) {
                        // These high bits only record the branch taken in the local copy;
                        // mDirtyFlags has already been cleared.
                        dirtyFlags |= 4096;
                    } else {
                        dirtyFlags |= 2048;
                    }
                }
            }
            // Mask 30 adds bit 8 to mask 22 because the gravity depends on both the screen error
            // and gravityCenter.
            if ((dirtyFlags & 30) != 0) {
                if (progress != null) {
                    ProgressScreenError = progress.getScreenError();
                }
                // Same as slot 0, for the screen-error field and observer slot 1.
                updateRegistration(1, ProgressScreenError);

                if (ProgressScreenError != null) {
                    loadedResultPhoneScreenError = (ScreenError) ProgressScreenError.get();
                }
                // Mask 22 (2|4|16) covers the visibilities, the padding and the retry text, none
                // of which depend on gravityCenter.
                if ((dirtyFlags & 22) != 0) {
                    loadedResultPhoneScreenErrorGeneralError = (loadedResultPhoneScreenError == ScreenError.GENERAL) ? 1 : 0;
                    if ((dirtyFlags & 22) != 0) {
                        if (loadedResultPhoneScreenErrorGeneralError != 0) {
                            dirtyFlags |= 64;
                            dirtyFlags |= 256;
                        } else {
                            dirtyFlags |= 32;
                            dirtyFlags |= 128;
                        }
                    }

                    if (loadedResultPhoneScreenErrorGeneralError != 0) {
                        // Only GENERAL gets the framework_dimen_8 bottom padding.
                        retryPaddingBottom = this.retry.getResources().getDimension(R.dimen.framework_dimen_8);
                    }
                    // GENERAL shows layoutError (View.VISIBLE is 0); any other value, null
                    // included, hides it (View.GONE is 8).
                    layoutVisibility = (loadedResultPhoneScreenErrorGeneralError != 0 ? 0 : 8);
                }
                loadedResultPhoneScreenErrorNetError = (loadedResultPhoneScreenError == ScreenError.NETWORK);
                if ((dirtyFlags & 22) != 0) {
                    if (loadedResultPhoneScreenErrorNetError) {
                        dirtyFlags |= 1024;
                        dirtyFlags |= 16384;
                    } else {
                        dirtyFlags |= 512;
                        dirtyFlags |= 8192;
                    }
                }
                if ((dirtyFlags & 30) != 0) {
                    if (loadedResultPhoneScreenErrorNetError) {
                        // 32768 marks a non-network error and is the only branch bit read below,
                        // where it gates unboxing gravityCenter.
                        dirtyFlags |= 65536;
                    } else {
                        dirtyFlags |= 32768;
                    }
                }

                if ((dirtyFlags & 22) != 0) {
                    // NETWORK shows mboundView3 and puts the clickable text on retry; every other
                    // value, null included, hides it and uses the retry-load text.
                    retryText = this.retry.getResources().getString(loadedResultPhoneScreenErrorNetError ? R.string.framework_error_screen_clickable_text : R.string.framework_retry_load);
                    retryVisibility = (loadedResultPhoneScreenErrorNetError ? 0 : 8);
                }
            }
        }

        if ((dirtyFlags & 32768) != 0) {
            // safeUnbox turns a null gravityCenter into false.
            safeUnboxGravityCenter = safeUnbox(gravityCenter);
        }
        if ((dirtyFlags & 21) != 0) {
            textViewText = (SharedErrorNotEmptyProgressTextErrorInt != 0) ? SharedError : this.textView.getResources().getString(R.string.framework_error_load);
        }
        if ((dirtyFlags & 30) != 0) {
            // A network error always centres; otherwise gravityCenter decides, e.g. GENERAL with a
            // null gravityCenter gives false and so top gravity.
            loadedResultPhoneErrorGravity = loadedResultPhoneScreenErrorNetError ? true : safeUnboxGravityCenter;
            if ((dirtyFlags & 30) != 0) {
                if (loadedResultPhoneErrorGravity) {
                    dirtyFlags |= 262144;
                } else {
                    dirtyFlags |= 131072;
                }
            }
            // 17 = center, 48 = top
            valueGravity = loadedResultPhoneErrorGravity ? 17 : 48;
        }

        // Views are written only after every value is computed, each group gated by the same mask
        // as its inputs.
        if ((dirtyFlags & 22) != 0) {
            this.layoutError.setVisibility(layoutVisibility);
            this.mboundView3.setVisibility(retryVisibility);
            ViewBindingAdapter.setPaddingBottom(this.retry, retryPaddingBottom);
            TextViewBindingAdapter.setText(this.retry, retryText);
        }
        if ((dirtyFlags & 30) != 0) {
            this.mboundView0.setGravity(valueGravity);
        }
        if ((dirtyFlags & 21) != 0) {
            TextViewBindingAdapter.setText(this.textView, textViewText);
        }
    }
}
