/*
 * Runs a suspending request that returns a BaseResponse in a coroutine and routes the outcome to
 * the screen behind an IView. Each launch overload shows loading, awaits the block, hides loading,
 * then compares the response code with the SUCCESS code to choose the success or failure path.
 * Thrown exceptions are logged and reported with code -1. View calls are skipped once the view
 * reports it is destroyed.
 */
package com.bradevel.garvevex.base

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bradevel.garvevex.R
import com.bradevel.garvevex.utils.LogUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The view passed in is used by every overload for loading, failure reporting, the lifecycle scope
 * and the context.
 */
abstract class BaseViewModel(
    var view: IView
) : ViewModel() {

    class BaseViewModelFactory(
        var view: IView
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Reflection requires each subclass to have a public constructor taking exactly one
            // IView; otherwise getConstructor throws NoSuchMethodException.
            return modelClass.getConstructor(IView::class.java).newInstance(view)
        }
    }

    /**
     * 使用协程
     */
    fun <T> launch(
        block: suspend CoroutineScope.() -> BaseResponse<T>,
        liveDataSuccess: MutableLiveData<T>,
        onFailed: ((Int, String?) -> Unit)? = null,
        showLoading: Boolean = true
    ) {
        // Runs in view.life, so the request is tied to that scope rather than to viewModelScope.
        view.life.launch {
            try {
                if (showLoading) view.showLoading()
                val response = block()
                view.hideLoading()
                // Success depends only on the code. The data is written to the LiveData even if it
                // is null, and setting value requires the main thread.
                if (response.code == BaseResponse.ResponseCode.SUCCESS.code) liveDataSuccess.value = response.data else {
                    onFailed?.invoke(response.code, response.message)
                    // On a failure code, both the caller's onFailed and view.onRequestFailed run,
                    // with the view call skipped only when the view is destroyed.
                    if (view.isDestroy()) return@launch
                    view.onRequestFailed(response.code, response.message)
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine stops normally instead of being
                // reported as a network failure.
                if (e is CancellationException) throw e
                logNetworkException(e)
                // When onFailed is given, it replaces the view report. Invoke yields Unit, which
                // is non-null, so the elvis branch is skipped.
                onFailed?.let { it.invoke(-1, view.getContext()?.getString(R.string.network_request_failed)) } ?: let {
                    if (view.isDestroy()) return@launch
                    if (showLoading) view.onRequestFailed(-1, view.getContext()?.getString(R.string.network_request_failed))
                    else view.onRequestFailed(-1, null)
                }
            } finally {
                // Runs on every path, so hideLoading is also called when showLoading is false, and
                // a second time after a completed block.
                view.hideLoading()
            }
        }
    }

    /**
     * 使用协程
     */
    fun <T> launch(
        scope: CoroutineScope,
        block: suspend CoroutineScope.() -> BaseResponse<T>,
        liveDataSuccess: MutableLiveData<T>,
        onFailed: ((Int, String?) -> Unit)? = null,
        showLoading: Boolean = true
    ) {
        // Same flow as the overload above, but launched in the caller's scope, so cancellation
        // follows that scope.
        scope.launch {
            try {
                if (showLoading) view.showLoading()
                val response = block()
                view.hideLoading()
                if (response.code == BaseResponse.ResponseCode.SUCCESS.code) liveDataSuccess.value = response.data else {
                    onFailed?.invoke(response.code, response.message)
                    if (view.isDestroy()) return@launch
                    view.onRequestFailed(response.code, response.message)
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                logNetworkException(e)
                onFailed?.let { it.invoke(-1, view.getContext()?.getString(R.string.network_request_failed)) } ?: let {
                    if (view.isDestroy()) return@launch
                    if (showLoading) view.onRequestFailed(-1, view.getContext()?.getString(R.string.network_request_failed))
                    else view.onRequestFailed(-1, null)
                }
            } finally {
                view.hideLoading()
            }
        }
    }

    /**
     * Sends the full stack trace, not just the message, to the HTTP log.
     */
    private fun logNetworkException(e: Exception) {
        val stackTraceString = Log.getStackTraceString(e)
        LogUtil.http(stackTraceString)
    }

    /**
     * 使用协程
     */
    fun <T> launch(
        block: suspend CoroutineScope.() -> BaseResponse<T>,
        onSuccess: (response: T) -> Unit,
        onFailed: ((Int, String?, T?) -> Unit)? = null,
        showLoading: Boolean = true
    ) {
        // Unlike the LiveData overloads, a failure code here goes to onFailed instead of the view,
        // and onFailed also receives response.data.
        view.life.launch {
            try {
                if (showLoading) view.showLoading()
                val response = block()
                view.hideLoading()
                if (response.code == BaseResponse.ResponseCode.SUCCESS.code) onSuccess(response.data) else {
                    onFailed?.let {
                        onFailed.invoke(response.code, response.message, response.data)
                    } ?: let {
                        if (view.isDestroy()) return@launch
                        view.onRequestFailed(response.code, response.message)
                    }
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                logNetworkException(e)
                // For exceptions, onFailed gets (-1, null, null) with no message. Without
                // onFailed, the view gets the string resource only when showLoading is true; for
                // example, showLoading false yields onRequestFailed(-1, null).
                onFailed?.let { it.invoke(-1, null, null) } ?: let {
                    if (showLoading) {
                        if (view.isDestroy()) return@launch
                        view.onRequestFailed(-1, view.getContext()?.getString(R.string.network_request_failed))
                    } else {
                        if (view.isDestroy()) return@launch
                        view.onRequestFailed(-1, null)
                    }
                }
            } finally {
                view.hideLoading()
            }
        }
    }

    /**
     * 使用协程
     */
    fun <T> launch(
        block: suspend CoroutineScope.() -> BaseResponse<T>,
        onSuccess: (response: T) -> Unit,
        showLoading: Boolean = true
    ) {
        // Has no failure callback, so every failure code and exception is reported to the view
        // unless it is destroyed.
        view.life.launch {
            try {
                if (showLoading) view.showLoading()
                val response = block()
                view.hideLoading()
                if (response.code == BaseResponse.ResponseCode.SUCCESS.code) onSuccess(response.data) else {
                    if (view.isDestroy()) return@launch
                    view.onRequestFailed(response.code, response.message)
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                logNetworkException(e)
                if (view.isDestroy()) return@launch
                if (showLoading) view.onRequestFailed(-1, view.getContext()?.getString(R.string.network_request_failed))
                else view.onRequestFailed(-1, null)
            } finally {
                view.hideLoading()
            }
        }
    }


}
