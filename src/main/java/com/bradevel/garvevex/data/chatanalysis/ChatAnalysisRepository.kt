package com.bradevel.garvevex.data.chatanalysis

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.model.entity.ChatAnalysisListResponse
import com.bradevel.garvevex.model.entity.ChatUserDetail
import com.bradevel.garvevex.model.entity.RecentPointChange
import java.util.concurrent.ConcurrentHashMap

class ChatAnalysisRepository(context: Context) {
    private val appContext = context.applicationContext
    private val database = ChatAnalysisDatabase.get(context)
    private val detailLogRecoveryAt = ConcurrentHashMap<Long, Long>()

    suspend fun remoteRecords(
        page: Int = 1,
        pageSize: Int = HOME_PAGE_SIZE,
        chatUserId: Long? = null,
    ): ChatAnalysisRecordPage {
        // A zero or negative id means no contact filter, which also enables the paywalled merge on
        // page one.
        val scopedChatUserId = chatUserId?.takeIf { it > 0L }
        val pageJson = fetchRecordPage(page, pageSize, scopedChatUserId, chatAnalysisIds = null)
        val parsed = Gson().fromJson(pageJson, ChatAnalysisListResponse::class.java)
        // A cache write failure is swallowed so the page still renders from the fresh response.
        runCatching { cacheMissingRecords(pageJson) }
        val records = parsed.data.map { toRecord(it) }.toMutableList()
        var total = parsed.total
        // 首页且未按联系人筛选时，把列表里缺少的付费墙记录补到最前面，并计入总数。
        if (page == 1 && scopedChatUserId == null) {
            val paywalled = fetchPaywalledRecords()
            if (paywalled.isNotEmpty()) {
                val rendered = records.mapTo(HashSet()) { it.id }
                // Ids already on the first page are skipped, so a paywalled record is never shown
                // twice or counted twice in the total.
                val extra = paywalled.filter { it.id !in rendered }
                if (extra.isNotEmpty()) {
                    records.addAll(0, extra)
                    total += extra.size
                }
            }
        }
        return ChatAnalysisRecordPage(
            records,
            parsed.currentPage,
            parsed.lastPage,
            total,
        )
    }

    private suspend fun fetchRecordPage(
        page: Int,
        pageSize: Int,
        chatUserId: Long?,
        chatAnalysisIds: String?,
    ): JsonObject {
        val body = RetrofitUtil.apiService.getChatAnalysisList(
            chatAnalysisIds,
            chatUserId,
            page,
            pageSize,
        ).use { it.string() }
        val root = JsonParser.parseString(body).asJsonObject
        // A missing or non-integer "code" counts as 0, so a body without a status field is treated
        // as success.
        val code = runCatching { root.get("code")?.asInt }.getOrNull() ?: 0
        if (code != 0) {
            // A blank server message falls back to the local error text.
            throw IllegalStateException(root.stringOrNull("message").orEmpty().ifBlank { "获取分析记录失败" })
        }
        // The page fields may sit under an object-valued "data" wrapper or at the top level;
        // anything else falls back to the root.
        return root.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: root
    }

    /**
     * 按 id 一次性拉取付费墙记录；请求或解析失败时返回空列表。
     */
    private suspend fun fetchPaywalledRecords(): List<ChatAnalysisRecord> {
        val targets = paywalledAnalysisIds()
        if (targets.isEmpty()) return emptyList()
        val pageJson = runCatching {
            fetchRecordPage(
                page = 1,
                pageSize = targets.size,
                chatUserId = null,
                chatAnalysisIds = targets.joinToString(","),
            )
        }.getOrElse { return emptyList() }
        val parsed = runCatching {
            Gson().fromJson(pageJson, ChatAnalysisListResponse::class.java)
        }.getOrNull() ?: return emptyList()
        runCatching { cacheMissingRecords(pageJson) }
        return parsed.data.map { toRecord(it) }
    }

    suspend fun chatUserDetail(chatUserId: Long): ChatUserDetail {
        val response = RetrofitUtil.apiService.getChatUserDetail(chatUserId)
        // A success flag with null data is still treated as failure, so callers always get a
        // non-null detail.
        if (!response.isSuccess || response.data == null) {
            throw IllegalStateException(response.message ?: "获取联系人信息失败")
        }
        return response.data!!
    }

    suspend fun recentPointChange(chatAnalysisId: Long): RecentPointChange {
        val response = RetrofitUtil.apiService.getRecentPointChange(chatAnalysisId)
        if (!response.isSuccess || response.data == null) {
            throw IllegalStateException(response.message ?: "获取好感度变化失败")
        }
        return response.data!!
    }

    companion object {
        private const val ANALYSIS_CODE_FIELD = "analysis_code"
        private const val DAY_MS = 86400000L
        private const val DETAIL_LOG_RETRY_INTERVAL_MS = 60000L
        private const val DETAIL_LOG_STATUS_SUCCESS = "success"
        const val EMPTY_SUMMARY_DESCRIPTION = "服务端暂未返回本次总结。"
        const val EXAMPLE_RECORD_ID = -1L
        const val HOME_PAGE_SIZE = 10
        private const val HOUR_MS = 3600000L
        const val LIST_PAGE_SIZE = 20
        private const val MAX_PAYWALLED_IDS = 20
        private const val MINUTE_MS = 60000L
        private const val PAYWALL_BODY_LIMIT = 1024
        const val TYPE_IMAGE = "2"
        const val TYPE_TEXT = "1"
        private val TIME_PATTERNS = listOf(
            "yyyy年M月d日 HH:mm",
            "yyyy年MM月dd日 HH:mm",
            "yyyy年M月d日HH:mm",
            "M月d日 HH:mm",
            "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd HH:mm",
            "yyyy/M/d HH:mm",
        )
    }
}
