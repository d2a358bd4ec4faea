/*
 * Binds the landscape variant of the super wording bar, looking up each view once and handing it
 * to the ImeSuperWordingBarBinding superclass as a field. The layout declares no variables and no
 * observable fields. The dirty-flag cycle therefore only records whether a rebind is pending: the
 * constructor sets one bit through invalidateAll, requestRebind schedules a pass, and
 * executeBindings clears the flag without touching any view.
 */
package com.garvevex.ime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;

/**
 * Landscape binding for ime_super_wording_bar. Slot 0 is the root ConstraintLayout, slots 1 to 6 the includes and id views.
 */
public class ImeSuperWordingBarBindingLandImpl extends ImeSuperWordingBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its index in the array that mapBindings fills. The private constructor
        // casts those same indices, so adding a view means changing both places.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.changeRelation, 1);
        sViewsWithIds.put(R.id.closeIv, 2);
        sViewsWithIds.put(R.id.inputView, 3);
        sViewsWithIds.put(R.id.optimizeTv, 4);
        sViewsWithIds.put(R.id.roleRecyclerView, 5);
        sViewsWithIds.put(R.id.superWordingLogo, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ImeSuperWordingBarBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 7 must cover slot 0 plus the six id slots above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ImeSuperWordingBarBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields. The trailing null fills the superclass's last
        // view parameter, for which this landscape layout supplies no view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (com.ruffian.library.widget.RTextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , null
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared so that setRootTag can store this binding there, which lets
        // DataBindingUtil.getBinding on the root return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is assigned rather than ORed because 0x1 is the only bit and stands for
                // a full refresh.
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
            // The layout has nothing to bind, so zeroing the flags is the whole pass, and
            // afterwards hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
