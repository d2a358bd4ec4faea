/*
 * Returns one ViewLifecycleDelegate per view, cached in the view's tag under
 * view_lifecycle_delegate, so later calls reuse it and its listeners are added only once. If the
 * tag holds some other type, a new delegate replaces it.
 */
@file:JvmName("ViewLifecycleDelegateKt")

package com.garvevex.ime.view

import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.garvevex.ime.R

/**
 * 扩展函数，用于将View转换为LifecycleOwner
 */
fun View.asLifecycleOwner(): LifecycleOwner {
    // 从View的tag中获取已存在的LifecycleOwner实例
    var lifecycleOwner = getTag(R.id.view_lifecycle_delegate) as? ViewLifecycleDelegate

    // 如果不存在，则创建新的实例并设置到tag中
    if (lifecycleOwner == null) {
        lifecycleOwner = ViewLifecycleDelegate(this)
        setTag(R.id.view_lifecycle_delegate, lifecycleOwner)
    }

    return lifecycleOwner
}
