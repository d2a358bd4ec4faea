/*
 * Connects the change-wording candidate layout to its binding. The public constructor maps the
 * root FrameLayout to slot 0 and candidateTv to slot 1 of a two-element array. The private
 * constructor hands candidateTv to the base class and keeps the root. invalidateAll,
 * executeBindings and hasPendingBindings share one flag word: setting it requests a rebind, and
 * clearing it ends one. Nothing in the layout reads a variable, so a rebind leaves every view as
 * it is.
 */
package com.garvevex.ime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvevex.ime.R;

public class ItemCandidateChangeWordingBindingImpl extends ItemCandidateChangeWordingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot number 1 must agree with the index cast to TextView in the private constructor,
        // because slot 0 always holds the root.
        sViewsWithIds.put(R.id.candidateTv, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Every bit is set at first, so hasPendingBindings returns true from construction until the
     * first executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemCandidateChangeWordingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are allocated, one for the root and one for the mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemCandidateChangeWordingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // initialize components
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Drops the root's layout tag before setRootTag records this binding on the root view.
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
        // With a local field count of 0 passed to the base class, no observed field exists to
        // report a change.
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
            // Resetting the flag completes the rebind, since the layout has no expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
}
