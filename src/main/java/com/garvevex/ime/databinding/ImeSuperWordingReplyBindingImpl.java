/*
 * Builds the concrete binding for the reply layout. mapBindings walks the inflated tree once,
 * filling a 13-slot array with the root, the included tips binding and each view that has an id,
 * and the constructor casts those slots into superclass fields. The tips binding is the only
 * observed child. It is registered as a contained binding, so invalidation, pending state,
 * lifecycle owner and execution all carry over to it. A change reported by the child sets bit 0x1
 * here, and the next executeBindings clears the flags and then runs the child's own pass.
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
 * Concrete binding for ime_super_wording_reply. Slot 0 is the root ConstraintLayout, slots 1 to 12 the includes and id views.
 */
public class ImeSuperWordingReplyBindingImpl extends ImeSuperWordingReplyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 13 matches the bindings array size. setIncludes on index 0 records that the root
        // holds one include, the super_wording_relation_tips layout, whose binding goes into slot
        // 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"super_wording_relation_tips"},
            new int[] {1},
            new int[] {R.layout.super_wording_relation_tips});
        sViewsWithIds = new SparseIntArray();
        // The id slots start at 2 because the include takes slot 1. The constructor reads exactly
        // these indices.
        sViewsWithIds.put(R.id.changeRelation, 2);
        sViewsWithIds.put(R.id.closeIv, 3);
        sViewsWithIds.put(R.id.contentLayout, 4);
        sViewsWithIds.put(R.id.img1, 5);
        sViewsWithIds.put(R.id.img2, 6);
        sViewsWithIds.put(R.id.img3, 7);
        sViewsWithIds.put(R.id.jumpBottomIv, 8);
        sViewsWithIds.put(R.id.loadingContainer, 9);
        sViewsWithIds.put(R.id.replyRecyclerView, 10);
        sViewsWithIds.put(R.id.selectRelationContainer, 11);
        sViewsWithIds.put(R.id.superWordingLogo, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ImeSuperWordingReplyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ImeSuperWordingReplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, the tips binding, which becomes field 0. The
        // tips binding is passed last because the superclass constructor takes it last, even
        // though it sits in slot 1.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (com.garvevex.ime.databinding.SuperWordingRelationTipsBinding) bindings[1]
            );
        // This call must follow super, since tipsLayout is only assigned there. It hooks the child
        // so that its changes arrive in onFieldChange as local field 0.
        setContainedBinding(this.tipsLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh bit. Bit 0x1 is kept for changes reported by
                // tipsLayout.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh also redraws the included layout.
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
        // Work still pending in the child counts as pending here, because this binding's pass is
        // what runs the child's pass.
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
        // Forwarded so that the included layout observes LiveData with the same owner as this
        // binding.
        tipsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the tips binding, is the only observed slot. Any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeTipsLayout((com.garvevex.ime.databinding.SuperWordingRelationTipsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTipsLayout(com.garvevex.ime.databinding.SuperWordingRelationTipsBinding TipsLayout, int fieldId) {
        // Only BR._all, meaning the whole child changed, marks this binding dirty with 0x1. Any
        // specific field id returns false and leaves the flags as they are.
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
            // Both bits are cleared before the child runs, so a change that arrives after this
            // point sets a bit again and leads to another pass.
            mDirtyFlags = 0;
        }
        // Runs the child's binding pass inside this one, so the included layout updates together
        // with its parent.
        executeBindingsOn(tipsLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tipsLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
