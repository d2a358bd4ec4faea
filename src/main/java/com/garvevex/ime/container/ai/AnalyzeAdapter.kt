/*
 * Renders a streamed analysis as three row kinds: one head, reply rows and a footer. The head
 * holds an insight and a follow-up hint, and each reply row holds a suggested reply and its
 * strategy. Each bind reads the current AnalyzeItem fields, so a row can be bound again as data
 * arrives. While a field is still missing, shimmer placeholders cover fixed sample text that is
 * INVISIBLE, so it still takes layout space. Colors are chosen on each bind from ThemeManager's
 * dark flag. Rows that leave the window stop their shimmers.
 */
package com.garvevex.ime.container.ai

import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvevex.ime.R
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.getDp
import com.garvevex.ime.view.CenterAlignImageSpan

class AnalyzeAdapter : BaseMultiItemQuickAdapter<AnalyzeItem, BaseViewHolder>(null) {

    /**
     * Maps each AnalyzeItem type constant to its layout; convert and onViewDetachedFromWindow
     * branch on the same constants.
     */
    init {
        addItemType(AnalyzeItem.TYPE_HEAD, R.layout.adapter_analyze_item_layout_head)
        addItemType(AnalyzeItem.TYPE_REPLY, R.layout.adapter_analyze_item_layout)
        addItemType(AnalyzeItem.TYPE_FOOTER, R.layout.adapter_analyze_item_layout_footer)
    }

