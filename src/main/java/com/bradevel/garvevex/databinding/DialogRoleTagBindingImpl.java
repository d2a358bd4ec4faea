/*
 * Implements the dialog_role_tag binding, which has no variables or expressions, so a binding pass
 * only clears a dirty flag. The public constructor maps the view tree into a two-slot array and
 * passes the views to the abstract parent. It then tags the root with this binding and schedules
 * the first pass through invalidateAll.
 */
package com.bradevel.garvevex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ruffian.library.widget.RLinearLayout;
import com.bradevel.garvevex.R;

public class DialogRoleTagBindingImpl extends DialogRoleTagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only tabRecyclerView is looked up by id, into slot 1. Slot 0 is filled by the layout
        // root, which becomes container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabRecyclerView, 1);
    }

    public DialogRoleTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the slot count: slot 0 for the root and slot 1 for the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DialogRoleTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RLinearLayout) bindings[0]
            , (RecyclerView) bindings[1]
            );
        // Clears the tag the root carried during mapping before setRootTag stores this binding on
        // it.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this layout uses. Any non-zero value makes
                // hasPendingBindings report true until executeBindings clears it.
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
            // Stores nothing and answers true for every variable id.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only resets the flags to zero.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set. Field initializers run before the constructor body, so
     * invalidateAll there narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
