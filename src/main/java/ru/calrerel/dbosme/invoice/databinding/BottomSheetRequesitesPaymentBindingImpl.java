/*
 * Fills the payment-details bottom sheet from an InvoiceDetailsViewState and shows or hides each
 * optional row according to whether its value is null. Dirty state lives in mDirtyFlags, which is
 * guarded by synchronized(this). Bit 0x1 is set by setModel and bit 0x2 by invalidateAll, and
 * either one makes executeBindings run. executeBindings reads and clears those flags, reads about
 * nineteen strings from the model, and writes their text and visibility to the views. Label and
 * value views of a row share one visibility, so a null value hides the whole row.
 */
package ru.calrerel.dbosme.invoice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ru.calrerel.dbosme.invoice.BR;
import ru.calrerel.dbosme.invoice.R;
import ru.calrerel.dbosme.invoice.presentation.details.InvoiceDetailsViewState;

public class BottomSheetRequesitesPaymentBindingImpl extends BottomSheetRequesitesPaymentBinding {
    /**
     * Stays null because no nested layout is mapped through this table; the cap view is bound
     * separately in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id rather than by a binding tag are placed at these slots (35 to 42)
     * of the 43-slot views array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 means the model changed and bit 0x2 means everything must be rebound; only these two
     * bits are read when deciding to bind.
     */
    private long mDirtyFlags;
    @NonNull
    private final TextView mboundView3;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.place_cap, 35);
        BottomSheetRequesitesPaymentBindingImpl.sViewsWithIds.put(R.id.scroll, 36);
        BottomSheetRequesitesPaymentBindingImpl.sViewsWithIds.put(R.id.textView150, 37);
        BottomSheetRequesitesPaymentBindingImpl.sViewsWithIds.put(R.id.textView148, 38);
        BottomSheetRequesitesPaymentBindingImpl.sViewsWithIds.put(R.id.textView137, 39);
        BottomSheetRequesitesPaymentBindingImpl.sViewsWithIds.put(R.id.textView155, 40);
        BottomSheetRequesitesPaymentBindingImpl.sViewsWithIds.put(R.id.textView160, 41);
        BottomSheetRequesitesPaymentBindingImpl.sViewsWithIds.put(R.id.shadow_top, 42);
    }

    public BottomSheetRequesitesPaymentBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 43 slots cover indices 0 to 42, the highest index in the id table, so every mapped
        // view has a place in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 43, BottomSheetRequesitesPaymentBindingImpl.sIncludes, BottomSheetRequesitesPaymentBindingImpl.sViewsWithIds));
    }

    private BottomSheetRequesitesPaymentBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Array indices map to parent fields by layout position, not by view name; for example
        // textView146 is slot 4 and textView150 is slot 37. The cap binding is created only when
        // slot 35 holds a view and otherwise gets null.
        super(bindingComponent, root, 0, (View)bindings[16], (ConstraintLayout)bindings[0], (BottomSheetCapPlaceBinding)((bindings[35] != null) ? BottomSheetCapPlaceBinding.bind((View)bindings[35]) : null), (NestedScrollView)bindings[36], (View)bindings[42], (TextView)bindings[39], (TextView)bindings[4], (TextView)bindings[2], (TextView)bindings[38], (TextView)bindings[1], (TextView)bindings[37], (TextView)bindings[5], (TextView)bindings[6], (TextView)bindings[7], (TextView)bindings[8], (TextView)bindings[40], (TextView)bindings[9], (TextView)bindings[10], (TextView)bindings[11], (TextView)bindings[12], (TextView)bindings[41], (TextView)bindings[13], (TextView)bindings[14], (TextView)bindings[15], (TextView)bindings[17], (TextView)bindings[18], (TextView)bindings[19], (TextView)bindings[20], (TextView)bindings[21], (TextView)bindings[22], (TextView)bindings[23], (TextView)bindings[24], (TextView)bindings[25], (TextView)bindings[26], (TextView)bindings[27], (TextView)bindings[28], (TextView)bindings[29], (TextView)bindings[30], (TextView)bindings[31], (TextView)bindings[32], (TextView)bindings[33], (TextView)bindings[34]);
        // Setting every bit here is replaced by the value 2 when invalidateAll runs at the end of
        // this constructor.
        this.mDirtyFlags = -1L;
        // Clears the binding tags that the mapper read, so the tags are not found again when views
        // are mapped later.
        this.div2.setTag((Object)null);
        this.invoiceRoot.setTag((Object)null);
        (this.mboundView3 = (TextView)bindings[3]).setTag((Object)null);
        this.textView146.setTag((Object)null);
        this.textView147.setTag((Object)null);
        this.textView149.setTag((Object)null);
        this.textView151.setTag((Object)null);
        this.textView152.setTag((Object)null);
        this.textView153.setTag((Object)null);
        this.textView154.setTag((Object)null);
        this.textView156.setTag((Object)null);
        this.textView157.setTag((Object)null);
        this.textView158.setTag((Object)null);
        this.textView159.setTag((Object)null);
        this.textView161.setTag((Object)null);
        this.textView162.setTag((Object)null);
        this.textView163.setTag((Object)null);
        this.textView164.setTag((Object)null);
        this.textView165.setTag((Object)null);
        this.textView166.setTag((Object)null);
        this.textView167.setTag((Object)null);
        this.textView168.setTag((Object)null);
        this.textView169.setTag((Object)null);
        this.textView170.setTag((Object)null);
        this.textView171.setTag((Object)null);
        this.textView172.setTag((Object)null);
        this.textView173.setTag((Object)null);
        this.textView176.setTag((Object)null);
        this.textView177.setTag((Object)null);
        this.textView178.setTag((Object)null);
        this.textView179.setTag((Object)null);
        this.textView180.setTag((Object)null);
        this.textView181.setTag((Object)null);
        this.textView182.setTag((Object)null);
        this.textView183.setTag((Object)null);
        // Stores this binding on the root view so it can be found from that view.
        this.setRootTag(root);
        // Sets flags to 2 and schedules a pass. Since 2 & 3 is nonzero, the first executeBindings
        // runs even before any model is set, which hides every optional row because all values are
        // null.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops a pending 0x1 bit; this is harmless because the
            // 0x2 bit alone makes the next pass rebind every view.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered (the local field count is 0), so no field change
        // ever needs a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            this.setModel((InvoiceDetailsViewState)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable final InvoiceDetailsViewState model) {
        // The model is stored outside the lock, and only the flag update is synchronized.
        this.mModel = model;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the model property before the rebind is requested; view updates
        // happen later in executeBindings.
        this.notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags under one lock means a setModel that runs during this
        // pass sets a new bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The model is read once after the flags are taken, so the whole pass uses one consistent
        // model object.
        final InvoiceDetailsViewState model = this.mModel;
        // Runs when bit 0x1 (model set) or bit 0x2 (invalidate all) is present; for example flags
        // of 2 after construction give 2 & 3 = 2.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            String taxDocNum = null;
            final String treasureBranch;
            String payeeBankAccount = null;
            String payeeBankName = null;
            String payeeOGRN = null;
            String tofk = null;
            String foname = null;
            String taxDocDt = null;
            String payeeINN = null;
            String taxStatus = null;
            String payeeBankBIC = null;
            String bcc = null;
            String uin = null;
            String pmtBasisCode = null;
            String payeeKPP = null;
            String taxPeriod = null;
            String payeeAccountNumber = null;
            String oktmo = null;
            String payeeName = null;

            // With a null model every string stays null, so each text is set to null and every
            // optional row is hidden.
            if (model != null) {
                taxDocNum = model.getTaxDocNum();
                treasureBranch = model.getTreasureBranch();
                payeeBankAccount = model.getPayeeBankAccount();
                payeeBankName = model.getPayeeBankName();
                payeeOGRN = model.getPayeeOGRN();
                tofk = model.getTofk();
                foname = model.getFoname();
                taxDocDt = model.getTaxDocDt();
                payeeINN = model.getPayeeINN();
                taxStatus = model.getTaxStatus();
                payeeBankBIC = model.getPayeeBankBIC();
                bcc = model.getBCC();
                uin = model.getUIN();
                pmtBasisCode = model.getPmtBasisCode();
                payeeKPP = model.getPayeeKPP();
                taxPeriod = model.getTaxPeriod();
                payeeAccountNumber = model.getPayeeAccountNumber();
                oktmo = model.getOKTMO();
                payeeName = model.getPayeeName();
            }
            else {
                // treasureBranch is final, so it must be assigned on both branches; the other
                // locals are already initialised to null.
                treasureBranch = null;
            }

            final boolean taxDocNumIsNull = taxDocNum == null;
            final boolean treasureBranchIsNull = treasureBranch == null;
            final boolean payeeBankAccountIsNull = payeeBankAccount == null;
            final boolean payeeBankNameIsNull = payeeBankName == null;
            final boolean payeeOGRNIsNull = payeeOGRN == null;
            final boolean tofkIsNull = tofk == null;
            final boolean fonameIsNull = foname == null;
            final boolean taxDocDtIsNull = taxDocDt == null;
            final boolean taxStatusIsNull = taxStatus == null;
            final boolean bccIsNull = bcc == null;
            final boolean uinIsNull = uin == null;
            final boolean pmtBasisCodeIsNull = pmtBasisCode == null;
            final boolean taxPeriodIsNull = taxPeriod == null;
            final boolean oktmoIsNull = oktmo == null;
            // Each nullable value gets a pair of bits in the local copy, the higher one for null;
            // taxDocNum uses 512 (null) or 256 (present). These bits change neither mDirtyFlags
            // nor the low two bits checked by the guards.
            if ((dirtyFlags & 0x3L) != 0x0L) {
                dirtyFlags |= (taxDocNumIsNull ? 512L : 256L);
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                dirtyFlags |= (treasureBranchIsNull ? 8388608L : 4194304L);
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                dirtyFlags |= (payeeBankAccountIsNull ? 2048L : 1024L);
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                dirtyFlags |= (payeeBankNameIsNull ? 524288L : 262144L);
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                dirtyFlags |= (payeeOGRNIsNull ? 131072L : 65536L);
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                dirtyFlags |= (tofkIsNull ? 2097152L : 1048576L);
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                dirtyFlags |= (fonameIsNull ? 32768L : 16384L);
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                dirtyFlags |= (taxDocDtIsNull ? 2147483648L : 1073741824L);
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                dirtyFlags |= (taxStatusIsNull ? 128L : 64L);
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                dirtyFlags |= (bccIsNull ? 33554432L : 16777216L);
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                dirtyFlags |= (uinIsNull ? 536870912L : 268435456L);
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                dirtyFlags |= (pmtBasisCodeIsNull ? 8L : 4L);
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                dirtyFlags |= (taxPeriodIsNull ? 8192L : 4096L);
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                dirtyFlags |= (oktmoIsNull ? 32L : 16L);
            }
            // 8 is View.GONE, 0 is View.VISIBLE
            final int taxDocNumVisibility = taxDocNumIsNull ? 8 : 0;
            final int treasureBranchVisibility = treasureBranchIsNull ? 8 : 0;
            final int payeeBankAccountVisibility = payeeBankAccountIsNull ? 8 : 0;
            final int payeeBankNameVisibility = payeeBankNameIsNull ? 8 : 0;
            final int payeeOGRNVisibility = payeeOGRNIsNull ? 8 : 0;
            final int tofkVisibility = tofkIsNull ? 8 : 0;
            final int fonameVisibility = fonameIsNull ? 8 : 0;
            final int taxDocDtVisibility = taxDocDtIsNull ? 8 : 0;
            final int taxStatusVisibility = taxStatusIsNull ? 8 : 0;
            // div2 is hidden only when both taxStatus and taxDocNum are null. If either is
            // present, it stays visible.
            final boolean div2Hidden = taxStatusIsNull && taxDocNumIsNull;
            final int bccVisibility = bccIsNull ? 8 : 0;
            final int uinVisibility = uinIsNull ? 8 : 0;
            final int pmtBasisCodeVisibility = pmtBasisCodeIsNull ? 8 : 0;
            final int taxPeriodVisibility = taxPeriodIsNull ? 8 : 0;
            final int oktmoVisibility = oktmoIsNull ? 8 : 0;
            if ((dirtyFlags & 0x3L) != 0x0L) {
                // Records div2's case the same way: bit 134217728 when it is hidden, 67108864 when
                // it is shown.
                dirtyFlags |= (div2Hidden ? 134217728L : 67108864L);
            }
            final int div2Visibility = div2Hidden ? 8 : 0;
            this.div2.setVisibility(div2Visibility);
            // KPP, INN, payee name, bank BIC and account number have no visibility logic, so their
            // views stay in whatever visibility the layout gives them even when the value is null.
            TextViewBindingAdapter.setText(this.mboundView3, payeeKPP);
            // textView146 has no text set here and only follows payeeOGRN, so it hides together
            // with the OGRN value in textView151; the later pairs follow the same label-and-value
            // pattern.
            this.textView146.setVisibility(payeeOGRNVisibility);
            TextViewBindingAdapter.setText(this.textView147, payeeINN);
            TextViewBindingAdapter.setText(this.textView149, payeeName);
            TextViewBindingAdapter.setText(this.textView151, payeeOGRN);
            this.textView151.setVisibility(payeeOGRNVisibility);
            this.textView152.setVisibility(oktmoVisibility);
            TextViewBindingAdapter.setText(this.textView153, oktmo);
            this.textView153.setVisibility(oktmoVisibility);
            TextViewBindingAdapter.setText(this.textView154, payeeBankBIC);
            this.textView156.setVisibility(payeeBankNameVisibility);
            TextViewBindingAdapter.setText(this.textView157, payeeBankName);
            this.textView157.setVisibility(payeeBankNameVisibility);
            this.textView158.setVisibility(payeeBankAccountVisibility);
            TextViewBindingAdapter.setText(this.textView159, payeeBankAccount);
            this.textView159.setVisibility(payeeBankAccountVisibility);
            TextViewBindingAdapter.setText(this.textView161, payeeAccountNumber);
            this.textView162.setVisibility(bccVisibility);
            TextViewBindingAdapter.setText(this.textView163, bcc);
            this.textView163.setVisibility(bccVisibility);
            // The tax status row is hidden when taxStatus is null, while div2 stays shown as long
            // as taxDocNum is present.
            this.textView164.setVisibility(taxStatusVisibility);
            TextViewBindingAdapter.setText(this.textView165, taxStatus);
            this.textView165.setVisibility(taxStatusVisibility);
            this.textView166.setVisibility(pmtBasisCodeVisibility);
            TextViewBindingAdapter.setText(this.textView167, pmtBasisCode);
            this.textView167.setVisibility(pmtBasisCodeVisibility);
            this.textView168.setVisibility(taxPeriodVisibility);
            TextViewBindingAdapter.setText(this.textView169, taxPeriod);
            this.textView169.setVisibility(taxPeriodVisibility);
            this.textView170.setVisibility(taxDocNumVisibility);
            TextViewBindingAdapter.setText(this.textView171, taxDocNum);
            this.textView171.setVisibility(taxDocNumVisibility);
            this.textView172.setVisibility(taxDocDtVisibility);
            TextViewBindingAdapter.setText(this.textView173, taxDocDt);
            this.textView173.setVisibility(taxDocDtVisibility);
            this.textView176.setVisibility(uinVisibility);
            TextViewBindingAdapter.setText(this.textView177, uin);
            this.textView177.setVisibility(uinVisibility);
            this.textView178.setVisibility(tofkVisibility);
            TextViewBindingAdapter.setText(this.textView179, tofk);
            this.textView179.setVisibility(tofkVisibility);
            this.textView180.setVisibility(treasureBranchVisibility);
            TextViewBindingAdapter.setText(this.textView181, treasureBranch);
            this.textView181.setVisibility(treasureBranchVisibility);
            this.textView182.setVisibility(fonameVisibility);
            // Each value view gets its text before its visibility, and every view is written on
            // every pass, so setting a value to null hides a row that was shown before.
            TextViewBindingAdapter.setText(this.textView183, foname);
            this.textView183.setVisibility(fonameVisibility);
        }
    }

}
