/*
 * Does the same view mapping and dirty tracking for the item_keyboard_hi_grid variant that has no
 * aiTips view. mapBindings fills a four-slot array, with the root at 0 and three id'd views at 1
 * to 3. The private constructor passes them on with null in the superclass's first view position.
 * The constructor ends with invalidateAll, so a new instance reports a pending pass until
 * executeBindings zeroes the flag.
 */
package com.garvevex.ime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;

/**
 * Landscape binding for item_keyboard_hi_grid. Slot 0 is the root RRelativeLayout, slots 1 to 3 the includes and id views.
 */
public class ItemKeyboardHiGridBindingLandImpl extends ItemKeyboardHiGridBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The indices sit one lower than in the five-slot variant, so here slot 1 holds the
        // progress view and not aiTips.
        sViewsWithIds.put(R.id.progress, 1);
        sViewsWithIds.put(R.id.sub_root, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
    }

    public ItemKeyboardHiGridBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemKeyboardHiGridBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first view argument is null whenever this class is built, so code using this binding
        // cannot rely on a view in that position.
        super(bindingComponent, root, 0
            , null
            , (android.widget.ImageView) bindings[1]
            , (com.ruffian.library.widget.RRelativeLayout) bindings[0]
            , (com.ruffian.library.widget.RLinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with 1. hasPendingBindings only tests for
                // nonzero, so the binding reads as pending either way until executeBindings stores
                // 0.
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
