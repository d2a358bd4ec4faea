/*
 * Coroutine exception handler tied to a reply container. Any uncaught coroutine failure is
 * reported to that container as a fixed user-facing message with code 0.
 */
package com.garvevex.ime.container.key

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

private class SuperWordingReplyContainerV3ExceptionHandler(private val container: SuperWordingReplyContainerV3) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The exception and context are not read, so every failure produces the same message.
        container.handlerException(0, "键盘短路了，稍等缓一缓")
    }
}
