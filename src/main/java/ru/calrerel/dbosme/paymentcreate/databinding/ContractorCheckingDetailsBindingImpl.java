/*
 * Keeps the contractor checking screen in step with two variables, a PaymentPayeeParticipant and a
 * LoadingStatus, and with the observable fields inside them. Setters and field-change callbacks
 * only set bits in mDirtyFlags and request a rebind; executeBindings later takes and clears those
 * bits and recomputes just the view states those bits touch. It feeds the PDF viewer from the
 * contractor state's file and shows the save view only when that file exists, shows the progress
 * bar while loading, and shows the error part unless the screen error is NONE. The included error
 * binding is invalidated, given the lifecycle owner and executed along with this one.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.calrerel.dbosme.paymentcreate.BR;

public class ContractorCheckingDetailsBindingImpl extends ContractorCheckingDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots: index 0 is the root, 1 to 4 are views with expressions, 5 is the
        // included error layout placed inside the view at index 2, and 6 and 7 are views found
        // only by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(2, 
            new java.lang.String[] {"part_error_and_network"},
            new int[] {5},
            new int[] {ru.calrerel.dbosme.framework.R.layout.part_error_and_network});
        sViewsWithIds = new android.util.SparseIntArray();
        // close and title have ids but no expressions, so they are located by id and stored in
        // slots 6 and 7.
        sViewsWithIds.put(ru.calrerel.dbosme.paymentcreate.R.id.close, 6);
        sViewsWithIds.put(ru.calrerel.dbosme.paymentcreate.R.id.title, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public ContractorCheckingDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an eight-entry array in the slot order set
        // up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ContractorCheckingDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, ids 0 to 3, that onFieldChange dispatches on.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            , (ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkBinding) bindings[5]
            , (com.github.barteksc.pdfviewer.PDFView) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags on the views that mapBindings located by tag; close and title, found by
        // id, are left alone.
        this.contractorRoot.setTag(null);
        // Makes this binding the container of the included error binding, so rebind requests from
        // it are routed through this one.
        setContainedBinding(this.error);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.pdfView.setTag(null);
        this.progressReport.setTag(null);
        this.save.setTag(null);
        setRootTag(root);
        // Sets the initial dirty state, so the first executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The invalidateAll bit alone is enough, because every branch in executeBindings
                // tests a mask that includes 0x40.
                mDirtyFlags = 0x40L;
        }
        error.invalidateAll();
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included error binding also counts as pending for this one.
        if (error.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown variable id leaves both fields untouched and returns false, so callers can
        // tell the variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.loading == variableId) {
            setLoading((ru.calrerel.dbosme.core.data.LoadingStatus) variable);
        }
        else if (BR.pdfFile == variableId) {
            setPdfFile((ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPdfFile(@Nullable ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant PdfFile) {
        this.mPdfFile = PdfFile;
        synchronized(this) {
            // Bit 0x20 falls only into mask 0x61, so only the PDF viewer and the save view are
            // recomputed, not the loading-driven views.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.pdfFile);
        super.requestRebind();
    }
    public void setLoading(@Nullable ru.calrerel.dbosme.core.data.LoadingStatus Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            // Bit 0x10 falls into masks 0x52, 0x54 and 0x50, so the progress bar, the error
            // visibility and the error part's progress are all refreshed.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included error binding needs the same owner to observe lifecycle-aware sources in
        // its own expressions.
        this.error.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the contractor file field, 1
        // the progress flag, 2 the screen error field, 3 the included error binding.
        switch (localFieldId) {
            case 0 :
                return onChangePdfFileContractorStateFile((androidx.databinding.ObservableField<java.io.File>) object, fieldId);
            case 1 :
                return onChangeLoadingProgress((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeLoadingScreenError((androidx.databinding.ObservableField<ru.calrerel.dbosme.core.data.ScreenError>) object, fieldId);
            case 3 :
                return onChangeError((ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePdfFileContractorStateFile(androidx.databinding.ObservableField<java.io.File> PdfFileContractorStateFile, int fieldId) {
        // Only a whole-object change, BR._all, marks the field dirty; any other property id
        // returns false and leaves the flags as they were.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingProgress(androidx.databinding.ObservableBoolean LoadingProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingScreenError(androidx.databinding.ObservableField<ru.calrerel.dbosme.core.data.ScreenError> LoadingScreenError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeError(ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkBinding Error, int fieldId) {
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
        // Flags are copied and cleared under the lock, so a change that arrives while the views
        // are being updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int loadingProgressViewVISIBLEViewGONE = 0;
        java.io.File pdfFileContractorStateFile = null;
        ru.calrerel.dbosme.core.data.LoadingStatus loading = mLoading;
        boolean loadingIsLoading = false;
        ru.calrerel.dbosme.paymentcreate.presentation.payment_company.ContractorViewState pdfFileContractorState = null;
        ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant pdfFile = mPdfFile;
        androidx.databinding.ObservableField<java.io.File> pdfFileContractorStateFile1 = null;
        ru.calrerel.dbosme.core.data.ScreenError loadingScreenErrorValue = null;
        androidx.databinding.ObservableField<ru.calrerel.dbosme.core.data.ScreenError> loadingScreenError1 = null;
        androidx.databinding.ObservableBoolean loadingProgress1 = null;
        int errorGONEViewVISIBLE = 0;
        int pdfFileContractorStateFileViewGONEViewVISIBLE = 0;

        // 0x56 is the union of the two loading branches below; the pdfFile branch is tested on its
        // own.
        if ((dirtyFlags & 0x56L) != 0) {


                if ((dirtyFlags & 0x52L) != 0) {
                    // With a null loading, loadingProgress1 stays null, loadingIsLoading stays
                    // false, and the progress bar is hidden.
                    if (loading != null) {
                        // read loading.progress
                        loadingProgress1 = loading.getProgress();
                    }

                    // Moves the slot 1 listener to the current progress field, so a later change
                    // to it calls onChangeLoadingProgress and sets bit 0x2; passing null just
                    // drops the old listener.
                    updateRegistration(1, loadingProgress1);


                    if (loadingProgress1 != null) {
                        // read loading.progress.get()
                        loadingIsLoading = loadingProgress1.get();
                    }
                    if((dirtyFlags & 0x52L) != 0) {
                        if(loadingIsLoading) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                    // read loading.progress.get() ? View.VISIBLE : View.GONE
                    loadingProgressViewVISIBLEViewGONE = ((loadingIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x54L) != 0) {
                    if (loading != null) {
                        // read loading.screenError
                        loadingScreenError1 = loading.getScreenError();
                    }

                    updateRegistration(2, loadingScreenError1);


                    // A null screen error field leaves loadingScreenErrorValue null, which is not
                    // NONE, so the error part is shown; for example, setting loading to null makes
                    // the error root VISIBLE.
                    if (loadingScreenError1 != null) {
                        // read loading.screenError.get()
                        loadingScreenErrorValue = loadingScreenError1.get();
                    }

                    // read loading.screenError.get() == ScreenError.NONE
                    boolean loadingScreenErrorIsNone = (loadingScreenErrorValue) == (ru.calrerel.dbosme.core.data.ScreenError.NONE);
                    if((dirtyFlags & 0x54L) != 0) {
                        if(loadingScreenErrorIsNone) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                    // read loading.screenError.get() == ScreenError.NONE ? View.GONE : View.VISIBLE
                    errorGONEViewVISIBLE = ((loadingScreenErrorIsNone) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }


        }

        // 0x61 covers invalidateAll, a new pdfFile and a change inside the file field itself, so
        // each of these lands here.
        if ((dirtyFlags & 0x61L) != 0) {



                if (pdfFile != null) {
                    // read pdfFile.contractorState
                    pdfFileContractorState = pdfFile.getContractorState();
                }


                if (pdfFileContractorState != null) {
                    // read pdfFile.contractorState.file
                    pdfFileContractorStateFile1 = pdfFileContractorState.getFile();
                }
                // Slot 0 follows whichever file field the current contractor state holds; a null
                // pdfFile or contractorState unregisters it.
                updateRegistration(0, pdfFileContractorStateFile1);


                // A null at any step of pdfFile.contractorState.file leaves
                // pdfFileContractorStateFile null, which hides the save view.
                if (pdfFileContractorStateFile1 != null) {
                    // read pdfFile.contractorState.file.get()
                    pdfFileContractorStateFile = pdfFileContractorStateFile1.get();
                }

                // read pdfFile.contractorState.file.get() == null
                boolean pdfFileContractorStateFile1Null = (pdfFileContractorStateFile) == (null);
                if((dirtyFlags & 0x61L) != 0) {
                    if(pdfFileContractorStateFile1Null) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read pdfFile.contractorState.file.get() == null ? View.GONE : View.VISIBLE
                pdfFileContractorStateFileViewGONEViewVISIBLE = ((pdfFileContractorStateFile1Null) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The file, which may be null, goes to the shared adapter that loads it into the PDF
            // viewer on every pass that touches the pdfFile branch.
            ru.calrerel.dbosme.framework.utils.BindingAdapterProvider.fromFile(this.pdfView, pdfFileContractorStateFile);
            this.save.setVisibility(pdfFileContractorStateFileViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            // Only the error part's root visibility is set here; its contents are driven through
            // setProgress below.
            this.error.getRoot().setVisibility(errorGONEViewVISIBLE);
        }
        // 0x50 means only invalidateAll or a new loading object; changes inside loading's fields
        // alone (bits 0x2 and 0x4) do not resend it.
        if ((dirtyFlags & 0x50L) != 0) {

            this.error.setProgress(loading);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            this.progressReport.setVisibility(loadingProgressViewVISIBLEViewGONE);
        }
        // Runs the included binding's pending updates after this binding's views are set, so one
        // pass refreshes both.
        executeBindingsOn(error);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pdfFile.contractorState.file
        flag 1 (0x2L): loading.progress
        flag 2 (0x4L): loading.screenError
        flag 3 (0x8L): error
        flag 4 (0x10L): loading
        flag 5 (0x20L): pdfFile
        flag 6 (0x40L): invalidateAll
        flag 7 (0x80L): loading.progress.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): loading.progress.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): pdfFile.contractorState.file.get() == null ? View.GONE : View.VISIBLE
        flag 10 (0x400L): pdfFile.contractorState.file.get() == null ? View.GONE : View.VISIBLE
        flag 11 (0x800L): loading.screenError.get() == ScreenError.NONE ? View.GONE : View.VISIBLE
        flag 12 (0x1000L): loading.screenError.get() == ScreenError.NONE ? View.GONE : View.VISIBLE
    flag mapping end*/
}
