/*
 * Callbacks a screen exposes to request code: context, coroutine scope, failure reporting, loading
 * display and destroyed state.
 */
package com.bradevel.garvevex.base

import android.content.Context
import kotlinx.coroutines.CoroutineScope

interface IView {
    fun getContext(): Context?
    val life: CoroutineScope
    fun onRequestFailed(code: Int, msg: String?)
    fun showLoading()
    fun hideLoading()
    fun isDestroy():Boolean
}
