/*
 * Base binding for R.layout.item_sidebar_symbol_pager, exposing its RecyclerView as
 * symbolRecyclerView. Static inflate overloads create the tree with
 * ViewDataBinding.inflateInternal, and bind overloads wrap a tree already inflated from that
 * layout. Each short overload forwards DataBindingUtil.getDefaultComponent() to the deprecated
 * overload that takes a component. A subclass locates the RecyclerView and hands it to the
 * protected constructor, which stores it after the ViewDataBinding superclass has recorded the
 * root.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvevex.ime.R;

public abstract class ItemSidebarSymbolPagerBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView symbolRecyclerView;

    protected ItemSidebarSymbolPagerBinding(
        @Nullable Object bindingComponent,
        @NonNull View root,
        int localFieldCount,
        @NonNull androidx.recyclerview.widget.RecyclerView symbolRecyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.symbolRecyclerView = symbolRecyclerView;
    }

    @NonNull
    public static ItemSidebarSymbolPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemSidebarSymbolPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemSidebarSymbolPagerBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_sidebar_symbol_pager, root, attachToRoot, component);
    }
    @NonNull
    public static ItemSidebarSymbolPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemSidebarSymbolPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemSidebarSymbolPagerBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_sidebar_symbol_pager, null, false, component);
    }
    @NonNull
    public static ItemSidebarSymbolPagerBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemSidebarSymbolPagerBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemSidebarSymbolPagerBinding)bind(component, view, R.layout.item_sidebar_symbol_pager);
    }
}
