/*
 * Declares the shared field set for the ime_key_9 layout variants: recycler views for keys,
 * symbols, candidates and a side bar, card and column containers, the root, and four
 * ItemKey9Binding instances for included key items. The constructor stores whatever the subclass
 * resolved. The static inflate and bind methods go through ViewDataBinding with
 * R.layout.ime_key_9, letting the data binding library pick the subclass for the current
 * configuration. Which views exist depends on the variant, and each of the two subclasses passes
 * null for the views its layout lacks.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvevex.ime.R;

public abstract class ImeKey9Binding extends ViewDataBinding {
  @NonNull
  public final RecyclerView candidateRecyclerView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout colum1Layout;

  @NonNull
  public final ConstraintLayout colum3Layout;

  /**
   * The four item fields are bindings, not views. Reach each item's views through that binding's
   * own fields.
   */
  @NonNull
  public final ItemKey9Binding itemDelLayout;

  @NonNull
  public final ItemKey9Binding itemEnterLayout;

  @NonNull
  public final ItemKey9Binding itemReinputLayout;

  @NonNull
  public final ItemKey9Binding itemSymbolLayout;

  @NonNull
  public final RecyclerView keyRecyclerView;

  @NonNull
  public final CardView landLeftLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView sideBarRecyclerView;

  @NonNull
  public final RecyclerView symbolRecyclerView;

  /**
   * _localFieldCount goes straight to the base class. The thirteen view and binding arguments are
   * assigned in the order the fields are declared.
   */
  protected ImeKey9Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView candidateRecyclerView, CardView cardView, ConstraintLayout colum1Layout,
      ConstraintLayout colum3Layout, ItemKey9Binding itemDelLayout, ItemKey9Binding itemEnterLayout,
      ItemKey9Binding itemReinputLayout, ItemKey9Binding itemSymbolLayout,
      RecyclerView keyRecyclerView, CardView landLeftLayout, ConstraintLayout rootLayout,
      RecyclerView sideBarRecyclerView, RecyclerView symbolRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.candidateRecyclerView = candidateRecyclerView;
    this.cardView = cardView;
    this.colum1Layout = colum1Layout;
    this.colum3Layout = colum3Layout;
    this.itemDelLayout = itemDelLayout;
    this.itemEnterLayout = itemEnterLayout;
    this.itemReinputLayout = itemReinputLayout;
    this.itemSymbolLayout = itemSymbolLayout;
    this.keyRecyclerView = keyRecyclerView;
    this.landLeftLayout = landLeftLayout;
    this.rootLayout = rootLayout;
    this.sideBarRecyclerView = sideBarRecyclerView;
    this.symbolRecyclerView = symbolRecyclerView;
  }

  @NonNull
  public static ImeKey9Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeKey9Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImeKey9Binding>inflateInternal(inflater, R.layout.ime_key_9, root, attachToRoot, component);
  }

  @NonNull
  public static ImeKey9Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeKey9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return ViewDataBinding.<ImeKey9Binding>inflateInternal(inflater, R.layout.ime_key_9, null, false, component);
  }

  public static ImeKey9Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImeKey9Binding bind(@NonNull View view, @Nullable Object component) {
    // Builds a binding around a view already inflated from ime_key_9 instead of inflating a new
    // one.
    return (ImeKey9Binding)bind(component, view, R.layout.ime_key_9);
  }
}
