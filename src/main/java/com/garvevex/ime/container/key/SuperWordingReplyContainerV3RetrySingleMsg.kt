/*
 * Refreshes one reply bean with the first streamed message and leaves it marked as loading.
 */
package com.garvevex.ime.container.key

import androidx.recyclerview.widget.RecyclerView
import com.garvevex.ime.bean.SuperWordingStreamMessage
import com.bradevel.garvevex.model.entity.SuperWordingReplyBean
import com.zl.recyclerviewext.refreshItem
import kotlinx.coroutines.delay

private suspend fun retrySingleMsg(
    replyRecyclerView: RecyclerView,
    list: List<SuperWordingStreamMessage>,
    bean: SuperWordingReplyBean
) {

    // first() throws NoSuchElementException on an empty list. Any later messages are ignored.
    bean.content = list.first().message
    bean.loading = true

    replyRecyclerView.refreshItem(bean)
    delay(50)
}