    /**
     * Footer rows have no placeholders, so only head and reply rows are handled. Any exception,
     * such as a view id missing from a layout, is printed and swallowed so that detaching never
     * throws.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        try {
            when (holder.itemViewType) {
                AnalyzeItem.TYPE_HEAD -> {
                    stopShimmer(holder.getView(R.id.placeHolder))
                    stopShimmer(holder.getView(R.id.placeHolder_guidance))
                }
                AnalyzeItem.TYPE_REPLY -> {
                    stopShimmer(holder.getView(R.id.placeHolder))
                    stopShimmer(holder.getView(R.id.placeHolder_suggest))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun convert(holder: BaseViewHolder, item: AnalyzeItem) {
        // The flag is read on every bind, so a theme change shows only after the row is bound
        // again.
        val isDark = ThemeManager.isDarkMode()
        when (holder.itemViewType) {
            AnalyzeItem.TYPE_HEAD -> {
                val deepAnalysisView = holder.getView<TextView>(R.id.deep_analysis)
                val guidanceHintView = holder.getView<TextView>(R.id.guidance_hint)

                val placeholderAnalyze = holder.getView<View>(R.id.placeHolder)
                val placeholderGuidance = holder.getView<View>(R.id.placeHolder_guidance)
                val analyzeHeadBg = holder.getView<View>(R.id.ll_analyze_head)

                // Both head placeholders get the same base and highlight pair; applyShimmer keeps
                // the existing drawable when the pair is unchanged.
                if (isDark) {
                    analyzeHeadBg.setBackgroundResource(R.drawable.analyze_head_new_night)
                    // Night mode shimmer colors
                    applyShimmer(
                        placeholderAnalyze,
                        "#CC464975".toColorInt(),
                        "#FF5E6199".toColorInt()
                    )
                    applyShimmer(
                        placeholderGuidance,
                        "#CC464975".toColorInt(),
                        "#FF5E6199".toColorInt()
                    )

                    deepAnalysisView.setTextColor("#FFB6C0FF".toColorInt())
                    guidanceHintView.setTextColor("#B2B6C0FF".toColorInt()) // Hint also light color
                } else {
                    analyzeHeadBg.setBackgroundResource(R.drawable.analyze_head_new)
                    // Day mode shimmer colors
                    applyShimmer(
                        placeholderAnalyze,
                        "#265E75FA".toColorInt(),
                        "#4D5E75FA".toColorInt()
                    )
                    applyShimmer(
                        placeholderGuidance,
                        "#265E75FA".toColorInt(),
                        "#4D5E75FA".toColorInt()
                    )

                    deepAnalysisView.setTextColor("#FF3B56F1".toColorInt())
                    guidanceHintView.setTextColor("#B24961EA".toColorInt())
                }

                // True once either field has arrived; the head can have a hint while insight is
                // still null.
                val hasInsight = item.insight != null || item.guidanceHint != null

                // The head has three states. In the waiting state (nothing has arrived and the
                // stream is not finished), both placeholders show. In the partial state, the
                // insight shows. Once the stream is finished, both placeholders are hidden.
                if (hasInsight || item.isStreamFinished) {
                    // The guidance placeholder stays until a hint arrives or the stream finishes,
                    // even when the insight is already shown.
                    if (item.guidanceHint == null && !item.isStreamFinished) {
                        placeholderGuidance.visibility = View.VISIBLE
                    } else {
                        placeholderGuidance.visibility = View.GONE
                    }
                    deepAnalysisView.visibility = View.VISIBLE
                    placeholderAnalyze.visibility = View.GONE

                    // Insight
                    val insight = item.insight
                    // A missing insight or deepAnalysis gives an empty text instead of an icon
                    // with nothing after it.
                    val analysis = insight?.deepAnalysis ?: ""

                    if (analysis.isNotEmpty()) {
                        // The icon span covers index 0 to 1 and so replaces the first space; the
                        // second space keeps a gap between the icon and the text.
                        val spannableString = SpannableStringBuilder("  $analysis") // 字符串前面加两个空格

                        // 获取图标并设置其大小为文字大小的 1.1 倍
                        val imageDrawable =
                            ContextCompat.getDrawable(
                                holder.itemView.context,
                                R.drawable.ic_analyze_start
                            )
                        // If the drawable cannot be loaded, the text still shows with its two
                        // leading spaces and no icon.
                        if (imageDrawable != null) {
                            // The icon size is worked out from the text size: a 42px text size
                            // gives 42 × 1.1 = 46.2, which truncates to a 46px square.
                            val size =
                                (deepAnalysisView.textSize * 1.1f).toInt() // 图标大小为文字大小的1.1倍
                            imageDrawable.setBounds(0, 0, size, size)

                            // 在第一行第一个字符位置插入图标
                            spannableString.setSpan(
                                CenterAlignImageSpan(imageDrawable),
                                0,
                                1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            ) // 使用 CenterAlignImageSpan
                        }

                        deepAnalysisView.text = spannableString
                    } else {
                        deepAnalysisView.text = ""
                    }


                    // Guidance Hint Logic
                    if (item.isStreamFinished && item.guidanceHint.isNullOrEmpty()) {
                        guidanceHintView.visibility = View.GONE
                    } else {
                        guidanceHintView.visibility = View.VISIBLE

                        if (item.guidanceHint != null && item.guidanceHint.isNullOrEmpty().not()) {
                            guidanceHintView.text = "后续建议：${item.guidanceHint}"
                        } else {
                            guidanceHintView.visibility = View.GONE
                        }
                    }
                } else {
                    // INVISIBLE rather than GONE, so the sample text below still sizes the head
                    // under the placeholders while nothing has arrived.
                    deepAnalysisView.visibility = View.INVISIBLE
                    guidanceHintView.visibility = View.INVISIBLE

                    deepAnalysisView.text = "对方想拿到你的照片，故意先发网图套取你的信任，试探你会不会顺着他的要求发照片"
                    guidanceHintView.text = "后续建议："

                    placeholderAnalyze.visibility = View.VISIBLE
                    placeholderGuidance.visibility = View.VISIBLE
                }
            }

            AnalyzeItem.TYPE_REPLY -> {
                val tvContent = holder.getView<TextView>(R.id.tv_content)
                val tvSuggest = holder.getView<TextView>(R.id.tv_suggest)
                val placeholderMain = holder.getView<View>(R.id.placeHolder)
                val placeholderSuggest = holder.getView<View>(R.id.placeHolder_suggest)
                val tvUse = holder.getView<TextView>(R.id.tv_use)
                val recommended = holder.getView<View>(R.id.recommended)

                // Reply rows tint the whole item background as well as the text. Both placeholders
                // share one color pair per theme.
                if (isDark) {
                    tvContent.setTextColor("#FFFFFFFF".toColorInt())
                    tvSuggest.setTextColor("#FF999AA3".toColorInt()) // Lighter secondary text for night mode
                    tvUse.setTextColor("#FFAEB0B8".toColorInt())
                    tvUse.backgroundTintList = ColorStateList.valueOf("#12FFFFFF".toColorInt())
                    holder.itemView.backgroundTintList = ColorStateList.valueOf("#FF404042".toColorInt())
                    // Night mode shimmer colors
                    applyShimmer(
                        placeholderMain,
                        "#FF48484A".toColorInt(),
                        "#FF606062".toColorInt()
                    )
                    applyShimmer(
                        placeholderSuggest,
                        "#FF48484A".toColorInt(),
                        "#FF606062".toColorInt()
                    )
                } else {
                    tvContent.setTextColor("#FF222222".toColorInt())
                    tvSuggest.setTextColor("#FFAEB0B8".toColorInt()) // Secondary text
                    tvUse.setTextColor("#FF9FA1A8".toColorInt())
                    tvUse.backgroundTintList = ColorStateList.valueOf("#FFF2F3F7".toColorInt())
                    holder.itemView.backgroundTintList = ColorStateList.valueOf("#FFFFFFFF".toColorInt())
                    // Day mode shimmer colors
                    applyShimmer(
                        placeholderMain,
                        "#FFEBECF2".toColorInt(),
                        "#FFFFFFFF".toColorInt()
                    )
                    applyShimmer(
                        placeholderSuggest,
                        "#FFEBECF2".toColorInt(),
                        "#FFFFFFFF".toColorInt()
                    )
                }

                // A reply row with no reply is a loading slot: placeholders cover INVISIBLE sample
                // text, and the recommended badge is hidden. tvUse gets blank spaces, so it keeps
                // some text width without a label.
                if (item.reply == null) {
                    tvContent.visibility = View.INVISIBLE
                    tvSuggest.visibility = View.INVISIBLE

                    tvContent.text = "那现在拍一张现拍的"
                    tvSuggest.text = " "

                    placeholderMain.visibility = View.VISIBLE
                    placeholderSuggest.visibility = View.VISIBLE
                    recommended.visibility = View.GONE
                    tvUse.text = "    "

                    (tvSuggest.layoutParams as ConstraintLayout.LayoutParams).apply {
                        if (topMargin != 16.getDp()) {
                            topMargin = 16.getDp()
                            tvSuggest.layoutParams = this
                        }
                    }
                } else {
                    // reply is a mutable property, so Kotlin cannot smart-cast it after the null
                    // check; the local holds one value for the rest of the bind.
                    val reply = item.reply!!
                    placeholderMain.visibility = View.GONE
                    placeholderSuggest.visibility = View.GONE
                    tvUse.text = "使用"

                    tvContent.text = reply.reply
                    // The separator is added when either part is present. For example, a name with
                    // an empty description shows as "Name：".
                    if (reply.displayName.isNotEmpty() || reply.strategyDesc.isNotEmpty()) {
                        tvSuggest.text = reply.displayName + "：" + reply.strategyDesc
                    } else {
                        tvSuggest.text = ""
                    }
                    // The recommended badge is set on every bind because holders are reused.
                    recommended.visibility = if (reply.isRecommended) View.VISIBLE else View.GONE

                    // A finished stream with empty reply text leaves only the strategy line. It
                    // gets a larger top margin because the content line above it is gone.
                    if (item.isStreamFinished && reply.reply.isEmpty()) {
                        tvContent.visibility = View.GONE
                        tvUse.visibility = View.GONE // Use only if there is content

                        (tvSuggest.layoutParams as ConstraintLayout.LayoutParams).apply {
                            if (topMargin != 18.getDp()) {
                                topMargin = 18.getDp()
                                tvSuggest.layoutParams = this
                            }
                        }
                        tvSuggest.visibility = View.VISIBLE
                    } else {
                        // Both views are set back to VISIBLE because a reused holder may have had
                        // them hidden by the branch above.
                        tvContent.visibility = View.VISIBLE
                        tvUse.visibility = View.VISIBLE

                        (tvSuggest.layoutParams as ConstraintLayout.LayoutParams).apply {
                            if (topMargin != 6.getDp()) {
                                topMargin = 6.getDp()
                                tvSuggest.layoutParams = this
                            }
                        }
                        tvSuggest.visibility = View.VISIBLE
                    }
                }
            }
            // The footer color is the same in both themes.
            AnalyzeItem.TYPE_FOOTER -> {
                holder.getView<TextView>(R.id.tv_footer).setTextColor("#CC9FA1A8".toColorInt())
            }
        }
    }

}
