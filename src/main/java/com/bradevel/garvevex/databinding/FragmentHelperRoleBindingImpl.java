/*
 * Concrete binding for the fragment_helper_role layout, which has no bound variables. The
 * constructor collects the views into a two-slot array with mapBindings, passes them to the base
 * class, stores this binding on the root and marks everything dirty. The only state is
 * mDirtyFlags: invalidateAll sets it, hasPendingBindings reports it, and executeBindings clears it
 * without changing any view, since nothing is bound.
 */
package com.bradevel.garvevex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bradevel.garvevex.R;

public class FragmentHelperRoleBindingImpl extends FragmentHelperRoleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is mapped to slot 1; slot 0 goes to the root view, which is why the
        // constructor reads bindings[0] as the SmartRefreshLayout.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    /**
     * Starts with every bit set, so a binding is pending even before invalidateAll runs; any
     * nonzero value counts as pending.
     */
    private long mDirtyFlags = -1L;
    public FragmentHelperRoleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 passed to mapBindings is the size of the returned array and must cover the highest
        // slot used, which is 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentHelperRoleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (SmartRefreshLayout) bindings[0]
            );
        // Clears the tag on the root, then setRootTag attaches this binding to the root so that
        // later lookups for the same view can find it.
        this.smartRefreshLayout.setTag(null);
        setRootTag(root);
        // Marks the single dirty bit and schedules a rebind, so executeBindings runs once after
        // construction.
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
            // Accepts any variable id and reports true without storing anything, since this layout
            // declares no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so no change ever requires a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags to 0 is the only work; afterwards hasPendingBindings returns
            // false until invalidateAll is called again.
            mDirtyFlags = 0;
        }
    }
}
