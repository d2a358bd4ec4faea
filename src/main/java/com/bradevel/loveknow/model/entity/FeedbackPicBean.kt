package com.bradevel.loveknow.model.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A cell of the feedback page's picture grid: itemType 1 is the "add picture" tile, 2 a picked
 * picture at [path] (the compressed file).
 */
data class FeedbackPicBean(
    override val itemType: Int,
    val path: String = "",
) : MultiItemEntity
