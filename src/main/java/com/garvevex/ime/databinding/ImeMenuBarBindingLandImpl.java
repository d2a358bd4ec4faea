/*
 * Builds an ImeMenuBarBinding from a menu bar tree that also holds the back and close buttons, so
 * every field gets a view. mapBindings fills 23 slots: slot 0 is the root and slots 1 to 22 are
 * views found by id. The private constructor passes those slots to the base class in field order.
 * With no includes, variables or observed fields, the dirty mask only records that a rebind was
 * requested.
 */
package com.garvevex.ime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvevex.ime.R;

public class ImeMenuBarBindingLandImpl extends ImeMenuBarBinding {
    // Included layouts
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts; every view is found through sViewsWithIds.
        sIncludes = null;
        // Twenty-two ids take slots 1 to 22; btn_back at 16 and closeIme at 17 are present here,
        // which shifts hiIv and the later ids up by two compared with ImeMenuBarBindingImpl.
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
        sViewsWithIds.put(R.id.btn_back, 16);
        sViewsWithIds.put(R.id.closeIme, 17);
        sViewsWithIds.put(R.id.hiIv, 18);
        sViewsWithIds.put(R.id.settingIv, 19);
        sViewsWithIds.put(R.id.changeKeyIv, 20);
        sViewsWithIds.put(R.id.intimacyTv, 21);
        sViewsWithIds.put(R.id.iv_hide_keyboard, 22);
    }

    public ImeMenuBarBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: the root plus 22 ids, one slot for each base field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ImeMenuBarBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: btnBack comes from slot 16 and closeIme from slot 17, while changeKeyIv comes
        // from slot 20 rather than 18 because of the shift.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (com.ruffian.library.widget.RImageView) bindings[8]
            , (com.ruffian.library.widget.RImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (com.garvevex.ime.container.bar.IntimacyView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[11]
            , (com.ruffian.library.widget.RImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[19]
            , (android.view.View) bindings[5]
            );
        // Removes the mapping tag from the root, which is actionBarRoot, then setRootTag stores
        // this binding on root for later bind calls.
        this.actionBarRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 stands for no field; a nonzero mask only means a rebind is pending.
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
        // The layout declares no variables; every call is ignored and returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is applied to the views; executing bindings just marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
