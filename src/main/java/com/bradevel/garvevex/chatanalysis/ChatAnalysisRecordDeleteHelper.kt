/*
 * Confirms and performs deletion of one record listed in the adapter. confirm remembers the record
 * and shows a dialog. The dialog's fragment result, received through the listener that register
 * installs, either deletes the record remotely or just closes the swipe row. register must run
 * before the dialog can report back.
 */
package com.bradevel.garvevex.chatanalysis

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.bradevel.garvevex.adapter.ChatAnalysisRecordAdapter
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRecord
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRepository
import com.bradevel.garvevex.dialog.ChatAnalysisRecordDeleteDialog
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatAnalysisRecordDeleteHelper(
    private val activity: BaseActivity<*>,
    private val repository: ChatAnalysisRepository,
    private val adapter: ChatAnalysisRecordAdapter,
    private val swipeDelete: () -> ChatAnalysisSwipeDelete?,
    private val onDeleted: () -> Unit = {}
) {
    private var pendingRecord: ChatAnalysisRecord? = null

    fun register() {
        activity.supportFragmentManager.setFragmentResultListener(
            "chat_analysis_record_delete_result",
            activity
        ) { _, bundle -> onDialogResult(bundle) }
    }

    fun confirm(recordId: Long) {
        if (activity.isFinishing || activity.isDestroyed) return
        val manager = activity.supportFragmentManager
        // A second request while the dialog is already showing is ignored.
        if (manager.findFragmentByTag("chat_analysis_record_delete") != null) return
        // Looks the id up among the adapter's items; if it is no longer listed, no dialog opens.
        val record = (0 until adapter.itemCount)
            .map { adapter.getItem(it) }
            .firstOrNull { it.id == recordId } ?: return
        pendingRecord = record
        ChatAnalysisRecordDeleteDialog.newInstance(recordId)
            .show(manager, "chat_analysis_record_delete")
    }

    private fun onDialogResult(bundle: Bundle) {
        // The result only counts when its record_id matches the remembered record, and
        // pendingRecord is cleared either way, so a stale result cannot delete another record.
        val pending = pendingRecord?.takeIf { it.id == bundle.getLong("record_id") }
        pendingRecord = null
        val accepted = bundle.getString("action") == "delete"
        if (accepted && pending != null) {
            delete(pending)
        } else {
            // Reached on cancel, on any other action or on an id mismatch.
            swipeDelete()?.close()
        }
    }

    private fun delete(record: ChatAnalysisRecord) {
        activity.lifecycleScope.launch {
            activity.showLoading()
            // runCatching turns an exception from the IO call into a failure result, and loading
            // is hidden before either outcome is handled.
            val result = runCatching {
                withContext(Dispatchers.IO) { repository.deleteRemote(record.id) }
            }
            activity.hideLoading()
            result.onSuccess {
                swipeDelete()?.close(false)
                adapter.removeItem(record.id)
                onDeleted()
                EventHelper.event("lk_relation_scls")
                // Passing the id also stores it so other screens can check it through isDeleted.
                ChatAnalysisRecordsChanged.notifyChanged(record.id)
            }
            result.onFailure { error ->
                swipeDelete()?.close(false)
                ToastUtil.showUnlessCancelled(error, "删除失败，请稍后重试")
            }
        }
    }
}
