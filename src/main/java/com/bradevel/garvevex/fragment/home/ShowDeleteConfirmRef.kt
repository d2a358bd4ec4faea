/*
 * Bound one-argument function reference that passes a record id to showDeleteConfirm on its
 * receiver; the descriptor (J)V names one long parameter and no return value.
 */
package com.bradevel.garvevex.fragment.home

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ShowDeleteConfirmRef(receiver: Any) :
    FunctionReferenceImpl(
        1,
        receiver,
        ChatAnalysisFragment::class.java,
        "showDeleteConfirm",
        "showDeleteConfirm(J)V",
        0
    ),
    (Long) -> Any? {

    override fun invoke(id: Long) {
        (receiver as ChatAnalysisFragment).showDeleteConfirm(id)
    }
}
