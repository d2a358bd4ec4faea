/*
 * Base binding for R.layout.item_super_wording_role_ime, holding the three ImageViews bgLeft,
 * bgCenter and bgRight, plus the TextView contentTv, as public final fields. The static inflate
 * overloads create the tree through ViewDataBinding.inflateInternal, and the bind overloads wrap a
 * tree already inflated from that layout. Every overload without a component argument forwards
 * DataBindingUtil.getDefaultComponent() to the deprecated one that takes it. The protected
 * constructor takes the four views in the order bgCenter, bgLeft, bgRight, contentTv and stores
 * them after ViewDataBinding records the root.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvevex.ime.R;

public abstract class ItemSuperWordingRoleImeBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView bgCenter;
    @NonNull
    public final android.widget.ImageView bgLeft;
    @NonNull
    public final android.widget.ImageView bgRight;
    @NonNull
    public final android.widget.TextView contentTv;

    /**
     * Swapping two ImageView arguments still compiles, so a caller must match this parameter order
     * exactly.
     */
    protected ItemSuperWordingRoleImeBinding(
        @Nullable Object bindingComponent,
        @NonNull View root,
        int localFieldCount,
        @NonNull android.widget.ImageView bgCenter,
        @NonNull android.widget.ImageView bgLeft,
        @NonNull android.widget.ImageView bgRight,
        @NonNull android.widget.TextView contentTv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bgCenter = bgCenter;
        this.bgLeft = bgLeft;
        this.bgRight = bgRight;
        this.contentTv = contentTv;
    }

    @NonNull
    public static ItemSuperWordingRoleImeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout params and, with attachToRoot true, also receives the new tree as a
        // child.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemSuperWordingRoleImeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemSuperWordingRoleImeBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_super_wording_role_ime, root, attachToRoot, component);
    }
    @NonNull
    public static ItemSuperWordingRoleImeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemSuperWordingRoleImeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemSuperWordingRoleImeBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_super_wording_role_ime, null, false, component);
    }
    @NonNull
    public static ItemSuperWordingRoleImeBinding bind(@NonNull View view) {
        // For a view already inflated from item_super_wording_role_ime; the binding found for it
        // is cast to this type.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemSuperWordingRoleImeBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemSuperWordingRoleImeBinding)bind(component, view, R.layout.item_super_wording_role_ime);
    }
}
