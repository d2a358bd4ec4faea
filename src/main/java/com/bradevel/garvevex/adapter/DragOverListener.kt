/*
 * Lets an item tell its owner that its view holder has started being dragged.
 */
package com.bradevel.garvevex.adapter

import androidx.recyclerview.widget.RecyclerView

interface DragOverListener {
    /**
     * 通知拖动所在的 ViewHolder 正在被拖动
     */
    fun startDragItem(holder: RecyclerView.ViewHolder)
}
