package com.bradevel.garvevex.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bradevel.garvevex.R
import com.bradevel.garvevex.model.entity.MessageRecord

class MessageRecordAdapter(data: MutableList<MessageRecord>) :
    BaseQuickAdapter<MessageRecord, BaseViewHolder>(R.layout.item_message_record, data) {

    override fun convert(holder: BaseViewHolder, item: MessageRecord) {
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_time, formatTime(item.createdAt ?: item.time))
            .setText(R.id.tv_content, item.content)

        // 设置未读标记的可见性
        holder.getView<View>(R.id.v_unread_dot).visibility = if (item.isMessageUnread()) View.VISIBLE else View.GONE
    }

    /**
     * Returns "" for null or empty input, 今天 or 昨天 for today or yesterday, MM-dd for other days
     * this year, and yyyy-MM-dd for other years.
     */
    private fun formatTime(timeStr: String?): String {
        if (timeStr.isNullOrEmpty()) return ""

        try {
            val sdf = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
            // An unparsable string falls back to the text before the first space, the date part of
            // the expected pattern.
            val date = sdf.parse(timeStr) ?: return timeStr.substringBefore(" ")

            val calMsg = java.util.Calendar.getInstance().apply { time = date }
            val calNow = java.util.Calendar.getInstance()

            // 去除时分秒进行准确的天数比较
            val startOfMsgDay = (calMsg.clone() as java.util.Calendar).apply {
                set(java.util.Calendar.HOUR_OF_DAY, 0)
                set(java.util.Calendar.MINUTE, 0)
                set(java.util.Calendar.SECOND, 0)
                set(java.util.Calendar.MILLISECOND, 0)
            }
            val startOfNowDay = (calNow.clone() as java.util.Calendar).apply {
                set(java.util.Calendar.HOUR_OF_DAY, 0)
                set(java.util.Calendar.MINUTE, 0)
                set(java.util.Calendar.SECOND, 0)
                set(java.util.Calendar.MILLISECOND, 0)
            }

            // Midnight-to-midnight difference; e.g. two days earlier gives 172,800,000 /
            // 86,400,000 = 2, shown as MM-dd. A message dated later than today also gets MM-dd.
            val diffInMillis = startOfNowDay.timeInMillis - startOfMsgDay.timeInMillis
            val daysDiff = diffInMillis / (1000 * 60 * 60 * 24)

            // 如果不同年限，统一显示 年-月-日
            if (calMsg.get(java.util.Calendar.YEAR) != calNow.get(java.util.Calendar.YEAR)) {
                return java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(date)
            }

            return when (daysDiff) {
                0L -> "今天"
                1L -> "昨天"
                else -> java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(date)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return timeStr.substringBefore(" ")
        }
    }
}
