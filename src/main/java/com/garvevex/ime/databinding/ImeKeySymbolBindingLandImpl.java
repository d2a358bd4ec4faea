/*
 * Does the same work as ImeKeySymbolBindingImpl, line for line, with the same slot layout, flag
 * bits and child handling. mapBindings fills six slots: the root, three included item_key_26
 * bindings and the pager and tab layout found by id. Invalidation marks mDirtyFlags and the three
 * children, then requests a rebind. executeBindings clears the mask and runs each child in turn,
 * since there are no expressions of its own.
 */
package com.garvevex.ime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.BR;
import com.garvevex.ime.R;

public class ImeKeySymbolBindingLandImpl extends ImeKeySymbolBinding {
    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 6 here must match the slot count passed to mapBindings in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The includes sit under the root at slot 0 and take slots 1 to 3, all with layout
        // item_key_26.
        sIncludes.setIncludes(0, new String[] {"item_key_26", "item_key_26", "item_key_26"},
            new int[] {1, 2, 3},
            new int[] {R.layout.item_key_26, R.layout.item_key_26, R.layout.item_key_26});
        sViewsWithIds = new SparseIntArray();
        // The pager takes slot 4 and the tab layout slot 5, after the included layouts.
        sViewsWithIds.put(R.id.symbolViewPager, 4);
        sViewsWithIds.put(R.id.symbolTabLayout, 5);
    }
    // views
    private final ConstraintLayout mboundView0;

    public ImeKeySymbolBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        // Builds the slot array from root and hands it to the private constructor, which casts
        // each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ImeKeySymbolBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reversed mapping: slot 3 becomes the back layout, slot 2 the delete layout and slot 1
        // the number layout; 3 local fields give onFieldChange ids 0 to 2.
        super(bindingComponent, root, 3
            , (com.garvevex.ime.databinding.ItemKey26Binding) bindings[3]
            , (com.garvevex.ime.databinding.ItemKey26Binding) bindings[2]
            , (com.garvevex.ime.databinding.ItemKey26Binding) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        // Keeps every bit set after the field initializer has run, until invalidateAll lowers the
        // mask to 0x8.
        this.mDirtyFlags = -1L;
        // Each include records this binding as its container, so a child's rebind request is
        // routed here.
        setContainedBinding(this.itemBackLayout);
        setContainedBinding(this.itemDelLayout);
        setContainedBinding(this.itemNumberLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the mapping tag from the root before setRootTag stores this binding on the view
        // for later bind calls.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 maps to no field; it only keeps the mask nonzero until executeBindings
                // clears it.
                mDirtyFlags = 0x8L;
        }
        // Children are invalidated in number, delete, back order, then one rebind is requested for
        // the whole tree.
        itemNumberLayout.invalidateAll();
        itemDelLayout.invalidateAll();
        itemBackLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True if this binding or any child still has work; the children are checked only when
            // the local mask is zero.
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
        // The layout has no variables, so the id and value are ignored and true is returned.
        return true;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to each child after the base class stores it.
        super.setLifecycleOwner(lifecycleOwner);
        itemNumberLayout.setLifecycleOwner(lifecycleOwner);
        itemDelLayout.setLifecycleOwner(lifecycleOwner);
        itemBackLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the local field order: 0 number, 1 delete, 2 back; an unknown id returns
        // false.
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
        // A change to the whole number binding (BR._all) sets bit 0x1 and returns true; other
        // fieldIds return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemDelLayout(com.garvevex.ime.databinding.ItemKey26Binding ItemDelLayout, int fieldId) {
        // Whole-object change to the delete binding sets bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemBackLayout(com.garvevex.ime.databinding.ItemKey26Binding ItemBackLayout, int fieldId) {
        // Whole-object change to the back binding sets bit 0x4.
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
            // Clearing first means a flag raised while the children run is kept rather than lost.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings right away.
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
