/*
 * Concrete binding for the fragment_keyboard_setting layout, which has no bound variables. The
 * constructor uses mapBindings to collect the root FrameLayout and three child views into a
 * four-slot array, passes the children to the base class in its parameter order and keeps the root
 * privately. A single dirty-flag field tracks whether a rebind is pending; executeBindings only
 * clears it, because no expressions are bound.
 */
package com.bradevel.garvevex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bradevel.garvevex.R;
import com.bradevel.garvevex.view.SnapSKeyboardSettingSnapSeekBar;

public class FragmentKeyboardSettingBindingImpl extends FragmentKeyboardSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 hold the child views, and slot 0 is taken by the root, so each slot number
        // here must match the index cast in the private constructor.
        sViewsWithIds.put(R.id.titleTv, 1);
        sViewsWithIds.put(R.id.keyboardVibrateSwitch, 2);
        sViewsWithIds.put(R.id.snapSeekBar, 3);
    }
    /**
     * The root FrameLayout has no public field in the base class, so it is kept here only so that
     * its tag can be cleared.
     */
    @NonNull
    private final FrameLayout mboundView0;

    private long mDirtyFlags = -1L;
    public FragmentKeyboardSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 4 covers slot 0 for the root and slots 1 to 3 for the children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentKeyboardSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts reorder the slots to fit the base constructor: slot 2 is the switch, slot 3
        // the seek bar and slot 1 the title, so a change to either order must be applied to both.
        super(bindingComponent, root, 0
            , (Switch) bindings[2]
            , (SnapSKeyboardSettingSnapSeekBar) bindings[3]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets one dirty bit and then requests a rebind, so hasPendingBindings stays true
                // until executeBindings has run.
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
            // Reports success for any variable id while storing nothing, as the layout binds no
            // variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the only step because there is nothing to bind; afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
