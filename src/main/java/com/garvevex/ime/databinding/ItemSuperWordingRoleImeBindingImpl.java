/*
 * Wraps a layout whose root is a ConstraintLayout, finding four child views by id and passing them
 * to the parent binding's constructor. It binds no variables, so its rebind cycle only sets and
 * clears a dirty flag. The public constructor maps the view tree into a five-slot array. The
 * private constructor casts the slots, fills the fields and calls invalidateAll, which schedules a
 * first pass in which executeBindings resets mDirtyFlags.
 */
package com.garvevex.ime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvevex.ime.R;

public class ItemSuperWordingRoleImeBindingImpl extends ItemSuperWordingRoleImeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot in the array that mapBindings fills. Slot 0 is the root, so
        // these four ids need an array of 5.
        sViewsWithIds.put(R.id.bgLeft, 1);
        sViewsWithIds.put(R.id.bgCenter, 2);
        sViewsWithIds.put(R.id.bgRight, 3);
        sViewsWithIds.put(R.id.contentTv, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemSuperWordingRoleImeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSuperWordingRoleImeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are taken by slot, not in the order the ids were put: bgCenter (slot 2) goes
        // first, then bgLeft (1), bgRight (3) and contentTv (4). A local field count of 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
