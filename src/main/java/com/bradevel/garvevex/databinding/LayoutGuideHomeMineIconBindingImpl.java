/*
 * Concrete binding for the guide icon layout, which has no variables and no observed fields, so a
 * binding pass only clears a dirty flag. The static sViewsWithIds table maps each child that has
 * an id to a slot in the array that mapBindings fills; slot 0 holds the root. mDirtyFlags is read
 * and written under synchronized(this): invalidateAll sets it to 1 and requests a rebind,
 * executeBindings resets it to 0, and hasPendingBindings reports whether it is nonzero.
 */
package com.bradevel.garvevex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bradevel.garvevex.R;

public class LayoutGuideHomeMineIconBindingImpl extends LayoutGuideHomeMineIconBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These slot numbers must match the casts in the private constructor, where iconMine is 1,
        // finger 2 and tipsIv 3; changing one side alone puts the wrong view in a field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconMine, 1);
        sViewsWithIds.put(R.id.finger, 2);
        sViewsWithIds.put(R.id.tipsIv, 3);
    }

    public LayoutGuideHomeMineIconBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root in slot 0 plus the three mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutGuideHomeMineIconBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing observable is bound; bindings[0] is the root and
        // becomes rootLayout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            );
        // The root's tag is cleared before setRootTag stores this binding on the root view, so the
        // binding can be looked up from that view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pending pass runs executeBindings.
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
