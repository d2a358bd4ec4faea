/*
 * Binds the number key cell's views for the landscape layout, using the same slot numbering as the
 * other item_key_number binding, so the superclass receives iconIv from slot 1 and labelTv from
 * slot 2. The root CustomSlopFrameLayout is kept in mboundView0. Rebinding is tracked by one dirty
 * bit that the constructor sets through invalidateAll and executeBindings clears.
 */
package com.garvevex.ime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;

/**
 * Landscape binding for item_key_number. Slot 0 is the root CustomSlopFrameLayout, slots 1 to 2 the includes and id views.
 */
public class ItemKeyNumberBindingLandImpl extends ItemKeyNumberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These indices must line up with the casts in the private constructor. Changing one
        // without the other would cast the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconIv, 1);
        sViewsWithIds.put(R.id.labelTv, 2);
    }
    @NonNull
    private final com.garvevex.ime.view.CustomSlopFrameLayout mboundView0;

    public ItemKeyNumberBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length of 3 covers slot 0 for the root and slots 1 and 2 for the two id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemKeyNumberBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local fields reflect that nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (com.garvevex.ime.view.CustomSlopFrameLayout) bindings[0];
        // Clearing the tag lets setRootTag record this binding on the root, so
        // DataBindingUtil.getBinding can find it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 discards the all-ones start value. A single bit is enough because
                // every rebind is a full one.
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
            // The pass has no views to update, so resetting the flag is its only effect.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
