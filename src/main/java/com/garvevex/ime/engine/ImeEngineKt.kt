/*
 * Updates a MutableLiveData from any thread: the value is set directly on the main thread and
 * posted otherwise.
 */
@file:JvmName("ImeEngineKt")

package com.garvevex.ime.engine

import androidx.lifecycle.MutableLiveData
import com.arc.fast.core.util.isMainThread

/**
 * 为 LiveData 提供快捷方法
 */
fun <T> MutableLiveData<T>.refreshData(t: T) {
    if (isMainThread()) {
        value = t
    } else {
        postValue(t)
    }
}
