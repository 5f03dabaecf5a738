/*
 * Binds a CardItem onto a card list row: names, date, amount, fail and success titles, background
 * and text colors, plus an included card-number part that receives the same CardItem. setCard and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later takes those
 * bits under the lock, derives display values from the card, writes them to the views, and then
 * runs the included binding's pending work. The included binding reports its own invalidations
 * through onFieldChange, which sets a separate bit that triggers only the child's pass, not a
 * rewrite of this row's views.
 */
package ru.calrerel.dbosme.corpcards.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import ru.calrerel.dbosme.corpcards.BR;
import ru.calrerel.dbosme.corpcards.R;
import ru.calrerel.dbosme.corpcards.presentation.model.CardItem;

/**
 * Concrete row binding; the superclass receives the views by slot index and holds mCard, which
 * this class fills and reads.
 */
public class ItemCorpCardBindingImpl extends ItemCorpCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten binding slots. Slot 1, the inner ConstraintLayout, hosts the part_card_number
        // include, whose binding lands in slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(
            10);
        sIncludes.setIncludes(1, new String[] {"part_card_number"}, new int[] {8}, new int[] {
                                          R.layout.part_card_number});
        sViewsWithIds = new SparseIntArray();
        // cardImage has no binding expression, but it is looked up by id into slot 9 so the
        // superclass can still expose it.
        sViewsWithIds.put(R.id.cardImage, 9);
    }
    /**
     * Kept privately because only this class writes to it, setting the card background during
     * executeBindings.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ItemCorpCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the 10-slot array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemCorpCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observer id 0 for the included card-number binding. The
        // slot indices cast here must match the static tables above.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (ru.calrerel.dbosme.corpcards.databinding.PartCardNumberBinding) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Drops the layout's binding tags now that mapBindings has resolved each view into its
        // slot.
        this.amount.setTag(null);
        // Makes the included binding a child of this one, so the child's rebind requests go
        // through this binding.
        setContainedBinding(this.cardNumber);
        this.date.setTag(null);
        this.firstName.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.root.setTag(null);
        this.secondName.setTag(null);
        this.titleFail.setTag(null);
        this.titleSuccess.setTag(null);
        // Tags the root with this binding so that later lookups on the same view return this
        // instance.
        setRootTag(root);
        // Schedules the first full bind; without it the views keep their layout defaults until
        // setCard is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone is the full-refresh bit, and it falls inside
                // the 0x6 mask that executeBindings checks.
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full refresh also rebinds the card-number part.
        cardNumber.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included part counts as pending work for this row as well.
        if (cardNumber.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.card == variableId) {
            setCard((CardItem) variable);
        }
        else {
            // Ids other than BR.card return false, so the caller can tell that this binding has no
            // such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCard(@Nullable CardItem Card) {
        this.mCard = Card;
        synchronized(this) {
            // Bit 0x2 marks the card as changed. It lies inside the 0x6 mask, so the next pass
            // rewrites every card-derived view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.card);
        // Only schedules the pass; the views change when executeBindings runs, not here.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the included binding observes lifecycle-aware data under the
        // same owner.
        cardNumber.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included cardNumber binding, registered through the
                // constructor's field count of 1.
                return onChangeCardNumber((ru.calrerel.dbosme.corpcards.databinding.PartCardNumberBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCardNumber(ru.calrerel.dbosme.corpcards.databinding.PartCardNumberBinding CardNumber, int fieldId) {
        // Only an all-fields change sets bit 0x1. That bit is outside the 0x6 mask, so it leads
        // only to the child's pass at the end of executeBindings.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setCard that arrives mid-pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int cardCardBackground = 0;
        java.lang.String cardFailText = null;
        java.lang.String cardDate = null;
        boolean cardActiveStatus = false;
        int cardDateFioTextColor = 0;
        java.lang.String cardCardTypeTitle = null;
        java.lang.String cardFirstName = null;
        java.lang.String cardAmount = null;
        java.lang.String cardSecondName = null;
        // The card is read once into a local, so the whole pass works from one reference.
        ru.calrerel.dbosme.corpcards.presentation.model.CardItem card = mCard;
        boolean cardIsVirtual = false;
        int cardVisibility = 0;
        int cardVisibility1 = 0;
        int cardDateFioColor = 0;

        // Mask 0x6 covers setCard (0x2) and invalidateAll (0x4). Example: flags of 0x1 from the
        // child give 0x1 & 0x6 == 0, so both this block and the view writes are skipped.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null card leaves the locals at their defaults: null strings, false flags and
                // zero ints.
                if (card != null) {
                    // read card.cardBackground
                    cardCardBackground = card.getCardBackground();
                    // read card.failText
                    cardFailText = card.getFailText();
                    // read card.date
                    cardDate = card.getDate();
                    // read card.dateFioTextColor
                    cardDateFioTextColor = card.getDateFioTextColor();
                    // read card.amount
                    cardAmount = card.getAmount();
                    // read card.activeStatus
                    cardActiveStatus = card.getActiveStatus();
                    // read card.isVirtual
                    cardIsVirtual = card.isVirtual();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(cardActiveStatus) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                // A virtual card sets 0x40, so only cardTypeTitle is read below. Otherwise 0x20
                // and 0x200 make the pass read firstName and secondName.
                if(cardIsVirtual) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
            }


                // read androidx.core.content.ContextCompat.getColor(root.getContext(), card.dateFioTextColor)
                cardDateFioColor = androidx.core.content.ContextCompat.getColor(getRoot().getContext(), cardDateFioTextColor);


                // read card.activeStatus ? View.INVISIBLE : View.VISIBLE
                cardVisibility = ((cardActiveStatus) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));


                // read !card.activeStatus ? View.INVISIBLE : View.VISIBLE
                cardVisibility1 = ((!cardActiveStatus) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x40L) != 0) {

                if (card != null) {
                    // read card.cardTypeTitle
                    cardCardTypeTitle = card.getCardTypeTitle();
                }
        }
        if ((dirtyFlags & 0x200L) != 0) {

                if (card != null) {
                    // read card.secondName
                    cardSecondName = card.getSecondName();
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {

                if (card != null) {
                    // read card.firstName
                    cardFirstName = card.getFirstName();
                }
        }
        // For a virtual card, the first-name view shows cardTypeTitle and the second-name view is
        // emptied. For example, isVirtual true gives firstName = cardTypeTitle and secondName =
        // "".
        if ((dirtyFlags & 0x6L) != 0) {

                // read card.isVirtual ? card.cardTypeTitle : card.firstName
                cardFirstName = ((cardIsVirtual) ? (cardCardTypeTitle) : (cardFirstName));

                // read card.isVirtual ? "" : card.secondName
                cardSecondName = ((cardIsVirtual) ? ("") : (cardSecondName));
        }
        // activeStatus true shows amount and titleSuccess and hides titleFail; false does the
        // reverse. INVISIBLE keeps each hidden view's space in the layout.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amount, cardAmount);
            this.amount.setVisibility(cardVisibility1);
            // The included number part receives the same CardItem and applies it in its own
            // executeBindings.
            this.cardNumber.setCard(card);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, cardDate);
            // One color, resolved from the card's resource value, is shared by the date, firstName
            // and secondName views.
            this.date.setTextColor(cardDateFioColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstName, cardFirstName);
            this.firstName.setTextColor(cardDateFioColor);
            ru.calrerel.dbosme.framework.utils.BindingAdapterProvider.background(this.mboundView1, cardCardBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondName, cardSecondName);
            this.secondName.setTextColor(cardDateFioColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleFail, cardFailText);
            this.titleFail.setVisibility(cardVisibility);
            this.titleSuccess.setVisibility(cardVisibility1);

        }
        // Runs outside the mask check, so child invalidations (bit 0x1) are still bound in this
        // pass.
        executeBindingsOn(cardNumber);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
