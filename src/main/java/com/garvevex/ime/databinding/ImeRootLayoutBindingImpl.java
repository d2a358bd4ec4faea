/*
 * Builds the portrait binding for the keyboard root layout. mapBindings collects the root and ten
 * id views into an eleven-slot array, and the private constructor casts each slot to the view type
 * the parent declares. Nothing is bound to view properties, so the only state is a dirty flag.
 * invalidateAll sets it, hasPendingBindings tests it, and executeBindings clears it.
 */
package com.garvevex.ime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;

/**
 * Portrait binding for ime_root_layout. Slot 0 is the root FrameLayout, slots 1 to 10 the includes and id views.
 */
public class ImeRootLayoutBindingImpl extends ImeRootLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so each slot is the root or one of the ids listed below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number here is the index the constructor later reads. For example,
        // R.id.container_root maps to 2, and bindings[2] is cast to LinearLayout to become
        // containerRoot.
        sViewsWithIds.put(R.id.actionBarContainer, 1);
        sViewsWithIds.put(R.id.container_root, 2);
        sViewsWithIds.put(R.id.keyContainer, 3);
        sViewsWithIds.put(R.id.layout_main, 4);
        sViewsWithIds.put(R.id.popContainer, 5);
        sViewsWithIds.put(R.id.settingContainer, 6);
        sViewsWithIds.put(R.id.superWordingContainer, 7);
        sViewsWithIds.put(R.id.superWordingReplyContainer, 8);
        sViewsWithIds.put(R.id.toastTv, 9);
        sViewsWithIds.put(R.id.vipViewContainer, 10);
    }
    /**
     * Holds the root FrameLayout from slot 0 privately, because the parent exposes no field for
     * the root.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ImeRootLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 11: the root at slot 0 plus ten ids at slots 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ImeRootLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is skipped in this argument list and assigned to mboundView0 below. The other
        // slots follow the parent's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root tag left for mapping, then records this binding on the root view so it
        // can be retrieved from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. Replacing the all-ones initial value marks a single
                // pending rebind.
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
            // Returns true for any variableId and keeps nothing, because this class has no
            // variable fields.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no bound expressions, clearing the flag under the lock is all a rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
