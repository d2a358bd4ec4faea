package com.bradevel.garvevex.data.chatanalysis

import com.google.gson.JsonObject
import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.model.entity.ChatUserDetail
import com.bradevel.garvevex.sdk.Device
import com.bradevel.garvevex.utils.LogUtil
import com.bradevel.garvevex.utils.MMKVUtil
import org.json.JSONArray
import org.json.JSONObject

class ChatAnalysisRepository(private val database: ChatAnalysisDatabase) {

    companion object

    suspend fun allChatUsers(): List<ChatUserDetail> {
        val response = RetrofitUtil.getApiService().getAllChatUser()
        // A failed response throws IllegalStateException with the server message, or the fallback
        // text if it is null.
        check(response.isSuccess) { response.message ?: "获取聊天对象失败" }
        return response.data ?: emptyList()
    }

    suspend fun updateChatUser(
        chatUserId: Long,
        remarkName: String? = null,
        gender: Int? = null,
        relationship: Int? = null,
        meetWay: Int? = null,
        expectDirection: Int? = null,
        names: List<String>? = null,
        avatar: String? = null
    ) {
        val response = RetrofitUtil.getApiService().updateChatUser(
            chatUserId,
            remarkName,
            gender,
            relationship,
            meetWay,
            expectDirection,
            names?.let { JSONArray(it).toString() },
            // A blank avatar is sent as absent.
            avatar?.takeIf { it.isNotBlank() }
        )
        check(response.isSuccess) { response.message ?: "更新联系人信息失败" }
    }

    suspend fun updateChatAnalysisOwner(chatAnalysisId: Long, chatUserId: Long) {
        val response = RetrofitUtil.getApiService().updateChatAnalysis(chatAnalysisId, chatUserId)
        check(response.isSuccess) { response.message ?: "修改聊天对象失败" }
    }

    suspend fun retryPostChatAnalysis(chatAnalysisId: Long, currentBackground: String?) {
        val response = RetrofitUtil.getApiService().retryPostChatAnalysis(chatAnalysisId, currentBackground)
        check(response.isSuccess) { response.message ?: "保存背景失败" }
    }

    /**
     * 删除服务端的聊天对象，并尽量清理其本地分析缓存。
     */
    suspend fun deleteChatUser(chatUserId: Long) {
        val response = RetrofitUtil.getApiService().deleteChatUser(chatUserId)
        check(response.isSuccess) { response.message ?: "删除聊天对象失败" }
        // The server delete has already succeeded here. A failing local cleanup is only logged so
        // the caller still sees success.
        runCatching {
            deleteLocalRecords(chatUserId)
        }.onFailure {
            LogUtil.d("delete chat user local cache failed: ${it.message}")
        }
    }

    fun isExampleDeleted(): Boolean = MMKVUtil.isChatAnalysisExampleDeleted(ownerId())

    fun markExampleDeleted() {
        MMKVUtil.setChatAnalysisExampleDeleted(ownerId(), true)
    }

    fun example(): ChatAnalysisRecord = ChatAnalysisExample.record()

    /**
     * 获取服务端返回的剩余可用分析次数。
     */
    suspend fun getChatAnalysisRemainTimes(): Int {
        val response = RetrofitUtil.getApiService().getChatAnalysisVisInfo(Device.getDeviceId(MyApplication.getApplication()))
        if (!response.isSuccess || response.data == null) return 0
        // A missing, null or non-integer field falls back to 0, and a negative count is raised to
        // 0.
        return runCatching {
            val root = response.data as JsonObject
            val remain = root.get("chat_analysis_remain_times")
            if (remain == null || remain.isJsonNull) 0 else remain.asInt.coerceAtLeast(0)
        }.getOrDefault(0)
    }

    /**
     * 删除聊天对象关联的本地分析缓存，返回删除的分析记录数。
     */
    fun deleteLocalRecords(chatUserId: Long): Int {
        // A non-positive id matches no record, so it returns 0 without opening the database.
        if (chatUserId <= 0L) return 0
        val db = database.writableDatabase
        val ids = mutableListOf<String>()
        db.rawQuery(
            "SELECT id FROM analysis_record WHERE chat_user_id = ?",
            arrayOf(chatUserId.toString())
        ).use { cursor ->
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0).toString())
            }
        }
        if (ids.isEmpty()) return 0
        val args = ids.toTypedArray()
        // One placeholder per id. For example, three ids give "?,?,?", bound in the same order as
        // args.
        val placeholders = ids.joinToString(",") { "?" }
        // One transaction, so a failure partway leaves every row in place rather than some
        // children deleted.
        db.beginTransaction()
        try {
            val summaryIds = mutableListOf<String>()
            db.rawQuery(
                "SELECT id FROM analysis_summary WHERE analysis_id IN ($placeholders)",
                args
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    summaryIds.add(cursor.getLong(0).toString())
                }
            }
            // Rows are deleted children first: summary detail rows by summary id, then summaries,
            // messages and units, and the analysis record last. Keep this order when adding
            // tables.
            if (summaryIds.isNotEmpty()) {
                val summaryArgs = summaryIds.toTypedArray()
                val summaryPlaceholders = summaryIds.joinToString(",") { "?" }
                db.delete(
                    "analysis_summary_finding",
                    "summary_id IN ($summaryPlaceholders)",
                    summaryArgs
                )
                db.delete(
                    "analysis_summary_next_step",
                    "summary_id IN ($summaryPlaceholders)",
                    summaryArgs
                )
                db.delete(
                    "analysis_summary_message_insight",
                    "summary_id IN ($summaryPlaceholders)",
                    summaryArgs
                )
            }
            db.delete("analysis_summary", "analysis_id IN ($placeholders)", args)
            db.delete("analysis_message", "analysis_id IN ($placeholders)", args)
            db.delete("analysis_unit", "analysis_id IN ($placeholders)", args)
            db.delete("analysis_record", "id IN ($placeholders)", args)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // The count is analysis records only, not the child rows removed with them.
        return ids.size
    }

    suspend fun deleteRemote(id: Long) {
        val body = RetrofitUtil.getApiService().deleteMyAnalysis(id).use { it.string() }
        // A blank body counts as success. Only a present, non-zero "code" raises an error.
        if (body.isBlank()) return
        val json = JSONObject(body)
        if (json.has("code") && json.optInt("code") != 0) {
            error(json.optString("message", "删除分析记录失败"))
        }
    }

}
