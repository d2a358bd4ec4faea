/*
 * Bound function reference of arity one that forwards a ChatAnalysisRecord to openAnalysisResult
 * on its receiver, for use wherever a (ChatAnalysisRecord) -> Any? callback is expected.
 */
package com.bradevel.garvevex.fragment.home

import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRecord
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OpenAnalysisResultRef(receiver: Any) :
    FunctionReferenceImpl(
        1,
        receiver,
        ChatAnalysisFragment::class.java,
        "openAnalysisResult",
        "openAnalysisResult(Lcom/bradevel/garvevex/data/chatanalysis/ChatAnalysisRecord;)V",
        0
    ),
    (ChatAnalysisRecord) -> Any? {

    /**
     * The receiver must be a ChatAnalysisFragment, or the cast throws.
     */
    override fun invoke(record: ChatAnalysisRecord) {
        (receiver as ChatAnalysisFragment).openAnalysisResult(record)
    }
}
