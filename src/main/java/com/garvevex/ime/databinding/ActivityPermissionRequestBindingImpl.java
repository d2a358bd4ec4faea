/*
 * Concrete binding for activity_permission_request. The static sViewsWithIds table tells
 * mapBindings which array slot each id-bearing view goes into. The private constructor casts those
 * slots into the superclass field and the root layout, then calls invalidateAll to request a first
 * rebind. executeBindings writes nothing to the views and only clears mDirtyFlags.
 */
package com.garvevex.ime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;

public class ActivityPermissionRequestBindingImpl extends ActivityPermissionRequestBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The tip view goes to slot 1 and the root layout sits in slot 0, which is why mapBindings is
    // given an array size of 2.
    sViewsWithIds.put(R.id.microphonePermissionTip, 1);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public ActivityPermissionRequestBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ActivityPermissionRequestBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's tag once the mapping pass has read it.
    this.rootLayout.setTag(null);
    // Links this binding to the root view so it can be found from that view later.
    setRootTag(root);
    // Replaces the all-ones field initializer with 1 and requests a rebind.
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
    // Returns true from invalidateAll until executeBindings resets the flags to 0.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any variable id and stores nothing.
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
      // Nothing is written to the views, so a rebind only marks the binding as up to date.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
