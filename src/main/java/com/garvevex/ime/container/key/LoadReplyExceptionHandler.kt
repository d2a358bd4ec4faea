/*
 * Handles an exception thrown inside a reply-loading coroutine and follows the same failure
 * branches as loadReplyJob's failed-response path, but reports code 0 and one fixed message
 * instead of a server code. Passing CoroutineExceptionHandler as the element key lets it be added
 * to a coroutine context.
 */
package com.garvevex.ime.container.key

import com.garvevex.ime.ImeManager
import com.bradevel.garvevex.model.entity.SuperWordingReplyBean
import com.zl.recyclerviewext.refreshItem
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LoadReplyExceptionHandler(
    private val onResult: ((Int, String, SuperWordingReplyBean?) -> Unit)?,
    private val refreshData: SuperWordingReplyBean?,
    private val container: SuperWordingReplyContainer
) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // With a callback, the callback gets the error and the item being refreshed. Otherwise a
        // single-item refresh resets that item in place and shows a toast, while a full load goes
        // to container.handlerException.
        if (onResult != null) {
            onResult(0, "键盘短路了，稍等缓一缓", refreshData)
        } else {
            if (refreshData != null) {
                refreshData.loading = false
                refreshData.content = ""
                container.mBinding.replyRecyclerView.refreshItem(refreshData)
                ImeManager.showToast("键盘短路了，稍等缓一缓")
            } else {
                container.handlerException(0, "键盘短路了，稍等缓一缓")
            }
        }
    }

}
