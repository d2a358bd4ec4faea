/*
 * Binds an inflated item_super_wording_reply tree to ItemSuperWordingReplyBinding. The id table
 * gives roleNameTv, contentTv, placeHolder, placeHolder1 and refreshIv slots 1 to 5. mapBindings
 * returns a six-slot array whose slot 0 is the RConstraintLayout root, and the private constructor
 * casts each slot and passes it up. A long dirty flag under the instance lock records a pending
 * rebind; executeBindings only clears it, because no variable or field feeds the views.
 */
package com.garvevex.ime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;

public class ItemSuperWordingReplyBindingImpl extends ItemSuperWordingReplyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.roleNameTv, 1);
        sViewsWithIds.put(R.id.contentTv, 2);
        sViewsWithIds.put(R.id.placeHolder, 3);
        sViewsWithIds.put(R.id.placeHolder1, 4);
        sViewsWithIds.put(R.id.refreshIv, 5);
    }

    public ItemSuperWordingReplyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSuperWordingReplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: contentTv is slot 2 but
        // comes first, and rootLayout, slot 0, comes last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[0]
            );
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
