/*
 * Maps the ime_key_9 layout into ten slots: the root ConstraintLayout at 0, two column containers
 * at 1 and 2, four included item_key_9 bindings at 3 to 6, and three id-tagged views at 7 to 9.
 * The candidate and side bar recycler views and landLeftLayout are passed to the superclass as
 * null, because this layout does not have them. The four included bindings are the only tracked
 * fields. Each reports whole-object changes through onFieldChange into its own bit of mDirtyFlags.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all cascade to them.
 */
package com.garvevex.ime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvevex.ime.BR;
import com.garvevex.ime.R;

public class ImeKey9BindingImpl extends ImeKey9Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Ten slots, matching the count given to mapBindings. Container slot 1 holds one include,
    // whose binding lands in slot 3. Container slot 2 holds three includes, landing in slots 4, 5
    // and 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(1, 
        new String[] {"item_key_9"},
        new int[] {3},
        new int[] {R.layout.item_key_9});
    sIncludes.setIncludes(2, 
        new String[] {"item_key_9", "item_key_9", "item_key_9"},
        new int[] {4, 5, 6},
        new int[] {R.layout.item_key_9,
            R.layout.item_key_9,
            R.layout.item_key_9});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cardView, 7);
    sViewsWithIds.put(R.id.symbolRecyclerView, 8);
    sViewsWithIds.put(R.id.keyRecyclerView, 9);
  }

  public ImeKey9BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ImeKey9BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 4, one per included binding. Slot 3 becomes itemSymbolLayout, 4
    // itemDelLayout, 5 itemReinputLayout and 6 itemEnterLayout, following the include order inside
    // each container.
    super(bindingComponent, root, 4
        , null
        , (androidx.cardview.widget.CardView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (com.garvevex.ime.databinding.ItemKey9Binding) bindings[4]
        , (com.garvevex.ime.databinding.ItemKey9Binding) bindings[6]
        , (com.garvevex.ime.databinding.ItemKey9Binding) bindings[5]
        , (com.garvevex.ime.databinding.ItemKey9Binding) bindings[3]
        , (RecyclerView) bindings[9]
        , null
        , (ConstraintLayout) bindings[0]
        , null
        , (RecyclerView) bindings[8]
        );
    // Slots 1 and 2 are not in the id map. Like the root below, their tags are reset to null once
    // mapped.
    this.colum1Layout.setTag(null);
    this.colum3Layout.setTag(null);
    // Marks this binding as the container of each included binding, so a rebind requested by a
    // child is routed through this one.
    setContainedBinding(this.itemDelLayout);
    setContainedBinding(this.itemEnterLayout);
    setContainedBinding(this.itemReinputLayout);
    setContainedBinding(this.itemSymbolLayout);
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the invalidateAll bit. It sits above the four per-binding bits 0x1 to 0x8, so a
        // full invalidation can be told apart from a child change.
        mDirtyFlags = 0x10L;
    }
    // Each included binding is invalidated too, so one rebind refreshes all five bindings.
    itemSymbolLayout.invalidateAll();
    itemDelLayout.invalidateAll();
    itemReinputLayout.invalidateAll();
    itemEnterLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // After its own flags, each included binding is checked in the order executeBindings runs
    // them. The first one pending returns true.
    if (itemSymbolLayout.hasPendingBindings()) {
      return true;
    }
    if (itemDelLayout.hasPendingBindings()) {
      return true;
    }
    if (itemReinputLayout.hasPendingBindings()) {
      return true;
    }
    if (itemEnterLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    itemSymbolLayout.setLifecycleOwner(lifecycleOwner);
    itemDelLayout.setLifecycleOwner(lifecycleOwner);
    itemReinputLayout.setLifecycleOwner(lifecycleOwner);
    itemEnterLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId 0 to 3 map to the delete, enter, symbol and reinput bindings, matching bits
    // 0x1, 0x2, 0x4 and 0x8. Any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeItemDelLayout((com.garvevex.ime.databinding.ItemKey9Binding) object, fieldId);
      case 1 :
        return onChangeItemEnterLayout((com.garvevex.ime.databinding.ItemKey9Binding) object, fieldId);
      case 2 :
        return onChangeItemSymbolLayout((com.garvevex.ime.databinding.ItemKey9Binding) object, fieldId);
      case 3 :
        return onChangeItemReinputLayout((com.garvevex.ime.databinding.ItemKey9Binding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeItemDelLayout(com.garvevex.ime.databinding.ItemKey9Binding ItemDelLayout,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeItemEnterLayout(com.garvevex.ime.databinding.ItemKey9Binding ItemEnterLayout,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeItemSymbolLayout(com.garvevex.ime.databinding.ItemKey9Binding ItemSymbolLayout,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        // Example: right after invalidateAll the flags are 0x10. A whole-object change on the
        // symbol binding makes them 0x14, and executeBindings resets them to 0.
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeItemReinputLayout(
      com.garvevex.ime.databinding.ItemKey9Binding ItemReinputLayout, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are kept: the value is dropped and true is returned for every id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing before the children run means a change raised during their binding re-marks its
      // bit and is picked up by the next pass.
      mDirtyFlags = 0;
    }
    // Children are bound in the order symbol, delete, reinput, enter. This is the same order
    // invalidateAll and hasPendingBindings use.
    executeBindingsOn(itemSymbolLayout);
    executeBindingsOn(itemDelLayout);
    executeBindingsOn(itemReinputLayout);
    executeBindingsOn(itemEnterLayout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): itemDelLayout
      flag 1 (0x2L): itemEnterLayout
      flag 2 (0x4L): itemSymbolLayout
      flag 3 (0x8L): itemReinputLayout
      flag 4 (0x10L): null
  flag mapping end*/
}
