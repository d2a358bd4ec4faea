/*
 * Concrete popup_key_9 binding, built from an array of root views rather than a single one. It
 * stores the RecyclerView found by mapBindings, tags the roots with this binding, and schedules a
 * rebind that only clears its dirty flag, because the binding has no variables.
 */
package com.garvevex.ime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PopupKey9BindingImpl extends PopupKey9Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no id map, mapBindings fills only slots for views carrying data-binding tags, here
        // just slot 0.
        sViewsWithIds = null;
    }

    public PopupKey9BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The count of 1 gives a bindings array with a single slot, the RecyclerView.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 1, sIncludes, sViewsWithIds));
    }
    private PopupKey9BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The first entry of roots is treated as the root that ViewDataBinding holds.
        super(bindingComponent, roots[0], 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // Clears the data-binding tag on the RecyclerView after mapBindings has used it.
        this.recyclerView.setTag(null);
        // Tags each view in roots, not just the first, with this binding.
        setRootTag(roots);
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
