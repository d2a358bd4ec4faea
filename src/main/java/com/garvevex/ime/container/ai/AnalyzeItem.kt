/*
 * Holds one adapter row: a fixed type code plus mutable fields that the stream fills in and
 * AnalyzeAdapter reads on each bind.
 */
package com.garvevex.ime.container.ai

import com.chad.library.adapter.base.entity.MultiItemEntity

class AnalyzeItem(
    val type: Int,
    var insight: InsightModel? = null,
    var guidanceHint: String? = null,
    var reply: StrategyReply? = null,
    var isStreamFinished: Boolean = false
) : MultiItemEntity {

    companion object {
        const val TYPE_HEAD = 0
        const val TYPE_REPLY = 1
        const val TYPE_FOOTER = 2
    }

    override val itemType: Int get() = type
}
