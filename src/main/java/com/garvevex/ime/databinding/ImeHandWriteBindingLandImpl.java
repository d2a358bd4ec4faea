/*
 * Binds the ime_hand_write layout in its Land variant, resolving a root ConstraintLayout, one
 * included item_key_26 binding and three views found by id, then handing them to the
 * ImeHandWriteBinding superclass. A single long, mDirtyFlags, records pending work: bit 0x1 is set
 * when the included binding reports a whole-object change, and bit 0x2 is set by invalidateAll.
 * executeBindings clears the flags and forwards the rebind to the included binding. invalidateAll,
 * hasPendingBindings and setLifecycleOwner likewise cascade to that binding, so the two stay in
 * step.
 */
package com.garvevex.ime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.BR;
import com.garvevex.ime.R;

public class ImeHandWriteBindingLandImpl extends ImeHandWriteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The five slots must match the count of 5 passed to mapBindings. Slot 1, inside root view
        // 0, receives the binding of the included item_key_26 layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"item_key_26"},
            new int[] {1},
            new int[] {R.layout.item_key_26});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.keyRecyclerView, 2);
        sViewsWithIds.put(R.id.symbolRecyclerView, 3);
        sViewsWithIds.put(R.id.paintView, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ImeHandWriteBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array indexed by these slot numbers,
        // which the private constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ImeHandWriteBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, one tracked field for the included key binding. The
        // remaining arguments are slots 1, 2, 4 and 3, in the superclass's parameter order.
        super(bindingComponent, root, 1
            , (com.garvevex.ime.databinding.ItemKey26Binding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.garvevex.ime.container.handwrite.PaintView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        setContainedBinding(this.itemDelLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, so the next pass rebinds it and not only
        // this binding.
        itemDelLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending bind in the included binding counts as pending here, even when this binding's
        // own flags are 0.
        if (itemDelLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are kept: the value is dropped and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        itemDelLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemDelLayout((com.garvevex.ime.databinding.ItemKey26Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemDelLayout(com.garvevex.ime.databinding.ItemKey26Binding ItemDelLayout, int fieldId) {
        // Only a whole-object change sets bit 0x1. With the flags at 0x2 after invalidateAll, this
        // gives 0x3. Any other fieldId leaves the flags alone and returns false.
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
        synchronized(this) {
            // The flags are cleared under the lock before the included binding runs, so a change
            // that arrives during that run sets its bit again instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(itemDelLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemDelLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
