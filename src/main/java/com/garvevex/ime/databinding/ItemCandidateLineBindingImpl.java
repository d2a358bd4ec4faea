/*
 * Connects the candidate line layout, a single plain View, to its binding. With no id map, the
 * public constructor's one-slot array holds only the root, which the private constructor keeps.
 * One flag word is shared by the rebind methods: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings tests it. No variable or observed field drives
 * the layout, so a rebind changes nothing on screen.
 */
package com.garvevex.ime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemCandidateLineBindingImpl extends ItemCandidateLineBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the layout has no id-tagged children. As a result, the bindings array needs
     * only the root's slot.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.view.View mboundView0;
    /**
     * Starts fully set, so the binding counts as pending until executeBindings resets it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemCandidateLineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 1 is the root alone. Giving a child an id here would need both an entry in
        // the id map and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemCandidateLineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // initialize components
        this.mboundView0 = (android.view.View) bindings[0];
        // Clears the layout tag on the root so setRootTag can store this binding in its place.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The layout has no expressions, so clearing the flag is all a rebind does.
            mDirtyFlags = 0;
        }
    }
}
