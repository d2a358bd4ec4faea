/*
 * Concrete binding for ime_analyze_guide. sViewsWithIds gives each id-bearing view a slot in the
 * array that mapBindings fills, and slot 0 holds the root ConstraintLayout. The private
 * constructor casts slots 1 to 6 into the superclass fields and then calls invalidateAll.
 * executeBindings only clears mDirtyFlags, so a rebind leaves the views untouched.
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

public class ImeAnalyzeGuideBindingImpl extends ImeAnalyzeGuideBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must match the bindings[] indexes read in the constructor; for example,
    // guideConfirmTv is put at 6 and read from bindings[6].
    sViewsWithIds.put(R.id.tv_guide_title, 1);
    sViewsWithIds.put(R.id.guideFrameIv, 2);
    sViewsWithIds.put(R.id.guideIndicator, 3);
    sViewsWithIds.put(R.id.guideDotFirst, 4);
    sViewsWithIds.put(R.id.guideDotSecond, 5);
    sViewsWithIds.put(R.id.guideConfirmTv, 6);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public ImeAnalyzeGuideBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // An array size of 7 covers the root at index 0 plus the six slots registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ImeAnalyzeGuideBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The superclass takes its parameters in field order, not slot order, hence the indexes 6, 4,
    // 5, 2, 3, 1.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[6]
        , (android.view.View) bindings[4]
        , (android.view.View) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's tag after mapping has used it.
    this.rootLayout.setTag(null);
    // Links this binding to the root view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is used, replacing the all-ones starting value.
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
    // Accepts any id and returns true without storing the value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means a field change never marks the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is all a rebind does, which ends the pending state reported by
      // hasPendingBindings.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
