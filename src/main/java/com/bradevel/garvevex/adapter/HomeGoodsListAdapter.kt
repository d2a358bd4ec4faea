/*
 * Binds Vip packages into selectable rows, styling each by whether it is the selected row and
 * whether a 12-hour promotion window, counted from the start time stored in
 * MMKVUtil.homePurchasingTimerStartTime, has more than one second left. The only adapter state is
 * currentPos. convert picks a default for it, row clicks and setCurrentVip move it, and each move
 * is redrawn with notifyItemChanged or notifyDataSetChanged. Main packages show a per-second
 * countdown from a CountDownTimer kept as a view tag on the timer TextView, so a rebind or recycle
 * can cancel the old one before a new one starts.
 */
package com.bradevel.garvevex.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import cn.jiguang.imui.utils.DisplayUtil
import com.arc.fast.core.extensions.dpToPx
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvevex.ime.utils.colorToStateList
import com.ruffian.library.widget.RLinearLayout
import com.bradevel.garvevex.R
import com.bradevel.garvevex.model.Vip
import com.bradevel.garvevex.utils.MMKVUtil

/**
 * layout_2 is the row layout given to BaseQuickAdapter. It must contain every view id that convert
 * looks up with getView or setText. onPosCheck receives the layout position of a newly selected
 * row.
 */
