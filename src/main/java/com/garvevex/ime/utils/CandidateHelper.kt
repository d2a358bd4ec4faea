/*
 * Wraps each candidate with a pixel width and greedily groups the wrappers into rows that fit a
 * given width. It then overwrites each row's widths with one equal share. Text entries are
 * measured with a shared Paint, and every other entry takes the fixed switch-button width.
 */
package com.garvevex.ime.utils

import android.graphics.Paint
import com.garvevex.ime.bean.CandidateWrapper

/**
 * 候选词分组与自适应宽度工具。
 *
 * 作用：按剩余空间自动分组候选词，并计算均分宽度，避免候选词排版错位。
 */
object CandidateHelper {

    /**
     * 候选词切换按钮宽度，按比例进行缩放计算
     */
    val CHANGE_WORD_SPAN_SIZE by lazy { 150.dp }

    private val paint: Paint by lazy { Paint() }

    /**
     * 候选词打包，以最适应的长度进行合并，以便于减少边白占比
     *
     * @param list 候选词列表
     * @param groupMaxWidth 最大长度
     * @param textSize 字体大小
     */
    fun candidatePacket(list: List<Any>, groupMaxWidth: Int, textSize: Int): List<MutableList<CandidateWrapper>> {

        val result = mutableListOf<MutableList<CandidateWrapper>>()

        // 序号只对文本候选词递增
        var index = 0
        val avg = list.map { word ->
            if (word is String) {
                CandidateWrapper(word, calculateWidth(word, textSize), false, index++)
            } else {
                CandidateWrapper("", CHANGE_WORD_SPAN_SIZE, true)
            }
        }

        // 每组最多 5 个，组宽按组内最大宽度乘以个数计算
        avg.forEach { w ->
            val lastLine = result.removeLastOrNull() ?: mutableListOf()
            result.add(lastLine)
            // A row is costed as if every item were as wide as its widest one. For example, with
            // groupMaxWidth 1000 and widths 120, 200 and 180, the costs are 120, 400 and 600, so a
            // fourth item of 300 would cost 1200 and starts a new row instead. A row also closes
            // once it holds 5 items.
            val width =
                maxOf(w.groupMaxSpanSize, lastLine.maxOfOrNull { it.groupMaxSpanSize } ?: 0) * (lastLine.size + 1)
            if (lastLine.isNotEmpty() && (lastLine.size > 4 || width > groupMaxWidth)) {
                val other = mutableListOf(w)
                result.add(other)
            } else {
                lastLine.add(w)
            }
        }

        for (line in result) {
            // 遇到空分组即停止处理
            if (line.isEmpty()) break
            var groupMaxSpanSize = line.first().groupMaxSpanSize
            line.forEach {
                if (groupMaxSpanSize < it.groupMaxSpanSize) groupMaxSpanSize = it.groupMaxSpanSize
            }

            // Example: if the widest item is 300 in 1000, there are 3 slots, so every item in the
            // row gets 333. The slot count is clamped to 1..5.
            val spanCount = (groupMaxWidth / groupMaxSpanSize).coerceIn(1..5)

            line.forEach {
                it.groupMaxSpanSize = groupMaxWidth / spanCount
            }
        }

        return result
    }

    /**
     * 计算文本显示宽度（含额外间距）
     */
    private fun calculateWidth(str: String, size: Int): Int {
        paint.textSize = size.dp.toFloat()

        return paint.measureText(str).toInt() + 8.dp
    }
}
