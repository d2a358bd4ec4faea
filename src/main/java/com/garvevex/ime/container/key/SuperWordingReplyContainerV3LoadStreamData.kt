/*
 * Copies streamed messages into the matching pre-built reply beans, one per index. It refreshes
 * each row and pauses 50 ms between rows. Only the bean for the final message stays marked as
 * loading.
 */
package com.garvevex.ime.container.key

import androidx.recyclerview.widget.RecyclerView
import com.garvevex.ime.bean.SuperWordingStreamMessage
import com.bradevel.garvevex.model.entity.SuperWordingReplyBean
import com.zl.recyclerviewext.refreshItem
import kotlinx.coroutines.delay

private suspend fun loadStreamData(
    replyRecyclerView: RecyclerView,
    list: List<SuperWordingStreamMessage>,
    preDataList: List<SuperWordingReplyBean>
) {
    list.forEachIndexed { index, superWordingStreamMessage ->
        val bean = preDataList.getOrNull(index) ?: return

        bean.content = superWordingStreamMessage.message
        bean.loading = index == list.lastIndex
        replyRecyclerView.refreshItem(bean)

        delay(50)
    }
}