class HomeGoodsListAdapter(
    data: MutableList<Vip>,
    val type : Int = 0,
    private val layout_2: Int = R.layout.item_home_goods_list,
    private val onPosCheck : (pos : Int) -> Unit
) : BaseQuickAdapter<Vip, BaseViewHolder>(
    layout_2, data
) {
    /**
     * Position of the selected row; -1 means nothing is selected yet, which lets convert choose a
     * default while binding.
     */
    private var currentPos = -1
    override fun convert(helper: BaseViewHolder, item: Vip) {
        // Until something is selected (-1), the first bound item with isMain() == 1 (or the first
        // bound item when no item is main) becomes the selection and is reported through
        // onPosCheck. This runs during binding, so it depends on which rows are bound first.
        if (currentPos == -1){
            if (item.isMain() == 1 || data.none { it.isMain() == 1 }){
                currentPos = helper.layoutPosition
                onPosCheck(currentPos)
            }
        }
        // The item's index in data is used only to give the first item a 16dp leading margin.
        // Every other row is set back to 0, so a recycled view does not keep the margin.
        val position = getItemPosition(item)
        // This is read after the default selection above, so a row that has just become the
        // default is drawn as selected on this same bind.
        val isCheck = currentPos == helper.layoutPosition

        val layoutParams = helper.itemView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = if (position == 0) 16.dpToPx else 0
        helper.itemView.layoutParams = layoutParams

        helper.setText(R.id.tv_goods_name, item.showName)
            .setText(R.id.tipsTv, item.recText)
            .setText(R.id.tv_tag, item.tagName)
        // When manner is "0" the whole price is one 13sp run. Any other value splits it into a
        // 12sp currency sign and a 24sp bold number. For price "68" that gives spans 0..1 and
        // 1..3, with the colour span over 0..3 and a different colour when the row is selected.
        if (item.manner == "0"){
            val mSpannable = SpannableStringBuilder().let {
                val col = if (!isCheck) Color.parseColor("#FFEE688A") else Color.parseColor("#FFE82190")
                val mColoredTextSpan = ForegroundColorSpan(col)
                val index = it.length
                // The true flag makes the size density-independent (dp) rather than raw pixels,
                // which holds for every AbsoluteSizeSpan here.
                val sizeSpan = AbsoluteSizeSpan(13, true)
                val index2 = it.length
                it.append("￥" + item.price)
                it.setSpan(sizeSpan, index2, it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                it.setSpan(mColoredTextSpan,index,it.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                SpannedString(it)
            }
            helper.setText(R.id.priceTv,mSpannable)
        }else{
            val mSpannable = SpannableStringBuilder().let {
                val col = if (!isCheck) Color.parseColor("#FFEE688A") else Color.parseColor("#FFE82190")
                val mColoredTextSpan = ForegroundColorSpan(col)
                val index = it.length
                val sizeSpan = AbsoluteSizeSpan(12, true)
                val index2 = it.length
                it.append("￥")
                it.setSpan(sizeSpan, index2, it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                val sizeSpan2 = AbsoluteSizeSpan(24, true)
                val typeFaceSpan = StyleSpan(Typeface.BOLD)
                val index3 = it.length
                val index4 = it.length
                it.append(item.price)
                it.setSpan(typeFaceSpan, index4, it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                it.setSpan(sizeSpan2, index3, it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                it.setSpan(mColoredTextSpan,index,it.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                SpannedString(it)
            }
            helper.setText(R.id.priceTv,mSpannable)
        }

        // The average-price line differs by case. For manner "0" it is a small sign, a 28sp bold
        // avgPrice and a small "/月" suffix. For example, avgPrice "9.9" gives "￥9.9/月" with spans
        // 0..1, 1..4 and 4..6. Otherwise only subscribeType 3 gets a line, built from one fixed
        // colour. Every other type sets an empty string, so a recycled row loses its old text.
        val avgPriceText: CharSequence = if (item.manner == "0") {
            val spannable = SpannableStringBuilder()

            val sizeStartIndex = spannable.length
            val smallSizeSpan = AbsoluteSizeSpan(12, true)
            // Only the sign and the number change colour with selection; the suffix colour set
            // below is the same either way.
            val smallCol = if (!isCheck) Color.parseColor("#FFEE688A") else Color.parseColor("#FFEA9EB1")
            val smallColorSpan = ForegroundColorSpan(smallCol)
            val smallColorStartIndex  = spannable.length
            spannable.append("￥")
            spannable.setSpan(smallColorSpan, smallColorStartIndex, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.setSpan(smallSizeSpan, sizeStartIndex, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            val sizeStartIndexLarge = spannable.length
            val typeFaceSpan = StyleSpan(Typeface.BOLD)
            val largeSizeSpan = AbsoluteSizeSpan(28, true)
            val col = if (!isCheck) Color.parseColor("#FFEE688A") else Color.parseColor("#FFE82190")
            val largeColorSpan = ForegroundColorSpan(col)
            val largeColorStartIndex  = spannable.length
            spannable.append(item.avgPrice)
            spannable.setSpan(largeColorSpan, largeColorStartIndex, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.setSpan(typeFaceSpan, sizeStartIndexLarge, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.setSpan(largeSizeSpan, sizeStartIndexLarge, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            val sizeStartIndex2 = spannable.length
            val smallSizeSpan2 = AbsoluteSizeSpan(12, true)
            val smallCol2 = Color.parseColor("#FFEA9EB1")
            val smallColorSpan2 = ForegroundColorSpan(smallCol2)
            val smallColorStartIndex2  = spannable.length
            spannable.append("/月")
            spannable.setSpan(smallColorSpan2, smallColorStartIndex2, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.setSpan(smallSizeSpan2, sizeStartIndex2, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            SpannedString(spannable)
        } else {
            // Here all three runs share one colour, and only their sizes differ (13, 21 and 13
            // sp).
            if (item.subscribeType == 3) {
                val spannable = SpannableStringBuilder()

                val num2ColorStartIndex  = spannable.length
                val num2Color = Color.parseColor("#FFEA9EB1")
                val num2ColorSpan = ForegroundColorSpan(num2Color)
                val num2SizeStartIndex = spannable.length
                val num2SizeSpan = AbsoluteSizeSpan(13, true)
                spannable.append("低至￥")
                spannable.setSpan(num2ColorSpan, num2ColorStartIndex, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.setSpan(num2SizeSpan, num2SizeStartIndex, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                val numColorStartIndex = spannable.length
                val smallCol = Color.parseColor("#FFEA9EB1")
                val smallColorSpan = ForegroundColorSpan(smallCol)
                val sizeStartIndex = spannable.length
                val smallSizeSpan = AbsoluteSizeSpan(21, true)
                spannable.append(item.avgPrice)
                spannable.setSpan(smallColorSpan, numColorStartIndex, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.setSpan(smallSizeSpan, sizeStartIndex, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                val numColorStartIndex2  = spannable.length
                val smallCol2 = Color.parseColor("#FFEA9EB1")
                val smallColorSpan2 = ForegroundColorSpan(smallCol2)
                val sizeStartIndex2 = spannable.length
                val smallSizeSpan2 = AbsoluteSizeSpan(13, true)
                spannable.append("/月")
                spannable.setSpan(smallColorSpan2, numColorStartIndex2, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.setSpan(smallSizeSpan2, sizeStartIndex2, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                SpannedString(spannable)
            } else {
                ""
            }
        }
        helper.setText(R.id.avgPriceTv, avgPriceText)

        val layout = helper.getView<RLinearLayout>(R.id.layout)
        val root = helper.getView<RelativeLayout>(R.id.root)

        // The window lasts 43,200,000 ms (12 hours) from the stored start. If it started 11 hours
        // ago, remaining is 3,600,000 ms and hasTimerItem is true. At 1000 ms or less the window
        // counts as over.
        val alive = MMKVUtil.homePurchasingTimerStartTime
        val timerAlive = alive.toLong()
        val duration = 12 * 3600 * 1000L
        val remaining = duration - (System.currentTimeMillis() - timerAlive)
        val hasTimerItem = remaining > 1000L

        // A row takes one of three looks. The selected row gets 3dp padding and the selected
        // background. An unselected main package during the window gets 3dp padding and the timer
        // background. Every other row gets 2dp padding. Each branch sets padding, background and
        // both text colours, so nothing carries over from a recycled row.
        if (currentPos == helper.layoutPosition) {
            val dpToPx = DisplayUtil.dp2px(context, 3f)
            root.setPadding(dpToPx,dpToPx,dpToPx,dpToPx)
            root.setBackgroundResource(R.drawable.home_goods_list_item_bg_p_new)
            helper.setTextColor(R.id.tv_goods_name, 0xFFC50A46.toInt())
            helper.setTextColor(R.id.tipsTv, 0xFFDC8399.toInt())
        }
        else{
            if (item.isMain() == 1 && hasTimerItem){
                val dpToPx = DisplayUtil.dp2px(context, 3f)
                root.setPadding(dpToPx,dpToPx,dpToPx,dpToPx)
                root.setBackgroundResource(R.drawable.home_goods_list_item_bg_new_timer)
                helper.setTextColor(R.id.tv_goods_name, 0xFFC50A46.toInt())
                helper.setTextColor(R.id.tipsTv, 0xFFB4B5B8.toInt())
            }else{
                val dpToPx = DisplayUtil.dp2px(context, 2f)
                root.setPadding(dpToPx,dpToPx,dpToPx,dpToPx)
                root.setBackgroundResource(R.drawable.home_goods_list_item_bg_new)
                helper.setTextColor(R.id.tv_goods_name, 0xFFC50A46.toInt())
                helper.setTextColor(R.id.tipsTv, 0xFFB4B5B8.toInt())
            }
        }
        // The listener is set again on each bind and reads helper.layoutPosition at click time.
        // Clicking the row that is already selected does nothing. Otherwise both the old and the
        // new row are redrawn so their styles swap, and then the callback fires.
        layout.setOnClickListener {
            if (currentPos != helper.layoutPosition){
                val oldPos = currentPos
                currentPos = helper.layoutPosition

                notifyItemChanged(oldPos)
                notifyItemChanged(currentPos)

                onPosCheck(currentPos)
            }
        }
        // The recommend tag shows whenever it is non-empty, except on an unselected main package
        // during the window, where it stays hidden. setText runs in either case.
        helper.setVisible(R.id.recommendTagTv,
            if (item.isMain() == 1 && hasTimerItem) !item.recommendTag.isNullOrEmpty() && isCheck
            else !item.recommendTag.isNullOrEmpty()
        ).setText(R.id.recommendTagTv,item.recommendTag)

        // Any countdown left on this TextView by an earlier bind is cancelled first, so a rebound
        // view never has two timers writing into it.
        val timerTv = helper.getView<TextView>(R.id.timerTv)
        val timerOld = timerTv.getTag(R.id.count_down_timer) as? CountDownTimer
        timerOld?.cancel()

        // Main packages show the timer in place of tv_tag while the window is open, with the
        // remaining time worked out again from the stored start. Non-main rows hide both views.
        if (item.isMain() == 1){
            val timerRemaining = duration - (System.currentTimeMillis() - MMKVUtil.homePurchasingTimerStartTime)
            val showTimer = timerRemaining > 1000L
            helper.setVisible(R.id.tv_tag,!showTimer)
            helper.setVisible(R.id.timerLayout,showTimer)
            if (showTimer) {
                // The badge background, text colour and clock icon all follow selection, matching
                // the row styling above.
                val bgColor = if (currentPos == helper.layoutPosition) 0xFFF6598B else 0xFFEAD4DA
                val textColor = if (currentPos == helper.layoutPosition) 0xFFFFFFFF else 0xFF666666
                val icon = if (currentPos == helper.layoutPosition) R.drawable.icon_clock else R.drawable.icon_clock_normal

                helper.getView<View>(R.id.timerLayout).backgroundTintList = colorToStateList(bgColor.toInt())
                helper.setTextColor(R.id.timerTv,textColor.toInt())
                helper.setImageResource(R.id.clockIv,icon)

                startTimer(timerRemaining,timerTv,helper.layoutPosition)
            }


        }else{
            helper.setVisible(R.id.tv_tag,false)
            helper.setVisible(R.id.timerLayout,false)
        }
    }
    /**
     * Selects the first entry whose packageId matches currentVip, stores its data index as
     * currentPos and rebinds every row. onPosCheck is not called here. If nothing matches, the
     * selection stays as it was.
     */
    fun setCurrentVip(currentVip: Vip){
        for ((i,it) in data.withIndex()) {
            if (it.packageId == currentVip.packageId){
                currentPos = i
                notifyDataSetChanged()
                break
            }
        }
    }

    // A recycled row's countdown stops with it; the page drops its adapter when it closes, which
    // recycles every row.
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        (holder.getView<TextView>(R.id.timerTv).getTag(R.id.count_down_timer) as? CountDownTimer)?.cancel()
    }

    /**
     * Counts down in one-second ticks and shows hours, minutes and seconds with two digits each;
     * for example, 3,725,000 ms shows 01:02:05. The timer is stored as the view tag so that
     * convert and onViewRecycled can find it and cancel it.
     */
    private fun startTimer(duration: Long, tv: TextView, position: Int) {
        val timer = object : CountDownTimer(duration, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Hours are not wrapped at 24; with a 12-hour window the first tick shows at most
                // 11 or 12.
                val hours = millisUntilFinished / 1000 / 3600
                val minutes = (millisUntilFinished / 1000 % 3600) / 60
                val seconds = (millisUntilFinished / 1000) % 60

                tv.text = String.format("活动倒计时 %02d:%02d:%02d", hours, minutes, seconds)
            }
            override fun onFinish() {
                // This rebinds the row at the position captured when the timer started. With the
                // window over, convert then hides the timer and shows tv_tag.
                notifyItemChanged(position)
            }
        }
        tv.setTag(R.id.count_down_timer, timer)
        timer.start()
    }
}
