/*
 * Concrete binding for the transaction details sheet: it collects the layout's views into an
 * indexed array, passes them to the parent constructor, and copies fields of the current
 * TransactionElement into them. Its state lives in mDirtyFlags: setTransaction sets bit 0x1 and
 * invalidateAll sets 0x2, and either bit makes executeBindings redo the whole update. Setting the
 * variable or invalidating only marks bits and calls requestRebind. The views change later, when
 * executeBindings takes and clears the flags under the object's lock. Nothing inside the
 * transaction is observed, so edits to its fields appear only after setTransaction or
 * invalidateAll runs again.
 */
package ru.calrerel.dbosme.corpcards.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ru.calrerel.dbosme.corpcards.BR;
import ru.calrerel.dbosme.corpcards.R;

public class SheetTransactionDetailsBindingImpl extends SheetTransactionDetailsBinding {

    /**
     * The layout includes no other layouts, so null is passed on to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives the array slot, 17 to 29, for each view found by id. Slots 0 to 16 hold the root and
     * the views that are found by their binding tags. The key for slot 18 is R.id.bottom_sheet,
     * and that slot feeds the bottomSheet field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyView, 17);
        sViewsWithIds.put(R.id.bottom_sheet, 18);
        sViewsWithIds.put(R.id.scrollView, 19);
        sViewsWithIds.put(R.id.constraintLayout, 20);
        sViewsWithIds.put(R.id.divider, 21);
        sViewsWithIds.put(R.id.textView52, 22);
        sViewsWithIds.put(R.id.cardTitle, 23);
        sViewsWithIds.put(R.id.identifierTitle, 24);
        sViewsWithIds.put(R.id.miniCardView, 25);
        sViewsWithIds.put(R.id.iconPoint2, 26);
        sViewsWithIds.put(R.id.iconPoint1, 27);
        sViewsWithIds.put(R.id.paySystem, 28);
        sViewsWithIds.put(R.id.imageView4, 29);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the view tree once and fills a 30-slot array, using sViewsWithIds for the
     * id lookups. The filled array is then passed to the private constructor.
     */
    public SheetTransactionDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the parent constructor's parameter order, not slot order: address comes
     * from slot 13 and textView53 from slot 1, so reordering either side breaks the pairing. The 0
     * is the observable-field count.
     */
    private SheetTransactionDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.view.View) bindings[21]
            , (ru.calrerel.dbosme.framework.custom.DoubleTextView) bindings[2]
            , (android.view.View) bindings[17]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (android.widget.ImageView) bindings[28]
            , (androidx.core.widget.NestedScrollView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags on the root and the tag-found views, now that they are captured
        // in fields.
        this.address.setTag(null);
        this.addressTitle.setTag(null);
        this.cardOwnerName.setTag(null);
        this.doubleTextView.setTag(null);
        this.iconTime.setTag(null);
        this.identifier.setTag(null);
        this.imageView3.setTag(null);
        this.lastNumbers.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.status.setTag(null);
        this.sumInOutcomeCur.setTag(null);
        this.sumIncomeCurValue.setTag(null);
        this.textView45.setTag(null);
        this.textView455.setTag(null);
        this.textView456.setTag(null);
        this.textView46.setTag(null);
        this.textView53.setTag(null);
        // setRootTag attaches this binding to the root view; invalidateAll then schedules the
        // first full binding pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, replacing the initial all-ones value. 0x2 alone still falls inside
     * the 0x3 mask, so the next executeBindings updates every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any flag bit is set, from a set or invalidate call until executeBindings clears
     * the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entry point keyed by BR ids, and only BR.transaction is accepted. The value must be a
     * TransactionElement or null, or the cast throws ClassCastException. Any other id returns
     * false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.transaction == variableId) {
            setTransaction((ru.calrerel.dbosme.corpcards.presentation.model.TransactionElement) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTransaction(@Nullable ru.calrerel.dbosme.corpcards.presentation.model.TransactionElement Transaction) {
        this.mTransaction = Transaction;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.transaction);
        super.requestRebind();
    }

    /**
     * Always false: with an observable-field count of 0, there is nothing to react to.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so bits set by a setTransaction that
        // arrives during this pass are kept for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at false, 0 and null, and these are the values bound when transaction is
        // null.
        boolean iconTimeVisible=false;
        int iconTimeVisibleTransactionIsHoldedViewVISIBLEViewGONE=0;
        int doubleTextViewStyleMain=0;
        java.lang.String payerSheetName=null;
        java.lang.String placeName=null;
        int maskedCardsVisible=0;
        java.lang.String tranId=null;
        int tranTypeVisible=0;
        boolean tranAddressIsNull=false;
        java.lang.String tranTypeName=null;
        java.lang.String tranAddress=null;
        int doubleTextViewStyleSecondary=0;
        boolean tranTypeNameIsNull=false;
        int addressVisibility=0;
        java.lang.String mccFullName=null;
        java.lang.String dateForSheet=null;
        ru.calrerel.dbosme.corpcards.presentation.model.TransactionElement transaction = mTransaction;
        ru.calrerel.dbosme.framework.utils.ImageUrlBinding iconLink=null;
        java.lang.String statusSheet=null;
        java.lang.String actTranAmount=null;
        java.lang.String cardsLastNumbers=null;
        java.lang.String cardTranAmount=null;

        // Bit 0x1 (transaction set) and bit 0x2 (invalidated) lead to the same full recomputation.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null transaction no getter runs, so all texts become null and the checks
                // below hide iconTime, the amount pair, the address pair and the type pair.
                if (transaction != null) {
                    // read transaction.tranId
                    tranId = transaction.getTranId();
                    // read transaction.cardsLastNumbers
                    cardsLastNumbers = transaction.getCardsLastNumbers();
                    // read transaction.isHolded
                    iconTimeVisible = transaction.isHolded();
                    // read transaction.dateForSheet
                    dateForSheet = transaction.getDateForSheet();
                    // read transaction.payerSheetName
                    payerSheetName = transaction.getPayerSheetName();
                    // read transaction.actTranAmount
                    actTranAmount = transaction.getActTranAmount();
                    // read transaction.cardTranAmount
                    cardTranAmount = transaction.getCardTranAmount();
                    // read transaction.statusSheet
                    statusSheet = transaction.getStatusSheet();
                    // read transaction.tranAddress
                    tranAddress = transaction.getTranAddress();
                    // read transaction.iconLink
                    iconLink = transaction.getIconLink();
                    // read transaction.styleDetailsMain
                    doubleTextViewStyleMain = transaction.getStyleDetailsMain();
                    // read transaction.tranTypeName
                    tranTypeName = transaction.getTranTypeName();
                    // read transaction.placeName
                    placeName = transaction.getPlaceName();
                    // read transaction.styleDetailsSecondary
                    doubleTextViewStyleSecondary = transaction.getStyleDetailsSecondary();
                    // read transaction.mccFullName
                    mccFullName = transaction.getMccFullName();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(iconTimeVisible) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read transaction.isHolded ? View.VISIBLE : View.GONE
                iconTimeVisibleTransactionIsHoldedViewVISIBLEViewGONE = ((iconTimeVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read actTranAmount == null
                iconTimeVisible = (actTranAmount) == (null);
                // read tranAddress == null
                tranAddressIsNull = (tranAddress) == (null);
                // read tranTypeName == null
                tranTypeNameIsNull = (tranTypeName) == (null);

            // From here on, iconTimeVisible holds whether actTranAmount is null, not the held
            // state, which was already turned into iconTime's visibility above. Example: isHolded
            // true and actTranAmount "100" give iconTime VISIBLE, then iconTimeVisible false, so
            // the amount pair is VISIBLE.
            if((dirtyFlags & 0x3L) != 0) {
                if(iconTimeVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(tranAddressIsNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(tranTypeNameIsNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read (actTranAmount == null) ? View.GONE : View.VISIBLE
                maskedCardsVisible = ((iconTimeVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (tranAddress == null) ? View.GONE : View.VISIBLE
                addressVisibility = ((tranAddressIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (tranTypeName == null) ? View.GONE : View.VISIBLE
                tranTypeVisible = ((tranTypeNameIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Views that share a visibility value show and hide together: address with addressTitle,
        // sumInOutcomeCur with sumIncomeCurValue, and textView455 with textView456. Example:
        // tranAddress null and tranTypeName "Purchase" give GONE address views with null text, and
        // visible type views showing "Purchase".
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.address, tranAddress);
            this.address.setVisibility(addressVisibility);
            this.addressTitle.setVisibility(addressVisibility);
            TextViewBindingAdapter.setText(this.cardOwnerName, payerSheetName);
            // The style ints come from the transaction and are 0 when there is none.
            this.doubleTextView.styleMain(doubleTextViewStyleMain);
            this.doubleTextView.styleSecondary(doubleTextViewStyleSecondary);
            this.doubleTextView.setText(cardTranAmount);
            this.iconTime.setVisibility(iconTimeVisibleTransactionIsHoldedViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.identifier, tranId);

                // Image loading goes to BindingAdapterProvider.loadImage with the transaction's
                // iconLink, which is null when there is no transaction.
                ru.calrerel.dbosme.framework.utils.BindingAdapterProvider.loadImage(this.imageView3, iconLink);
            TextViewBindingAdapter.setText(this.lastNumbers, cardsLastNumbers);
            TextViewBindingAdapter.setText(this.status, statusSheet);
            this.sumInOutcomeCur.setVisibility(maskedCardsVisible);
            TextViewBindingAdapter.setText(this.sumIncomeCurValue, actTranAmount);
            this.sumIncomeCurValue.setVisibility(maskedCardsVisible);
            TextViewBindingAdapter.setText(this.textView45, placeName);
            this.textView455.setVisibility(tranTypeVisible);
            TextViewBindingAdapter.setText(this.textView456, tranTypeName);
            this.textView456.setVisibility(tranTypeVisible);
            TextViewBindingAdapter.setText(this.textView46, mccFullName);
            TextViewBindingAdapter.setText(this.textView53, dateForSheet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
