/*
 * Asks the API for replies to content and writes the result into the container's reply list.
 * refreshData and refreshDatas choose one of three updates: refill one item, replace the whole
 * list, or fill several pending items in order. The outcome goes to onResult when it is given, and
 * otherwise to the container.
 */
package com.garvevex.ime.container.key

import android.view.View
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.model.entity.SuperWordingReplyBean
import com.bradevel.garvevex.utils.MMKVUtil
import com.zl.recyclerviewext.refreshData
import com.zl.recyclerviewext.refreshItem
import kotlinx.coroutines.delay

suspend fun loadReplyJob(
    content: String,
    refreshData: SuperWordingReplyBean?,
    presetId: Int,
    requestId: String?,
    index: Int?,
    container: SuperWordingReplyContainer,
    refreshDatas: List<SuperWordingReplyBean>?,
    onResult: ((Int, String, SuperWordingReplyBean?) -> Unit)?
) {
    // type is 1 only when a single item is refreshed. presetId is sent only when positive, and
    // with no saved relation the id sent is 0.
    val baseResp = RetrofitUtil.getApiService().superWordingReply(
        question = content,
        relationshipId = (MMKVUtil.lastSuperWordingRelation()?.id ?: 0).toString(),
        type = if (refreshData != null) 1 else 0,
        presetId = if (presetId > 0) presetId.toString() else null,
        requestId = requestId,
        index = index
    )
    // The loading view is hidden before success is checked, so it clears on both outcomes. The
    // content layout stays hidden while the relation picker is visible.
    container.mBinding.loadingContainer.visibility = View.GONE
    container.mBinding.contentLayout.visibility =
        if (container.mBinding.selectRelationContainer.visibility != View.VISIBLE) View.VISIBLE else View.GONE
    container.loadingAnimator.stop()
    if (baseResp.isSuccess) {
        if (refreshDatas == null) {
            if (refreshData != null) {
                // Only the first returned entry is used. If there is none, the item keeps its
                // loading state and onResult is not called.
                val dataItem = baseResp.data?.firstOrNull()
                if (dataItem != null) {
                    refreshData.loading = false
                    refreshData.content = dataItem.content ?: ""
                    refreshData.id = dataItem.id
                    refreshData.label = dataItem.label
                    container.mBinding.replyRecyclerView.refreshItem(refreshData)
                    onResult?.invoke(-1, "", null)
                }
            } else {
                container.mBinding.replyRecyclerView.refreshData(baseResp.data ?: emptyList())
                container.mBinding.replyRecyclerView.refreshData(listOf(0), true)
                // Scrolling and the arrow animation are wrapped in runCatching, so a failure there
                // still lets onResult run.
                kotlin.runCatching {
                    container.mBinding.replyRecyclerView.scrollToPosition(0)
                    container.startArrowAnim()
                }
                onResult?.invoke(-1, "", null)
            }
        } else {
            // Fill the pending items one by one with a short pause between them
            refreshDatas.forEachIndexed { index, superWordingReplyBean ->
                superWordingReplyBean.loading = false
                // Pending items match response entries by position. With three pending items and
                // two entries, the third item gets empty content.
                superWordingReplyBean.content = baseResp.data?.getOrNull(index)?.content ?: ""
                container.mBinding.replyRecyclerView.refreshItem(superWordingReplyBean)
                delay(150)
            }
            onResult?.invoke(-1, "", null)
        }
    } else {
        // Without onResult, a failed single-item refresh only clears that item, and only codes
        // 10001 and 10002 are passed to handlerException. A failed full load passes every code.
        if (onResult != null) {
            onResult(baseResp.code, baseResp.message ?: "", refreshData)
        } else {
            if (refreshData != null) {
                refreshData.loading = false
                refreshData.content = ""
                container.mBinding.replyRecyclerView.refreshItem(refreshData)
                if (baseResp.code == 10001 || baseResp.code == 10002) {
                    container.handlerException(baseResp.code, baseResp.message ?: "")
                }
            } else {
                container.handlerException(baseResp.code, baseResp.message ?: "")
            }
        }
    }
}
