// Stand-in for recyclerviewext (com.zl.recyclerviewext), written for this project: the adapter getter in the
// function form some callers use (same as the customAdapter property).
@file:JvmName("CustomAdapterGetter")
package com.zl.recyclerviewext

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.getCustomAdapter(): BaseRvMultipleDataBindingAdapter = multipleAdapter()
