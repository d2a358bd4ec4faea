/*
 * Builds an ImeMenuBarBinding from a menu bar tree that has no views for the back and close
 * buttons. mapBindings fills 21 slots: slot 0 is the root and slots 1 to 20 are views found by id.
 * The private constructor passes them to the base class in field order and puts null in the
 * btnBack and closeIme positions. There are no includes, variables or observed fields, so the
 * dirty mask only tracks whether a rebind was requested.
 */
package com.garvevex.ime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvevex.ime.R;

public class ImeMenuBarBindingImpl extends ImeMenuBarBinding {
    // Included layouts
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings looks up views by id alone.
        sIncludes = null;
        // Twenty ids take slots 1 to 20; slot 0 is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logoBgView, 1);
        sViewsWithIds.put(R.id.logoIv, 2);
        sViewsWithIds.put(R.id.keyboardIv, 3);
        sViewsWithIds.put(R.id.autoTypeLayout, 4);
        sViewsWithIds.put(R.id.v_space, 5);
        sViewsWithIds.put(R.id.ll_autoType1, 6);
        sViewsWithIds.put(R.id.iv_menu_reply_enable, 7);
        sViewsWithIds.put(R.id.autoType1, 8);
        sViewsWithIds.put(R.id.autoType_unable, 9);
        sViewsWithIds.put(R.id.ll_autoType2, 10);
        sViewsWithIds.put(R.id.iv_menu_chs_enable, 11);
        sViewsWithIds.put(R.id.autoType2, 12);
        sViewsWithIds.put(R.id.autoChs_unable, 13);
        sViewsWithIds.put(R.id.ll_autoAnalyze, 14);
        sViewsWithIds.put(R.id.autoAnalyze, 15);
        sViewsWithIds.put(R.id.hiIv, 16);
        sViewsWithIds.put(R.id.settingIv, 17);
        sViewsWithIds.put(R.id.changeKeyIv, 18);
        sViewsWithIds.put(R.id.intimacyTv, 19);
        sViewsWithIds.put(R.id.iv_hide_keyboard, 20);
    }

    public ImeMenuBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the root plus the twenty id slots; it must match the highest slot index plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ImeMenuBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: slot 15 goes to autoAnalyze in the second position; the two nulls fill the
        // btnBack and closeIme positions, which have no slot in this tree.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (com.ruffian.library.widget.RImageView) bindings[8]
            , (com.ruffian.library.widget.RImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , null
            , (android.widget.ImageView) bindings[18]
            , null
            , (android.widget.ImageView) bindings[16]
            , (com.garvevex.ime.container.bar.IntimacyView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[11]
            , (com.ruffian.library.widget.RImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[17]
            , (android.view.View) bindings[5]
            );
        // Clears the mapping tag on the root, which is also actionBarRoot, before setRootTag
        // stores this binding on root.
        this.actionBarRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 maps to no field; it only makes hasPendingBindings true until
                // executeBindings runs.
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
        // No variable ids exist, so any id is ignored and reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields there is nothing observed, so no change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no view expressions to apply, so a rebind only resets the mask.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
