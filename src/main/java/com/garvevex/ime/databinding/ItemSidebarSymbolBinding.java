/*
 * Base binding for R.layout.item_sidebar_symbol that holds its labelTv TextView as a public final
 * field and offers static factories. The inflate overloads create the view tree through
 * ViewDataBinding.inflateInternal, and the bind overloads attach to a tree already inflated from
 * that layout. Each overload without a component argument forwards
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one. A subclass
 * finds the label in the tree and passes it into the protected constructor.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvevex.ime.R;

public abstract class ItemSidebarSymbolBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView labelTv;

    /**
     * localFieldCount is how many observable fields the subclass watches;
     * ItemSidebarSymbolBindingImpl passes 0.
     */
    protected ItemSidebarSymbolBinding(
        @Nullable Object bindingComponent,
        @NonNull View root,
        int localFieldCount,
        @NonNull android.widget.TextView labelTv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.labelTv = labelTv;
    }

    @NonNull
    public static ItemSidebarSymbolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemSidebarSymbolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemSidebarSymbolBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_sidebar_symbol, root, attachToRoot, component);
    }
    @NonNull
    public static ItemSidebarSymbolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemSidebarSymbolBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the root stays detached and LayoutInflater
        // ignores the layout params the root declares.
        return (ItemSidebarSymbolBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_sidebar_symbol, null, false, component);
    }
    @NonNull
    public static ItemSidebarSymbolBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemSidebarSymbolBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemSidebarSymbolBinding)bind(component, view, R.layout.item_sidebar_symbol);
    }
}
