/*
 * Concrete binding for ime_candidate_bar, whose root is a FrameLayout. sViewsWithIds assigns the
 * six named views to slots 1 to 6 of the array that mapBindings fills, with slot 0 holding the
 * root. The private constructor casts each slot into the matching superclass field, clears the
 * root's tag and calls invalidateAll. After that, mDirtyFlags marks pending work until
 * executeBindings resets it.
 */
package com.garvevex.ime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;

public class ImeCandidateBarBindingImpl extends ImeCandidateBarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each slot number must equal the bindings[] index read in the constructor; for example,
    // preInputScrollView is put at 1 and read from bindings[1].
    sViewsWithIds.put(R.id.preInputScrollView, 1);
    sViewsWithIds.put(R.id.preInputTv, 2);
    sViewsWithIds.put(R.id.contentLayout, 3);
    sViewsWithIds.put(R.id.candidateRecyclerView, 4);
    sViewsWithIds.put(R.id.line, 5);
    sViewsWithIds.put(R.id.unfoldIv, 6);
  }
  // views
  @NonNull
  private final FrameLayout rootLayout;

  public ImeCandidateBarBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // A size of 7 fits the root at index 0 plus the six registered views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ImeCandidateBarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass field order, so the slots are read as 4, 3, 5, 1, 2, 6.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.HorizontalScrollView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[6]
        );
    this.rootLayout = (FrameLayout) bindings[0];
    // Clears the root's tag once mapping is done.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flags to 1 and requests a rebind, so a fresh binding reports pending bindings until
    // executeBindings runs.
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
    // Returns true for every id without storing anything.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist to react to, so this never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view is updated here; only the flags are reset to 0.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
