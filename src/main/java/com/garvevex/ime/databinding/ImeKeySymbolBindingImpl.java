/*
 * Fills the ImeKeySymbolBinding fields from a six-slot array built by walking the inflated tree.
 * Slot 0 is the root, slots 1 to 3 hold the included item_key_26 bindings and slots 4 and 5 hold
 * the pager and tab layout found by id. mDirtyFlags is a bit mask of pending work: invalidation
 * sets it and requests a rebind, and executeBindings clears it and then runs each included
 * binding. The class has no variables or expressions of its own, so each rebind only forwards to
 * the children.
 */
package com.garvevex.ime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.BR;
import com.garvevex.ime.R;

public class ImeKeySymbolBindingImpl extends ImeKeySymbolBinding {
    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 6 must equal the slot count given to mapBindings below: one root, three
        // includes and two views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // All three includes hang off slot 0, the root, and take slots 1, 2 and 3; each uses the
        // item_key_26 layout.
        sIncludes.setIncludes(0, new String[] {"item_key_26", "item_key_26", "item_key_26"},
            new int[] {1, 2, 3},
            new int[] {R.layout.item_key_26, R.layout.item_key_26, R.layout.item_key_26});
        sViewsWithIds = new SparseIntArray();
        // Views that have only an id get the slots after the includes, 4 for the pager and 5 for
        // the tab layout.
        sViewsWithIds.put(R.id.symbolViewPager, 4);
        sViewsWithIds.put(R.id.symbolTabLayout, 5);
    }
    // views
    private final ConstraintLayout mboundView0;

    public ImeKeySymbolBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root once and returns an Object[] of length 6, filled using sIncludes
        // and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ImeKeySymbolBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are taken in reverse include order: slot 3 becomes itemBackLayout, slot 2
        // itemDelLayout and slot 1 itemNumberLayout. The 3 sets up local field ids 0 to 2, which
        // onFieldChange reads.
        super(bindingComponent, root, 3
            , (com.garvevex.ime.databinding.ItemKey26Binding) bindings[3]
            , (com.garvevex.ime.databinding.ItemKey26Binding) bindings[2]
            , (com.garvevex.ime.databinding.ItemKey26Binding) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        // This runs after the field initializer of mDirtyFlags and keeps every bit set until
        // invalidateAll below replaces the mask with 0x8.
        this.mDirtyFlags = -1L;
        // Registers this binding as the container of each included binding, so a rebind request
        // from a child goes through this one.
        setContainedBinding(this.itemBackLayout);
        setContainedBinding(this.itemDelLayout);
        setContainedBinding(this.itemNumberLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root; setRootTag then stores this
        // binding on root, so bind can return it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, which stands for no field; it only makes the mask nonzero, so
                // hasPendingBindings stays true until executeBindings runs.
                mDirtyFlags = 0x8L;
        }
        // Each child is invalidated as well, so its views are refreshed in the same pass.
        itemNumberLayout.invalidateAll();
        itemDelLayout.invalidateAll();
        itemBackLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first, then each child in turn; any pending work anywhere
            // returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (itemNumberLayout.hasPendingBindings()) {
            return true;
        }
        if (itemDelLayout.hasPendingBindings()) {
            return true;
        }
        if (itemBackLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variable id is handled: every id and value is ignored, yet true is returned.
        return true;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is passed to each included binding, so all of them observe data against
        // one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        itemNumberLayout.setLifecycleOwner(lifecycleOwner);
        itemDelLayout.setLifecycleOwner(lifecycleOwner);
        itemBackLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0, 1 and 2 stand for the number, delete and back layouts; any other id
        // returns false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeItemNumberLayout((com.garvevex.ime.databinding.ItemKey26Binding) object, fieldId);
            case 1 :
                return onChangeItemDelLayout((com.garvevex.ime.databinding.ItemKey26Binding) object, fieldId);
            case 2 :
                return onChangeItemBackLayout((com.garvevex.ime.databinding.ItemKey26Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemNumberLayout(com.garvevex.ime.databinding.ItemKey26Binding ItemNumberLayout, int fieldId) {
        // Only BR._all, a change to the whole child binding, sets bit 0x1; any other fieldId
        // leaves the mask alone and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemDelLayout(com.garvevex.ime.databinding.ItemKey26Binding ItemDelLayout, int fieldId) {
        // Same rule as above, with bit 0x2 for the delete layout.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemBackLayout(com.garvevex.ime.databinding.ItemKey26Binding ItemBackLayout, int fieldId) {
        // Same rule again, with bit 0x4 for the back layout.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared before the children run, so a flag set by a callback during
            // their execution stays set for the next pass.
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings now, in number, delete, back order.
        executeBindingsOn(itemNumberLayout);
        executeBindingsOn(itemDelLayout);
        executeBindingsOn(itemBackLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemNumberLayout
        flag 1 (0x2L): itemDelLayout
        flag 2 (0x4L): itemBackLayout
        flag 3 (0x8L): null
    flag mapping end*/
}
