/*
 * Concrete binding for the VIP ad layout, with no variables and no observable fields. The static
 * table gives each child id a slot in the array that mapBindings fills from the view tree. The
 * private constructor reads those slots into the inherited fields and the root RelativeLayout,
 * then marks everything dirty and requests a rebind. executeBindings only clears the dirty flags,
 * so a rebind changes no view.
 */
package com.garvevex.ime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;

public class ViewVipAdBindingImpl extends ViewVipAdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and the three ids take slots 1 to 3, which is why mapBindings is
        // asked for 4 entries. For example, btn_close maps to 2, and bindings[2] is passed as
        // btnClose.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ViewVipAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewVipAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag; setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules executeBindings, so hasPendingBindings reports true
        // until that runs.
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
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 1.
     * Other reads and writes happen under the lock on this.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
