/*
 * Deletes one analysis record: example records are dropped locally at once, and others go through
 * a remote delete on the IO dispatcher, which is followed by a list refresh on success or a toast
 * on failure.
 */
package com.bradevel.garvevex.fragment.home

import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRecord
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatAnalysisFragment.deleteRecord(
    record: ChatAnalysisRecord
) {
    // Example records exist only locally, so they are removed without a remote call.
    if (record.isExample) {
        repository.markExampleDeleted()
        swipeDelete.close(false)
        adapter.removeItem(record.id)
        updateEmptyState()
        return
    }

    showLoading()
    // runCatching keeps a remote failure from escaping, so the loading indicator is hidden on both
    // paths before the result is handled.
    val result = runCatching {
        withContext(Dispatchers.IO) { repository.deleteRemote(record.id) }
    }
    hideLoading()
    result.onSuccess {
        EventHelper.event("lk_relation_scls")
        // The swipe row is closed on both outcomes.
        swipeDelete.close(false)
        refreshRecords()
    }.onFailure { error ->
        swipeDelete.close(false)
        ToastUtil.showUnlessCancelled(error, "\u5220\u9664\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
    }
}
