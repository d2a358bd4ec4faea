/*
 * Base binding for R.layout.item_super_wording_reply_footer, with two RTextView fields,
 * moreStyleTv and retryTv, and the TextView tipsTv. The static inflate overloads create the tree
 * through ViewDataBinding.inflateInternal, and the bind overloads wrap a tree already inflated
 * from that layout. The overloads lacking a component pass DataBindingUtil.getDefaultComponent()
 * on to the deprecated ones. ItemSuperWordingReplyFooterBindingImpl and
 * ItemSuperWordingReplyFooterBindingLandImpl both locate the same three views and hand them to the
 * protected constructor, so callers can use this type whichever one is created.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvevex.ime.R;

public abstract class ItemSuperWordingReplyFooterBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final com.ruffian.library.widget.RTextView moreStyleTv;
    @NonNull
    public final com.ruffian.library.widget.RTextView retryTv;
    @NonNull
    public final android.widget.TextView tipsTv;

    /**
     * Order matters: both subclasses pass mapped slots 1, 2 and 3 into these three parameters in
     * turn.
     */
    protected ItemSuperWordingReplyFooterBinding(
        @Nullable Object bindingComponent,
        @NonNull View root,
        int localFieldCount,
        @NonNull com.ruffian.library.widget.RTextView moreStyleTv,
        @NonNull com.ruffian.library.widget.RTextView retryTv,
        @NonNull android.widget.TextView tipsTv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.moreStyleTv = moreStyleTv;
        this.retryTv = retryTv;
        this.tipsTv = tipsTv;
    }

    @NonNull
    public static ItemSuperWordingReplyFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemSuperWordingReplyFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemSuperWordingReplyFooterBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_super_wording_reply_footer, root, attachToRoot, component);
    }
    @NonNull
    public static ItemSuperWordingReplyFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemSuperWordingReplyFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the new root is detached and LayoutInflater ignores its XML
        // layout params.
        return (ItemSuperWordingReplyFooterBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_super_wording_reply_footer, null, false, component);
    }
    @NonNull
    public static ItemSuperWordingReplyFooterBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemSuperWordingReplyFooterBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemSuperWordingReplyFooterBinding)bind(component, view, R.layout.item_super_wording_reply_footer);
    }
}
