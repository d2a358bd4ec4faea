/*
 * Builds the working binding for the four-row number layout. The public constructor walks the view
 * tree once through mapBindings into a five-slot array, and the private constructor casts each
 * slot into the parent's final fields. The layout has no variables and no observed fields, so the
 * dirty flag only records whether a rebind has been requested. executeBindings does nothing but
 * clear it.
 */
package com.garvevex.ime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;

/**
 * Concrete binding for ime_number_26. Slot 0 is the root LinearLayout, slots 1 to 4 the includes and id views.
 */
public class ImeNumber26BindingImpl extends ImeNumber26Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no include tags, so every slot comes from either the root view or an id in the
        // table below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot number must match the bindings[] index cast in the constructor. For example,
        // R.id.row1Layout maps to 1, bindings[1] becomes row1Layout, and so on up to row4Layout at
        // 4.
        sViewsWithIds.put(R.id.row1Layout, 1);
        sViewsWithIds.put(R.id.row2Layout, 2);
        sViewsWithIds.put(R.id.row3Layout, 3);
        sViewsWithIds.put(R.id.row4Layout, 4);
    }

    public ImeNumber26BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 5: the root at slot 0 plus the four id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ImeNumber26BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            );
        // The root's tag is cleared once mapping has read it. setRootTag then records this binding
        // on the root, so the binding can be looked up from the view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending. 0x1 is the only flag defined here.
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
            // Returns true for every variableId and stores nothing, because this class has no
            // variable field to hold a value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no view properties to write, so resetting the flag under the same lock
            // used by invalidateAll is the entire rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
