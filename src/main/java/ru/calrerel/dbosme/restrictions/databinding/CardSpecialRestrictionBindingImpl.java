/*
 * Binds a single Restriction to a card of one image and six text views, hiding each row whose
 * value is null. setRestriction or setVariable stores the restriction, sets a dirty bit and asks
 * for a rebind. executeBindings then reads and clears the bits under the instance lock and pushes
 * text and visibility to the views. The constructor ends with invalidateAll, so the first pass
 * runs even without a restriction.
 */
package ru.calrerel.dbosme.restrictions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ru.calrerel.dbosme.restrictions.BR;
import ru.calrerel.dbosme.restrictions.model.Restriction;

public class CardSpecialRestrictionBindingImpl extends CardSpecialRestrictionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final CardView mboundView0;

    public CardSpecialRestrictionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-slot array: slot 0 is the root card and slots 1 to 7 go to the
        // base constructor in index order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CardSpecialRestrictionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        // Clearing each tag removes the marker that mapBindings used to locate the view.
        this.imageView2.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.textView2.setTag(null);
        this.textView4.setTag(null);
        this.textView5.setTag(null);
        this.textView6.setTag(null);
        this.textView7.setTag(null);
        this.textView8.setTag(null);
        // Attaches this binding to the root so that it can be found again from that view.
        setRootTag(root);
        // Called after all view fields are assigned, so the scheduled pass never sees an unset
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // An assignment rather than an OR: earlier bits are replaced. 0x2 falls inside the
                // mask 0x3 that executeBindings tests, so it forces a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only one variable id is accepted. Other ids return false, and a non-Restriction value
        // for this id throws ClassCastException at the cast.
        if (BR.restriction == variableId) {
            setRestriction((Restriction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRestriction(@Nullable Restriction Restriction) {
        // Only the bit update is locked; the pass reads mRestriction as it stands when it runs.
        this.mRestriction = Restriction;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the restriction property, then schedules executeBindings.
        notifyPropertyChanged(BR.restriction);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step lets a concurrent setRestriction set a
        // new bit and schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Restriction restriction = mRestriction;
        String restrictionName = null;
        String restrictionDescription = null;
        String restrictionStart = null;
        String blockedAmount = null;
        int nameVisibility = 0;
        int descriptionVisibility = 0;
        int startVisibility = 0;
        int blockedAmountVisibility = 0;

        // Bit 0x1 comes from setRestriction and bit 0x2 from invalidateAll. With neither set, this
        // pass changes nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null restriction all four strings stay null, so every value view gets null
            // text and every row is GONE.
            if (restriction != null) {
                restrictionName = restriction.getRestrictionName();
                restrictionDescription = restriction.getRestrictionDescription();
                restrictionStart = restriction.getRestrictionStart();
                blockedAmount = restriction.getBlockedAmount();
            }

            boolean hasName = restrictionName != null;
            boolean hasDescription = restrictionDescription != null;
            boolean hasStart = restrictionStart != null;
            boolean hasBlockedAmount = blockedAmount != null;
            // The branch bits are set only on the local copy and never reach mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(hasName) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasDescription) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasStart) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasBlockedAmount) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // Only null hides a row; an empty string is still VISIBLE.
                nameVisibility = ((hasName) ? (View.VISIBLE) : (View.GONE));
                descriptionVisibility = ((hasDescription) ? (View.VISIBLE) : (View.GONE));
                startVisibility = ((hasStart) ? (View.VISIBLE) : (View.GONE));
                blockedAmountVisibility = ((hasBlockedAmount) ? (View.VISIBLE) : (View.GONE));
        }
        // Each row's views share one visibility. For example, a null start hides both textView5
        // and textView6, and textView6 gets null text. textView5 and textView7 get visibility but
        // never text.
        if ((dirtyFlags & 0x3L) != 0) {
            this.imageView2.setVisibility(nameVisibility);
            TextViewBindingAdapter.setText(this.textView2, restrictionName);
            this.textView2.setVisibility(nameVisibility);
            TextViewBindingAdapter.setText(this.textView4, restrictionDescription);
            this.textView4.setVisibility(descriptionVisibility);
            this.textView5.setVisibility(startVisibility);
            TextViewBindingAdapter.setText(this.textView6, restrictionStart);
            this.textView6.setVisibility(startVisibility);
            this.textView7.setVisibility(blockedAmountVisibility);
            TextViewBindingAdapter.setText(this.textView8, blockedAmount);
            this.textView8.setVisibility(blockedAmountVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
