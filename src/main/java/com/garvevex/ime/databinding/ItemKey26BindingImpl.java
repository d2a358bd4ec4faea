/*
 * Connects the 26-key item layout to its binding. The public constructor fills a four-slot array:
 * the root in slot 0 and the three id-tagged children in slots 1 to 3. The private constructor
 * passes the slots to the base class in that class's parameter order. Because the root is already
 * the public rootLayout field, the class keeps no separate root field. One flag word, set by
 * invalidateAll and cleared by executeBindings, tells hasPendingBindings whether a rebind is still
 * due.
 */
package com.garvevex.ime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvevex.ime.R;

public class ItemKey26BindingImpl extends ItemKey26Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers differ from the constructor's parameter order. labelTv is slot 2 and
        // iconIv is slot 3, so the constructor passes bindings[3] second and bindings[2] third.
        sViewsWithIds.put(R.id.halfFlagTv, 1);
        sViewsWithIds.put(R.id.labelTv, 2);
        sViewsWithIds.put(R.id.iconIv, 3);
    }
    /**
     * All bits are set initially, so the binding reads as pending until executeBindings first
     * runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemKey26BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 4 covers the root plus the three mapped ids. The highest slot number above is
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemKey26BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at its slot. For example, bindings[3] is cast to
        // ImageView because iconIv was mapped to slot 3.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.garvevex.ime.view.CustomSlopFrameLayout) bindings[0]
            );
        // initialize components
        this.rootLayout.setTag(null);
        // The root's layout tag was cleared through rootLayout just before, and setRootTag now
        // stores this binding on the root view.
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
            // The layout has no expressions, so resetting the flag is all executeBindings does.
            mDirtyFlags = 0;
        }
    }
}
