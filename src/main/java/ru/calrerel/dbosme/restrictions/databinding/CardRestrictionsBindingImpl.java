/*
 * Binds a single Restriction to a card of one image and nine text views, hiding any row whose
 * value is missing. A caller sets the restriction through setRestriction or setVariable. That sets
 * a dirty bit and asks for a rebind, and executeBindings later reads the bits, clears them and
 * pushes text and visibility to the views. mDirtyFlags is the only state shared between the setter
 * thread and the binding pass, and it is touched only under the instance lock. The constructor
 * must finish by calling invalidateAll, so that the first pass fills every view even if no
 * restriction is ever set.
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

public class CardRestrictionsBindingImpl extends CardRestrictionsBinding {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no id-only views to place
     * in the array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final CardView mboundView0;

    public CardRestrictionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 10-slot array from the root: slot 0 is the root card and slots 1 to
        // 9 are the other bound views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CardRestrictionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so nothing observable is tracked. Slots are not passed in
        // index order: slot 7 goes second, slots 8 and 9 come after slot 5, and slot 6 goes last.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            );
        // Clearing each tag removes the marker that mapBindings used to find the view, leaving the
        // tag free for other code.
        this.imageView2.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.textView10.setTag(null);
        this.textView2.setTag(null);
        this.textView4.setTag(null);
        this.textView5.setTag(null);
        this.textView6.setTag(null);
        this.textView7.setTag(null);
        this.textView8.setTag(null);
        this.textView9.setTag(null);
        // Attaches this binding to the root so that it can be looked up again from that view.
        setRootTag(root);
        // Called last, after every view field is assigned, so the pass it schedules never meets an
        // unset view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so earlier bits are dropped. 0x2 alone is
                // enough for a full rebind, because executeBindings tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter or from invalidateAll, means a pass is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only one variable is known. Any other id returns false, and a value of the wrong type
        // for this id fails the cast with ClassCastException.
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
        // The field is written outside the lock. Only bit 0x1 is guarded, so the pass reads
        // whatever mRestriction holds when it runs.
        this.mRestriction = Restriction;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the restriction property changed, and then
        // schedules executeBindings.
        notifyPropertyChanged(BR.restriction);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable local fields, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits in one locked step means a setRestriction during this pass
        // sets a fresh bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Restriction restriction = mRestriction;
        String restrictionName = null;
        String restrictionEnd = null;
        String restrictionDescription = null;
        String restrictionStart = null;
        String blockedAmount = null;
        int nameVisibility = 0;
        int endVisibility = 0;
        int descriptionVisibility = 0;
        int startVisibility = 0;
        int blockedAmountVisibility = 0;

        // Bit 0x1 comes from setRestriction and bit 0x2 from invalidateAll. With neither set,
        // nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null restriction leaves all five strings null. Every value view then gets null
            // text and every row is GONE.
            if (restriction != null) {
                restrictionName = restriction.getRestrictionName();
                restrictionEnd = restriction.getRestrictionEnd();
                restrictionDescription = restriction.getRestrictionDescription();
                restrictionStart = restriction.getRestrictionStart();
                blockedAmount = restriction.getBlockedAmount();
            }

            boolean hasName = restrictionName != null;
            boolean hasEnd = restrictionEnd != null;
            boolean hasDescription = restrictionDescription != null;
            boolean hasStart = restrictionStart != null;
            boolean hasBlockedAmount = blockedAmount != null;
            // These branch bits go only into the local copy, never back into mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(hasName) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasEnd) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasDescription) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasStart) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasBlockedAmount) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // Only null hides a row; an empty string still counts as present and stays
                // VISIBLE.
                nameVisibility = ((hasName) ? (View.VISIBLE) : (View.GONE));
                endVisibility = ((hasEnd) ? (View.VISIBLE) : (View.GONE));
                descriptionVisibility = ((hasDescription) ? (View.VISIBLE) : (View.GONE));
                startVisibility = ((hasStart) ? (View.VISIBLE) : (View.GONE));
                blockedAmountVisibility = ((hasBlockedAmount) ? (View.VISIBLE) : (View.GONE));
        }
        // Each value view shares its visibility with the views of its row. For example, a
        // restriction with a null end clears textView10 and hides both textView10 and textView9.
        // textView5, textView7 and textView9 get visibility only, never text.
        if ((dirtyFlags & 0x3L) != 0) {
            this.imageView2.setVisibility(nameVisibility);
            TextViewBindingAdapter.setText(this.textView10, restrictionEnd);
            this.textView10.setVisibility(endVisibility);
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
            this.textView9.setVisibility(endVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
