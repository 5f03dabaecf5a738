/*
 * Fills the card-number part from a CardItem: the first and last number texts in one resolved
 * color, and the same circle background pushed into both included circle rows. setCard,
 * invalidateAll and change signals from the two includes set separate bits in mDirtyFlags.
 * executeBindings rewrites this part's views only for the card bit or the full-refresh bit, then
 * runs each include's pending bindings. The card row binding passes its card in through setCard
 * during its own pass.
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

public class PartCardNumberBindingImpl extends PartCardNumberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(
            5);
        // Root slot 0 holds two includes of the same circle-row layout, placed in slots 3 and 4 of
        // the 5-slot array. No other views are captured by id.
        sIncludes.setIncludes(0, new String[] {"part_cards_circles_line", "part_cards_circles_line"}, new int[] {3, 4},
                new int[] { R.layout.part_cards_circles_line,
                            R.layout.part_cards_circles_line});
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PartCardNumberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PartCardNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 2 gives include6 observer id 0 and include7 id 1, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (ru.calrerel.dbosme.corpcards.databinding.PartCardsCirclesLineBinding) bindings[3]
            , (ru.calrerel.dbosme.corpcards.databinding.PartCardsCirclesLineBinding) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Drops the binding tags now that each view and include is held in its slot.
        this.firstSymbols.setTag(null);
        setContainedBinding(this.include6);
        setContainedBinding(this.include7);
        this.lastSymbols.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full bind of this part and both of its includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. With setCard's 0x4 it forms the 0xc mask, while 0x1
                // and 0x2 belong to the two includes.
                mDirtyFlags = 0x8L;
        }
        // Both includes are invalidated, so a full refresh reaches the circle rows too.
        include6.invalidateAll();
        include7.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include makes the whole part report pending work.
        if (include6.hasPendingBindings()) {
            return true;
        }
        if (include7.hasPendingBindings()) {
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
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCard(@Nullable CardItem Card) {
        this.mCard = Card;
        synchronized(this) {
            // Bit 0x4 marks the card as changed and lies inside the 0xc mask used by
            // executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.card);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same owner as this part.
        include6.setLifecycleOwner(lifecycleOwner);
        include7.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInclude6((ru.calrerel.dbosme.corpcards.databinding.PartCardsCirclesLineBinding) object, fieldId);
            case 1 :
                return onChangeInclude7((ru.calrerel.dbosme.corpcards.databinding.PartCardsCirclesLineBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude6(ru.calrerel.dbosme.corpcards.databinding.PartCardsCirclesLineBinding Include6, int fieldId) {
        // An all-fields change in include6 sets 0x1. That bit is outside 0xc, so it only leads to
        // include6's own pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInclude7(ru.calrerel.dbosme.corpcards.databinding.PartCardsCirclesLineBinding Include7, int fieldId) {
        // Same handling for include7, which uses bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock keeps changes made during the pass from being
            // lost.
            mDirtyFlags = 0;
        }
        java.lang.String cardFirstCardNumbers = null;
        int cardCardNumberTextColor = 0;
        int cardCardCirclesBackground = 0;
        java.lang.String cardLastCardNumbers = null;
        ru.calrerel.dbosme.corpcards.presentation.model.CardItem card = mCard;
        int cardCardNumberColor = 0;

        // Example: include7 alone reporting gives flags 0x2, and 0x2 & 0xc == 0, so texts and
        // colors are left unchanged and only the includes' passes below run.
        if ((dirtyFlags & 0xcL) != 0) {



                // A null card leaves null texts and zero ints in the locals.
                if (card != null) {
                    // read card.firstCardNumbers
                    cardFirstCardNumbers = card.getFirstCardNumbers();
                    // read card.cardNumberTextColor
                    cardCardNumberTextColor = card.getCardNumberTextColor();
                    // read card.cardCirclesBackground
                    cardCardCirclesBackground = card.getCardCirclesBackground();
                    // read card.lastCardNumbers
                    cardLastCardNumbers = card.getLastCardNumbers();
                }


                // read androidx.core.content.ContextCompat.getColor(root.getContext(), card.cardNumberTextColor)
                cardCardNumberColor = androidx.core.content.ContextCompat.getColor(getRoot().getContext(), cardCardNumberTextColor);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstSymbols, cardFirstCardNumbers);
            this.firstSymbols.setTextColor(cardCardNumberColor);
            // Both circle rows are given one background value, so after each pass they show the
            // same value.
            this.include6.setCardsCirclesBackground(cardCardCirclesBackground);
            this.include7.setCardsCirclesBackground(cardCardCirclesBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastSymbols, cardLastCardNumbers);
            this.lastSymbols.setTextColor(cardCardNumberColor);
        }
        // Called outside the mask check, so include changes flagged through onFieldChange are
        // still bound.
        executeBindingsOn(include6);
        executeBindingsOn(include7);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
