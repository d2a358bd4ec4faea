/*
 * Fills ImeHandWriteBinding's fields from an inflated ime_hand_write tree and drives the included
 * item_key_26 binding from this one. The constructor maps five slots, hands the include and views
 * to the parent, registers the include as contained and invalidates everything. Dirty flags then
 * decide when to rebind: invalidateAll sets the whole-layout bit, a whole-object change in the
 * include sets its own bit, and executeBindings clears both and runs the include's pending
 * bindings, the only bindings this layout has.
 */
package com.garvevex.ime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.BR;
import com.garvevex.ime.R;

/**
 * Concrete binding for ime_hand_write. Slot 0 is the root ConstraintLayout, slots 1 to 4 the includes and id views.
 */
public class ImeHandWriteBindingImpl extends ImeHandWriteBinding {

    /**
     * Places the include's binding in slot 1 under the root in slot 0.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: root, include and three id views.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"item_key_26"},
            new int[] {1},
            new int[] {R.layout.item_key_26});
        // Slots 2 to 4 must match the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.keyRecyclerView, 2);
        sViewsWithIds.put(R.id.paintView, 3);
        sViewsWithIds.put(R.id.symbolRecyclerView, 4);
    }
    /**
     * The root view, held only to clear its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ImeHandWriteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the tree under root once and returns the slot array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ImeHandWriteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, the include, handled as field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.garvevex.ime.databinding.ItemKey26Binding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.garvevex.ime.container.handwrite.PaintView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // Marks the include as contained, so it rebinds inside this binding's passes.
        setContainedBinding(this.itemDelLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the tag mapBindings matched on.
        this.mboundView0.setTag(null);
        // Stores the binding on its root for lookup from the view.
        setRootTag(root);
        // Schedules the first pass, replacing the all-ones starting flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-layout bit; plain assignment also drops a pending 0x1.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the include too, as it rebinds within this pass.
        itemDelLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include also counts as pending here.
        if (itemDelLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, so nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner so its observers share the lifecycle.
        itemDelLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the include, can request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItemDelLayout((com.garvevex.ime.databinding.ItemKey26Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemDelLayout(com.garvevex.ime.databinding.ItemKey26Binding ItemDelLayout, int fieldId) {
        // BR._all marks a whole-object change; setting 0x1 and returning true asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared under the lock before the work, so a change during the pass raises new bits.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings.
        executeBindingsOn(itemDelLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemDelLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
