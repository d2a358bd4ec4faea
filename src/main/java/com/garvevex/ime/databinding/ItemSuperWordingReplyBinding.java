/*
 * Base binding for R.layout.item_super_wording_reply, holding six views as public final fields:
 * the TextViews contentTv and roleNameTv, two plain placeholder Views, the ImageView refreshIv and
 * the RConstraintLayout rootLayout. Static inflate overloads build the tree with
 * ViewDataBinding.inflateInternal, and bind overloads wrap a tree already inflated from that
 * layout. Each overload without a component forwards DataBindingUtil.getDefaultComponent() to its
 * deprecated counterpart. The protected constructor takes the views in alphabetical field order,
 * which differs from the slot order ItemSuperWordingReplyBindingImpl maps them in.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvevex.ime.R;

public abstract class ItemSuperWordingReplyBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView contentTv;
    /**
     * placeHolder and placeHolder1 are typed only as View, so callers get no widget-specific
     * methods on them.
     */
    @NonNull
    public final android.view.View placeHolder;
    @NonNull
    public final android.view.View placeHolder1;
    @NonNull
    public final android.widget.ImageView refreshIv;
    @NonNull
    public final android.widget.TextView roleNameTv;
    /**
     * The layout's root; ItemSuperWordingReplyBindingImpl takes it from slot 0 of the mapped
     * array.
     */
    @NonNull
    public final com.ruffian.library.widget.RConstraintLayout rootLayout;

    protected ItemSuperWordingReplyBinding(
        @Nullable Object bindingComponent,
        @NonNull View root,
        int localFieldCount,
        @NonNull android.widget.TextView contentTv,
        @NonNull android.view.View placeHolder,
        @NonNull android.view.View placeHolder1,
        @NonNull android.widget.ImageView refreshIv,
        @NonNull android.widget.TextView roleNameTv,
        @NonNull com.ruffian.library.widget.RConstraintLayout rootLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contentTv = contentTv;
        this.placeHolder = placeHolder;
        this.placeHolder1 = placeHolder1;
        this.refreshIv = refreshIv;
        this.roleNameTv = roleNameTv;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static ItemSuperWordingReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemSuperWordingReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemSuperWordingReplyBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_super_wording_reply, root, attachToRoot, component);
    }
    @NonNull
    public static ItemSuperWordingReplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemSuperWordingReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemSuperWordingReplyBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_super_wording_reply, null, false, component);
    }
    @NonNull
    public static ItemSuperWordingReplyBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemSuperWordingReplyBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemSuperWordingReplyBinding)bind(component, view, R.layout.item_super_wording_reply);
    }
}
