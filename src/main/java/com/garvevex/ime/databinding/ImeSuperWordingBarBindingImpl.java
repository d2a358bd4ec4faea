/*
 * Builds the portrait binding for the super-wording bar, including a nested binding for the
 * relation-tips layout. mapBindings fills eight slots: the root at 0, the include's binding at 1,
 * and six id views at 2 to 7. Two dirty bits are tracked: 0x1 for a change reported by the child
 * binding and 0x2 for a full invalidate. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also act on tipsLayout, so the parent and child stay in step.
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
 * Portrait binding for ime_super_wording_bar. Slot 0 is the root ConstraintLayout, slots 1 to 7 the includes and id views.
 */
public class ImeSuperWordingBarBindingImpl extends ImeSuperWordingBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The IncludedLayouts table is sized 8 to match the bindings array. setIncludes(0, ...)
        // records that the root (index 0) contains an include named super_wording_relation_tips.
        // That include's binding goes in slot 1 and is built from
        // R.layout.super_wording_relation_tips.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"super_wording_relation_tips"},
            new int[] {1},
            new int[] {R.layout.super_wording_relation_tips});
        sViewsWithIds = new SparseIntArray();
        // Id slots start at 2 because slot 1 is already taken by the include's binding.
        sViewsWithIds.put(R.id.changeRelation, 2);
        sViewsWithIds.put(R.id.closeIv, 3);
        sViewsWithIds.put(R.id.inputView, 4);
        sViewsWithIds.put(R.id.optimizeTv, 5);
        sViewsWithIds.put(R.id.roleRecyclerView, 6);
        sViewsWithIds.put(R.id.superWordingLogo, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ImeSuperWordingBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 8: the root, the include and six id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ImeSuperWordingBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because tipsLayout is watched as local field 0. bindings[1]
        // holds a binding object rather than a View, since mapBindings built the included layout's
        // binding there.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (com.ruffian.library.widget.RTextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.garvevex.ime.databinding.SuperWordingRelationTipsBinding) bindings[1]
            );
        // Registers tipsLayout as a contained binding, so its state is tied to this parent rather
        // than rebinding on its own.
        setContainedBinding(this.tipsLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit. The child is invalidated as well, so both
                // layouts rebind on the next pass.
                mDirtyFlags = 0x2L;
        }
        tipsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending when either its own flags are set or the included binding
        // still has work.
        if (tipsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the child, so any lifecycle-aware observers inside the tips
        // layout follow this binding's lifecycle.
        tipsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is tipsLayout; any other id falls through and returns false.
            case 0 :
                return onChangeTipsLayout((com.garvevex.ime.databinding.SuperWordingRelationTipsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTipsLayout(com.garvevex.ime.databinding.SuperWordingRelationTipsBinding TipsLayout, int fieldId) {
        // Only BR._all, meaning the whole child changed, sets bit 0x1 and returns true. Any other
        // fieldId is ignored and requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Uses OR so that a pending 0x2 full-invalidate bit is kept. For example, 0x2
                    // | 0x1 gives 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Both bits are cleared before the child runs. executeBindingsOn then applies the
            // child's pending bindings in the same pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(tipsLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tipsLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
