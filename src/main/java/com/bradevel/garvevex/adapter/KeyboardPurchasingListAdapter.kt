/*
 * Shows a list of Vip purchase options, picking a layout from each item's form and tracking one
 * selected position in currentPos. Each call to convert fills in the prices and starts a countdown
 * for items with an endAt. It also selects a main item, or the first bound item when no item is
 * main, and reports selection changes through onPosCheck. The first form 1 item bound is clicked
 * in code once, and an expired countdown removes its item from the list. clearTimeDown stops the
 * shared timer and resets the auto-click flag.
 */
package com.bradevel.garvevex.adapter

import android.graphics.Color
import android.os.CountDownTimer
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.arc.fast.core.extensions.getDpToPx
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ruffian.library.widget.RRelativeLayout
import com.ruffian.library.widget.RTextView
import com.bradevel.garvevex.R
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.Vip

class KeyboardPurchasingListAdapter(data: MutableList<Vip>, var onPosCheck: (pos: Int) -> Unit, private val onActivityFinish : () -> Unit) :
    BaseDelegateMultiAdapter<Vip, BaseViewHolder>(data) {

    /**
     * One timer shared by the whole adapter: binding any item with an endAt cancels and replaces
     * it, so only the most recently bound countdown keeps ticking.
     */
    private var countDownTimer : CountDownTimer? = null
    /**
     * Set once the first form 1 item is bound, so its auto-click happens only once; it is cleared
     * when a countdown finishes or by clearTimeDown.
     */
    private var hasActivity = false
    /**
     * Adapter position of the selected item, or -1 while nothing is selected; set during binding
     * or by a click.
     */
    var currentPos = -1

    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<Vip>() {
            override fun getItemType(data: List<Vip>, position: Int): Int {
                // A null form maps to type 0, the plain layout; form 1 uses the activity layout.
                return data[position].form ?: 0
            }
        })
        getMultiTypeDelegate()?.apply {
            addItemType(0, R.layout.item_keyboard_goods_list)
                ?.addItemType(1, R.layout.item_keyboard_goods_list_activity)
        }
    }

    override fun convert(holder: BaseViewHolder, item: Vip) {
        // Style 0 shows the average price with its unit and the full price after a yen sign; other
        // styles hide the unit and restyle tv_discounted_price as a rounded badge showing
        // reducePercent.
        if (item.style == 0) {
            holder.setText(R.id.tv_goods_name, item.showName)
                .setText(R.id.tv_price, item.avgPrice)
                .setText(R.id.tv_tag, item.tagName)
                .setGone(R.id.tv_tag, (item.tagName.isNullOrBlank()))
                .setGone(R.id.avg_text, false)
                .setText(R.id.avg_text, "/${item.avgTxt}")
                .setText(R.id.tv_discounted_price, "\u00A5${item.price}")
        }else{
            holder.setText(R.id.tv_goods_name, item.showName)
                .setText(R.id.tv_price, item.price)
                .setText(R.id.tv_tag, item.tagName)
                .setGone(R.id.tv_tag, (item.tagName.isNullOrBlank()))
                .setGone(R.id.avg_text, true)
            holder.getView<RTextView>(R.id.tv_discounted_price).apply {
                helper.setBackgroundColorNormal(Color.parseColor("#1AFF7F76"))
                helper.setCornerRadius(30f.getDpToPx())
                setTextColor(Color.parseColor("#FFFF7F76"))
                setPadding(8f.getDpToPx().toInt(), 0, 8f.getDpToPx().toInt(), 0)
                layoutParams.height = 21f.getDpToPx().toInt()
                requestLayout()
                setTextSize(12f)
                text = "立省${item.reducePercent}%"
            }
        }

        val params = holder.getView<RelativeLayout>(R.id.root).layoutParams as RecyclerView.LayoutParams
        // The last item gets a 24dp right margin and the others 12dp; with 3 items, only position
        // 2 gets 24dp.
        params.setMargins(0, 0, (if (holder.layoutPosition == data.size - 1) 24f else 12f).getDpToPx().toInt(), 0)

        // Runs after the setGone calls above, so it decides tv_tag's final visibility: shown only
        // for main items with non-blank tag text.
        holder.setVisible(
            R.id.tv_tag,
            (item.isMain == 1) && !(item.tagName.isNullOrBlank())
        )
        //倒计时
        if ((item.endAt?:0L) > 0) {
            val view = holder.getView<TextView>(R.id.tv_time_down)
            // endAt is multiplied by 1000 to get milliseconds, then now is subtracted, giving the
            // remaining time counted down in 100ms ticks.
            val time = ((item.endAt ?: 0L) * 1000) - System.currentTimeMillis()
            countDownTimer?.cancel()
            countDownTimer = object : CountDownTimer(time, 100) {

                override fun onTick(millisUntilFinished: Long) {
                    val hours = millisUntilFinished / (1000 * 60 * 60)
                    val minutes = (millisUntilFinished / (1000 * 60)) % 60
                    val seconds = (millisUntilFinished / 1000) % 60
                    val millisecondsPart = millisUntilFinished % 1000
                    // For example, 3,723,450ms left gives hours 1, minutes 62 % 60 = 2, seconds
                    // 3723 % 60 = 3 and tenths 450 / 100 = 4, shown as "01:02:03.4".
                    val timeFormatted = "${hours.toString().padStart(2, '0')}:${minutes.toString().padStart(2, '0')}:${seconds.toString().padStart(2, '0')}.${millisecondsPart / 100}"
                    view.text = timeFormatted
                }
                override fun onFinish() {
                    runCatching {
                        // A detached holder has position -1, and the return then leaves onFinish;
                        // runCatching swallows any failure from the removal steps below.
                        if (holder.layoutPosition < 0) return
                        data.removeAt(holder.layoutPosition)
                        // Clears the selection if the expired item was the selected one, so a
                        // later bind can pick a new one.
                        if (currentPos == holder.layoutPosition) currentPos = -1
                        hasActivity = false
                        notifyItemRemoved(holder.layoutPosition)
                        notifyItemRangeChanged(holder.layoutPosition, data.size)
                    }
                }
            }
            countDownTimer?.start()
        }

        // The first main item bound while nothing is selected becomes the selection.
        if (currentPos == -1 && item.isMain == 1) {
            currentPos = holder.layoutPosition
            onPosCheck(currentPos)
        }

        // 没有主推商品时默认选中第一个绑定的条目
        val hasMain = data.none { it.isMain == 1 }
        // hasMain is true when no item has isMain 1; in that case the first item bound while
        // nothing is selected becomes the selection.
        if (hasMain && currentPos == -1) {
           currentPos = holder.layoutPosition
           onPosCheck(currentPos)
        }

        // item
        val itemLayout = holder.getView<RRelativeLayout>(R.id.item_normal)
        // Selected items use the pressed backgrounds, and form 1 items also restyle their
        // goods_info_layout.
        if (currentPos == holder.layoutPosition) {
            if (item.form == 1){
                // 活动选
                itemLayout.helper.setBackgroundDrawableNormal(context.getDrawable(R.drawable.keyboard_goods_list_activity_item_bg_p))
                holder.getView<RRelativeLayout>(R.id.goods_info_layout).apply {
                    helper.setBackgroundDrawableNormal(context.getDrawable(R.drawable.keyboard_goods_list_activity_goods_info_bg_p))
                }
            } else {
                itemLayout.helper.setBackgroundDrawableNormal(context.getDrawable(R.drawable.keyboard_goods_list_item_bg_p))
            }
        } else {
            // Unselected form 1 items reset goods_info_layout too, so a recycled holder drops the
            // selected look.
            itemLayout.helper.setBackgroundDrawableNormal(if (item.form == 1){
                holder.getView<RRelativeLayout>(R.id.goods_info_layout).apply {
                    helper.setBackgroundDrawableNormal(context.getDrawable(R.drawable.keyboard_goods_list_activity_goods_info_bg))
                }
                context.getDrawable(R.drawable.keyboard_goods_list_activity_item_bg)
            } else {
                context.getDrawable(R.drawable.keyboard_goods_list_item_bg)
            })
        }

        //活动逻辑
        if (!hasActivity && item.form == 1) {
            // The click fires 200ms later through the listener set below, which selects this item
            // as if the user had tapped it.
            hasActivity = true
            holder.itemView.postDelayed({
                holder.itemView.performClick()
            }, 200)
        }

        // 点击
        holder.itemView.setOnClickListener {
            // Only a change of selection acts: the old and new positions are rebound to swap
            // backgrounds, then onPosCheck and the event are fired.
            if (currentPos != holder.layoutPosition) {
                val oldPos = currentPos
                currentPos = holder.layoutPosition
                if (oldPos != -1) notifyItemChanged(oldPos)
                notifyItemChanged(currentPos)
                onPosCheck(currentPos)

                EventHelper.event("lk_keyboard_vip_qhtc")
            }
        }
    }

    /**
     * Stops any running countdown and re-enables the one-time auto-click for the next form 1 item
     * bound.
     */
    fun clearTimeDown () {
        countDownTimer?.cancel()
        countDownTimer = null
        hasActivity = false
    }




}
