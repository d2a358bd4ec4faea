/*
 * Walks the streamed messages in step with the existing reply beans and updates each row in turn.
 * Message i fills bean i; only the last message's bean keeps loading on. A 50 ms pause follows
 * each refresh.
 */
package com.garvevex.ime.container.key

import androidx.recyclerview.widget.RecyclerView
import com.garvevex.ime.bean.SuperWordingStreamMessage
import com.bradevel.garvevex.model.entity.SuperWordingReplyBean
import com.zl.recyclerviewext.refreshItem
import kotlinx.coroutines.delay

private suspend fun changeRelationLoadData(
    replyRecyclerView: RecyclerView,
    list: List<SuperWordingStreamMessage>,
    datas: List<SuperWordingReplyBean>
) {
    list.forEachIndexed { index, superWordingStreamMessage ->
        val bean = datas.getOrNull(index) ?: return

        bean.loading = index == list.lastIndex
        bean.content = superWordingStreamMessage.message
        replyRecyclerView.refreshItem(bean)

        delay(50)
    }
}
