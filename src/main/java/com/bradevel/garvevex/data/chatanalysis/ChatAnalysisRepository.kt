/*
 * Keeps chat analyses in step between the REST API (reached through RetrofitUtil services) and a
 * local SQLite cache opened through ChatAnalysisDatabase, and keeps small per-user flags in MMKV.
 * List pages are fetched remotely, and any row not yet cached is written into analysis_record,
 * analysis_message and analysis_summary. Starting an analysis or recovering a detail-log stores
 * the record together with its messages and analysis units. A streamed summary is parsed again
 * each time more text arrives and is then saved into the summary tables. detail() reads all of
 * these back into one ChatAnalysisDetail. Analysis ids that hit a paywall are remembered per owner
 * in MMKV, prepended to the first list page, and cleared once a summary is saved.
 */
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
import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.sdk.Device
import com.bradevel.garvevex.utils.LogUtil
import com.bradevel.garvevex.utils.MMKVUtil
import org.json.JSONArray
import org.json.JSONObject
import android.net.Uri
import com.google.gson.JsonArray
import com.bradevel.garvevex.model.entity.ChatAnalysisFlowResult
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.io.IOException
import android.content.ContentValues
import kotlin.math.roundToInt
import com.google.gson.JsonElement
import com.bradevel.garvevex.model.entity.ChatAnalysisBooleanOption
import com.bradevel.garvevex.model.entity.ChatAnalysisChatUserOption
import com.bradevel.garvevex.model.entity.ChatAnalysisFlowData
import com.bradevel.garvevex.model.entity.ChatAnalysisFlowPayload
import com.bradevel.garvevex.model.entity.ChatAnalysisNameOption
import com.bradevel.garvevex.model.entity.ChatAnalysisRelationshipOption
import com.bradevel.garvevex.model.entity.ChatAnalysisStringOption
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.garvevex.ime.utils.AliyunUploadFile
import com.bradevel.garvevex.model.entity.ChatAnalysisItem
import java.io.File
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import com.bradevel.garvevex.utils.UserManager

/**
 * All database access goes through the one helper taken from ChatAnalysisDatabase.get, and every
 * local write that touches several tables runs inside a single transaction.
 */
class ChatAnalysisRepository(context: Context) {
    /**
     * The application context is used for the cache directory, the content resolver and the
     * uploader, so the repository never holds the caller's screen context.
     */
    private val appContext = context.applicationContext
    private val database = ChatAnalysisDatabase.get(context)

    suspend fun remoteRecords(
        page: Int = 1,
        pageSize: Int = HOME_PAGE_SIZE,
        chatUserId: Long? = null,
    ): ChatAnalysisRecordPage {
        // A non-positive id counts as no contact filter: 0 becomes null, and that also switches on
        // the paywall merge below for page 1.
        val scopedChatUserId = chatUserId?.takeIf { it > 0L }
        val pageJson = fetchRecordPage(page, pageSize, scopedChatUserId, chatAnalysisIds = null)
        val parsed = Gson().fromJson(pageJson, ChatAnalysisListResponse::class.java)
        // Caching runs on the raw page JSON and any failure is swallowed, so a broken local write
        // never hides the page the server returned.
        runCatching { cacheMissingRecords(pageJson) }
        val records = parsed.data.map { it.toRecord() }.toMutableList()
        // total is mutable because prepended paywall records are added to it. For example, a page
        // of 10 with 2 paywalled ids, one of which is already on the page, ends with 11 records
        // and total raised by 1.
        var total = parsed.total
        // 首页且未按联系人筛选时，把列表里缺少的付费墙记录补到最前面，并计入总数。
        if (page == 1 && scopedChatUserId == null) {
            val paywalled = fetchPaywalledRecords()
            if (paywalled.isNotEmpty()) {
                // The ids already on the page are collected so that a paywalled record the list
                // already shows is not added a second time.
                val rendered = records.mapTo(HashSet()) { it.id }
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
        // The raw body is read inside use so the ResponseBody is closed even when reading it
        // fails.
        val body = RetrofitUtil.apiService.getChatAnalysisList(
            chatAnalysisIds,
            chatUserId,
            page,
            pageSize,
        ).use { it.string() }
        val root = JsonParser.parseString(body).asJsonObject
        // A missing or non-integer code counts as 0, that is success. Only an explicit non-zero
        // code turns into an exception that carries the server message or a default text.
        val code = runCatching { root.get("code")?.asInt }.getOrNull() ?: 0
        if (code != 0) {
            throw IllegalStateException(root.stringOrNull("message").orEmpty().ifBlank { "获取分析记录失败" })
        }
        // Most responses wrap the page in a "data" object. When that object is absent, the root
        // itself is treated as the page, so callers always get something to read "data", "total"
        // and the paging fields from.
        return root.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: root
    }

    /**
     * 按 id 一次性拉取付费墙记录；请求或解析失败时返回空列表。
     */
    private suspend fun fetchPaywalledRecords(): List<ChatAnalysisRecord> {
        // These are the ids that paywallException stored for the current owner. With none stored,
        // no request is made.
        val targets = paywalledAnalysisIds()
        if (targets.isEmpty()) return emptyList()
        val pageJson = runCatching {
            // One request asks for every remembered id at once. pageSize equals the number of ids
            // so they all fit on page 1; three ids 12, 34 and 56 go out as "12,34,56" with
            // pageSize 3.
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
        // Paywalled rows are cached like ordinary list rows, so opening one later can be answered
        // from the database.
        runCatching { cacheMissingRecords(pageJson) }
        return parsed.data.map { it.toRecord() }
    }

    suspend fun chatUserDetail(chatUserId: Long): ChatUserDetail {
        val response = RetrofitUtil.apiService.getChatUserDetail(chatUserId)
        // Both a failed response and a successful one without data are errors here, unlike
        // allChatUsers, which accepts missing data.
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


    suspend fun allChatUsers(): List<ChatUserDetail> {
        val response = RetrofitUtil.getApiService().getAllChatUser()
        // check throws IllegalStateException with the server message. A successful response with
        // null data gives an empty list.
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
        // Parameters left null are passed on as null. names is sent as one JSON array string, so
        // ["A","B"] becomes "[\"A\",\"B\"]".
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
        // A null background is sent as an empty string.
        val response = RetrofitUtil.getApiService().retryPostChatAnalysis(chatAnalysisId, currentBackground.orEmpty())
        check(response.isSuccess) { response.message ?: "保存背景失败" }
    }

    /**
     * 删除服务端的聊天对象，并尽量清理其本地分析缓存。
     */
    suspend fun deleteChatUser(chatUserId: Long) {
        // The server is asked first, and local rows are removed only after it reports success. A
        // local failure is logged and never undoes or hides the remote delete.
        val response = RetrofitUtil.getApiService().deleteChatUser(chatUserId)
        check(response.isSuccess) { response.message ?: "删除聊天对象失败" }
        runCatching {
            deleteLocalRecords(chatUserId)
        }.onFailure {
            LogUtil.d("delete chat user local cache failed: ${it.message}")
        }
    }

    /**
     * The flag is keyed by ownerId(), so each signed-in user, and the shared "guest" key, has its
     * own example-deleted state.
     */
    fun isExampleDeleted(): Boolean = MMKVUtil.isChatAnalysisExampleDeleted(ownerId())

    fun markExampleDeleted() {
        MMKVUtil.setChatAnalysisExampleDeleted(ownerId(), true)
    }

    fun example(): ChatAnalysisRecord = ChatAnalysisExample.record()

    /**
     * 获取服务端返回的剩余可用分析次数。
     */
    suspend fun getChatAnalysisRemainTimes(): Int {
        // Any failure gives 0: an unsuccessful response, missing data, a missing or null field, or
        // a value that is not numeric. A negative count is clamped, so -3 becomes 0.
        val response = RetrofitUtil.getApiService().getChatAnalysisVisInfo(Device.getDeviceId(MyApplication.getApplication()))
        if (!response.isSuccess || response.data == null) return 0
        return runCatching {
            val root = response.data
            val remain = root.get("chat_analysis_remain_times")
            if (remain == null || remain.isJsonNull) 0 else remain.asInt.coerceAtLeast(0)
        }.getOrDefault(0)
    }

    /**
     * 删除聊天对象关联的本地分析缓存，返回删除的分析记录数。
     */
    fun deleteLocalRecords(chatUserId: Long): Int {
        // Ids of the analyses for this contact are collected before the transaction opens. The
        // delete order is child tables first (summary findings, next steps and insights by summary
        // id), then summaries, messages, units and finally the records, so no row is left pointing
        // at a removed parent. Returns how many analysis records were matched.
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
        // No cached analyses for this contact means nothing to delete, and no transaction is
        // opened.
        if (ids.isEmpty()) return 0
        val args = ids.toTypedArray()
        // One "?" is built per id, so three ids give "?,?,?", bound to args in the same order. The
        // ids are never written into the SQL text.
        val placeholders = ids.joinToString(",") { "?" }
        // If any delete throws, setTransactionSuccessful is skipped and endTransaction rolls every
        // delete back.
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
            if (summaryIds.isNotEmpty()) {
                val summaryArgs = summaryIds.toTypedArray()
                val summaryPlaceholders = summaryIds.joinToString(",") { "?" }
                // Summary child rows are found through summary ids, because these tables link to
                // analysis_summary and not to the analysis directly.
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
        return ids.size
    }

    suspend fun deleteRemote(id: Long) {
        // Success is judged from the body alone: a blank body counts as success, and a body that
        // is not JSON makes JSONObject throw.
        val body = RetrofitUtil.getApiService().deleteMyAnalysis(id).use { it.string() }
        if (body.isBlank()) return
        val json = JSONObject(body)
        // Only an explicit non-zero code fails; a JSON body with no code field is accepted.
        // error() throws IllegalStateException.
        if (json.has("code") && json.optInt("code") != 0) {
            error(json.optString("message", "删除分析记录失败"))
        }
    }

    /**
     * 上传图片并创建分析任务
     */
    suspend fun uploadImagesAndCreateTask(uris: List<Uri>, chatUserId: Long? = null): ChatAnalysisFlowResult {
        // Compression runs inside the try and fills this list as it goes, so the finally block
        // also deletes files written before a failed compression.
        val compressedFiles = mutableListOf<File>()

        // Steps run in order: compress every image, fetch temporary STS credentials, upload each
        // file, then post the resulting URLs to create the task. A missing credential part stops
        // the flow before any upload. A creation failure becomes ChatAnalysisReimportException
        // carrying the server message and a default prompt to import again.
        return try {
            uris.mapTo(compressedFiles) { compressImage(it) }
            val stsResp = RetrofitUtil.apiService.getStsInfo()
            val creds = stsResp.data?.credentials
            if (!stsResp.isSuccess || creds == null) {
                throw IllegalStateException(stsResp.message ?: "获取上传配置失败")
            }
            val accessKeyId = creds.accessKeyId ?: throw IllegalStateException("上传配置缺少 AccessKeyId")
            val accessKeySecret = creds.accessKeySecret ?: throw IllegalStateException("上传配置缺少 AccessKeySecret")
            val securityToken = creds.securityToken ?: throw IllegalStateException("上传配置缺少 SecurityToken")

            // Object names are grouped in a yyyy-MM-dd folder formatted with the device's default
            // locale and time zone, and a random UUID keeps each name unique.
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            // Uploads run one after another, so imgUrls keeps the same order as the picked uris.
            val imgUrls = compressedFiles.map { file ->
                val objectName = "user/screenshot/$date/android${UUID.randomUUID()}.jpg"
                uploadToOss(file, objectName, accessKeyId, accessKeySecret, securityToken)
            }

            val json = JsonObject().apply {
                add("img_list", JsonArray().apply {
                    imgUrls.forEach { add(it) }
                })
                // Only a positive contact id is sent. Null or 0 leaves chat_user_id out of the
                // request.
                if (chatUserId != null && chatUserId > 0) {
                    addProperty("chat_user_id", chatUserId)
                }
            }
            // This endpoint takes a raw JSON body, whereas the text variant below posts form
            // fields.
            val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
            val resp = RetrofitUtil.apiService.createChatAnalysisLogImg(body)

            if (!resp.isSuccess || resp.data == null) {
                throw ChatAnalysisReimportException(
                    resp.message,
                    "创建分析任务失败，请重新导入聊天"
                )
            }
            // A null message becomes an empty string. The task id and next step come from
            // parseFlowData, with no fallback id.
            ChatAnalysisFlowResult(resp.message ?: "", parseFlowData(resp.data!!))
        } finally {
            // Delete failures are ignored so that cleanup never replaces the exception or result
            // of the try block.
            compressedFiles.forEach { runCatching { it.delete() } }
        }
    }

    /**
     * 上传头像
     */
    suspend fun uploadAvatar(uri: Uri): String {
        // The temporary JPEG from compressImage is uploaded under a per-day avatar folder. The
        // upload URL is returned, and the temporary file is deleted whether or not the upload
        // succeeds.
        val compressedFile = compressImage(uri)
        return try {
            val stsResp = RetrofitUtil.apiService.getStsInfo()
            val creds = stsResp.data?.credentials
            if (!stsResp.isSuccess || creds == null) {
                throw IllegalStateException(stsResp.message ?: "获取上传配置失败")
            }
            val accessKeyId = creds.accessKeyId ?: throw IllegalStateException("上传配置缺少 AccessKeyId")
            val accessKeySecret = creds.accessKeySecret ?: throw IllegalStateException("上传配置缺少 AccessKeySecret")
            val securityToken = creds.securityToken ?: throw IllegalStateException("上传配置缺少 SecurityToken")

            val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            val objectName = "user/avatar/$date/android${UUID.randomUUID()}.jpg"
            uploadToOss(compressedFile, objectName, accessKeyId, accessKeySecret, securityToken)
        } finally {
            runCatching { compressedFile.delete() }
        }
    }

    /**
     * 创建文字分析任务
     */
    suspend fun createTextAnalysisTask(messages: List<String>, chatUserId: Long? = null): ChatAnalysisFlowResult {
        // The messages go out as one JSON array string in the "message" form part, so ["hi","ok"]
        // becomes "[\"hi\",\"ok\"]". Only a positive contact id is added as chat_user_id.
        val msgParts = mutableMapOf("message" to JSONArray(messages).toString())
        if (chatUserId != null && chatUserId > 0) {
            msgParts["chat_user_id"] = chatUserId.toString()
        }
        val resp = RetrofitUtil.apiService.createChatAnalysisLogV2(msgParts)
        // Failure here is always reported as ChatAnalysisReimportException, so the caller can ask
        // the user to import the chat again, just as after an image upload.
        if (!resp.isSuccess || resp.data == null) {
            throw ChatAnalysisReimportException(
                resp.message,
                "创建分析任务失败，请重新导入聊天"
            )
        }
        return ChatAnalysisFlowResult(resp.message ?: "", parseFlowData(resp.data!!))
    }

    /** 启动分析并拿到本次 analysis id。 */
    suspend fun startAnalysis(chatAnalysisId: Long): ChatAnalysisRunResult {
        // Uses streamApiService rather than apiService. On success the run result falls back to
        // the requested id when the response has none, and to status 0. formatMessages is kept
        // only when the message array is non-empty. The whole response is then cached without
        // affecting the return. Failure codes recognised by
        // ChatAnalysisPaywallException.isPaywallCode become a paywall exception; every other
        // failure becomes IllegalStateException.
        val response = RetrofitUtil.streamApiService.postChatAnalysisV2(chatAnalysisId)
        if (response.isSuccess && response.data != null) {
            val data = response.data!!
            val formatMessages = formatMessagesOf(data)
            val chatUserPayload = data.get("chat_user")
                ?.takeIf { it.isJsonObject }
                ?.asJsonObject
            val result = ChatAnalysisRunResult(
                chatAnalysisId = data.longOrNull("id") ?: chatAnalysisId,
                chatUserId = data.longOrNull("chat_user_id"),
                chatUserImg = chatUserPayload?.stringOrNull("avatar")?.trim()?.takeIf { it.isNotBlank() },
                status = data.intOrNull("status") ?: 0,
                formatMessages = if (formatMessages.size() > 0) formatMessages.toString() else null
            )
            // 缓存分析结果，失败不影响返回
            runCatching { cacheAnalysisResult(data, result) }
            return result
        }
        // The paywall branch is taken only for unsuccessful responses. A successful response that
        // lacks data falls through to the generic error.
        if (!response.isSuccess && ChatAnalysisPaywallException.isPaywallCode(response.code)) {
            throw ChatAnalysisPaywallException(response.message, response.code)
        }
        throw IllegalStateException(response.message ?: "启动聊天分析失败")
    }

    private fun formatMessagesOf(data: JsonObject): JsonArray {
        // Follows get_chat_analysis_log → format_all → messages. A missing or wrongly typed level
        // at any step yields an empty array, never null, so callers can call size() directly.
        val messages = data.get("get_chat_analysis_log")
            ?.takeIf { it.isJsonObject }
            ?.asJsonObject
            ?.get("format_all")
            ?.takeIf { it.isJsonObject }
            ?.asJsonObject
            ?.get("messages")
        return if (messages != null && messages.isJsonArray) messages.asJsonArray else JsonArray()
    }

    /** 本地库里缓存的 format messages。 */
    private fun cachedFormatMessages(analysisId: Long): String? {
        // Non-positive ids never match a stored analysis, so the query is skipped.
        if (analysisId <= 0L) return null
        database.readableDatabase.rawQuery(
            "SELECT format_messages FROM analysis_record WHERE id = ?",
            arrayOf(analysisId.toString())
        ).use { cursor ->
            if (!cursor.moveToFirst() || cursor.isNull(0)) return null
            // A blank stored value counts as missing, so the elvis chain in streamSummary moves on
            // to its error.
            return cursor.getString(0)?.takeIf { it.isNotBlank() }
        }
    }

    fun updateRecordChatUserName(analysisId: Long, name: String) {
        // A blank name is ignored, so an empty edit cannot overwrite the stored contact name.
        if (analysisId <= 0L || name.isBlank()) return
        database.writableDatabase.execSQL(
            "UPDATE analysis_record SET chat_user_name = ? WHERE id = ?",
            arrayOf(name, analysisId)
        )
    }

    /** 保存当前 analysis 的背景。 */
    fun saveCurrentBackground(analysisId: Long, background: String) {
        // Writes only the local row. The server copy is sent separately through
        // retryPostChatAnalysis. An empty background is stored as it is.
        if (analysisId <= 0L) return
        database.writableDatabase.execSQL(
            "UPDATE analysis_record SET current_background = ? WHERE id = ?",
            arrayOf(background, analysisId)
        )
    }

    fun backgroundDraft(analysisId: Long): ChatBackgroundDraft {
        // EMPTY is returned for a non-positive id, a missing row, a NULL draft or a blank draft.
        // savedAt falls back to 0 when the timestamp column is NULL.
        if (analysisId <= 0L) return ChatBackgroundDraft.EMPTY
        database.readableDatabase.rawQuery(
            "SELECT background_draft, background_draft_at FROM analysis_record WHERE id = ?",
            arrayOf(analysisId.toString())
        ).use { cursor ->
            if (!cursor.moveToFirst() || cursor.isNull(0)) return ChatBackgroundDraft.EMPTY
            val raw = cursor.getString(0).orEmpty()
            if (raw.isBlank()) return ChatBackgroundDraft.EMPTY
            val savedAt = if (cursor.columnCount > 1 && !cursor.isNull(1)) cursor.getLong(1) else 0L
            return ChatBackgroundDraft(text = raw, savedAt = savedAt)
        }
    }

    /** 保存背景草稿；内容为空时清除草稿及其时间。 */
    fun saveBackgroundDraft(analysisId: Long, draft: String) {
        if (analysisId <= 0L) return
        // Surrounding spaces are trimmed. A draft of only spaces becomes null and is stored with
        // timestamp 0, which backgroundDraft then reports as EMPTY.
        val normalized = draft.trim().takeIf { it.isNotEmpty() }
        database.writableDatabase.execSQL(
            "UPDATE analysis_record SET background_draft = ?, background_draft_at = ? WHERE id = ?",
            arrayOf(normalized, if (normalized != null) System.currentTimeMillis() else 0L, analysisId)
        )
    }

    /**
     * 流式生成完整总结。
     * 每读到一段就尝试解析当前累计的文本，解析成功即回调 [onProgress]。
     */
    @Throws(ChatAnalysisPaywallException::class, IOException::class)
    suspend fun streamSummary(
        chatAnalysisId: Long,
        messages: String? = null,
        currentBackground: String? = null,
        onProgress: (ChatAnalysisSummary) -> Unit = {}
    ): ChatAnalysisSummary {
        // Messages come from the argument first, then from the format_messages cached by
        // startAnalysis or list caching. With neither, the request is not sent at all.
        val formatMessages = messages?.takeIf { it.isNotBlank() }
            ?: cachedFormatMessages(chatAnalysisId)
            ?: throw IllegalStateException("缺少聊天记录，无法生成完整总结")
        // A blank background is sent as null rather than as an empty string.
        val background = currentBackground?.trim()?.takeIf { it.isNotBlank() }
        LogUtil.d("summary stream: id=$chatAnalysisId, messages=${formatMessages.length} chars, background=${background?.length ?: 0} chars")
        val response = RetrofitUtil.summaryApiService.summaryAnalysisStream(
            chatAnalysisId,
            formatMessages,
            background
        )
        if (!response.isSuccessful) {
            val errorBody = runCatching { response.errorBody()?.string().orEmpty() }.getOrDefault("")
            // A paywall JSON in an HTTP error body records the id as paywalled and throws the
            // paywall exception. Any other HTTP error reports its status code.
            paywallMessage(errorBody)?.let { throw paywallException(chatAnalysisId, it) }
            throw IllegalStateException("生成完整总结失败（${response.code()}）")
        }
        val body = response.body() ?: throw IllegalStateException("生成完整总结失败：响应为空")

        var latest: ChatAnalysisSummary? = null
        val raw = StringBuilder()
        body.byteStream().bufferedReader(Charsets.UTF_8).use { reader ->
            val buffer = CharArray(2048)
            while (true) {
                val read = reader.read(buffer)
                if (read <= 0) break
                val text = String(buffer, 0, read)
                raw.append(text)
                // The paywall check runs per chunk only while the accumulated text is at most
                // PAYWALL_BODY_LIMIT (1024) characters, since a paywall answer is a short JSON
                // body. Once the text grows past that, only the check after the loop runs. If the
                // first read alone returns 2048 characters, the per-chunk check is skipped.
                if (raw.length <= PAYWALL_BODY_LIMIT) {
                    paywallMessage(raw.toString())?.let { throw paywallException(chatAnalysisId, it) }
                }
                // The whole accumulated text is parsed again on every chunk, so onProgress can
                // fire many times with a summary that grows each time. It runs on the coroutine
                // that reads the stream.
                val parsed = parseSummary(raw.toString(), chatAnalysisId)
                if (parsed != null) {
                    latest = parsed
                    onProgress(parsed)
                }
            }
        }

        // This final check catches a paywall body that arrived after the per-chunk limit was
        // passed.
        paywallMessage(raw.toString())?.let { throw paywallException(chatAnalysisId, it) }
        // The last successful parse is preferred. The full text is parsed once more only if no
        // chunk ever parsed.
        val summary = latest ?: parseSummary(raw.toString(), chatAnalysisId)
            ?: throw IllegalStateException("完整总结解析失败")
        // saveSummary replaces any earlier summary for this analysis and returns the copy that
        // carries the new row id, which the caller receives.
        val storedSummary = saveSummary(summary)
        markPaywallResolved(chatAnalysisId)
        return storedSummary
    }

    private fun paywallMessage(raw: String): PaywallHit? {
        if (raw.isEmpty()) return null
        // A plain substring test for the two paywall codes skips JSON parsing for almost every
        // chunk.
        if (!raw.contains("10001") && !raw.contains("10002")) return null
        val normalized = normalizeStreamText(raw)
        // SSE framing is stripped first, so "data: {\"code\":10002,\"message\":\"x\"}" becomes
        // {"code":10002,"message":"x"} and gives PaywallHit(10002, "x"). A blank message falls
        // back to the default membership prompt.
        if (!normalized.startsWith("{")) return null
        val root = runCatching { JsonParser.parseString(normalized).asJsonObject }.getOrNull() ?: return null
        val code = root.intOrNull("code")
        if (!ChatAnalysisPaywallException.isPaywallCode(code)) return null
        return PaywallHit(
            code ?: 10001,
            root.stringOrNull("message").orEmpty().ifBlank { "生成完整总结需要开通会员" }
        )
    }

    private fun parseSummary(raw: String, chatAnalysisId: Long): ChatAnalysisSummary? {
        val normalized = normalizeStreamText(raw)
        if (normalized.isBlank()) return null

        // Candidates are tried in this order: the whole text, the whole text repaired, the last
        // line that starts with "{", and that line repaired. If several JSON objects arrive one
        // per line, the joined text is not a single document, so the last object line is tried on
        // its own.
        val candidates = mutableListOf(normalized)
        repairTruncatedJson(normalized)?.let(candidates::add)
        normalized.lineSequence()
            .map(String::trim)
            .filter { it.startsWith("{") }
            .lastOrNull()
            ?.let {
                candidates.add(it)
                repairTruncatedJson(it)?.let(candidates::add)
            }

        // The first candidate that parses to an object with a "summary" object, or a
        // core_conclusion or attitude object at the top level, wins. The cut-off text
        // {"summary":{"core_conclusion":{"summary":"abc fails as it is, but its repaired form
        // closes the string and three braces and is accepted.
        candidates.forEach { candidate ->
            val root = runCatching { JsonParser.parseString(candidate).asJsonObject }.getOrNull() ?: return@forEach
            val summary = root.get("summary")?.takeIf { it.isJsonObject }?.asJsonObject
            val hasConclusion = summary != null ||
                (root.get("core_conclusion")?.isJsonObject == true) ||
                (root.get("attitude")?.isJsonObject == true)
            if (!hasConclusion) return@forEach
            return toSummary(root, summary, chatAnalysisId)
        }
        return null
    }

    // Strips server-sent-event framing ("data:" / "event:" lines, "[DONE]") from streamed text.
    private fun normalizeStreamText(raw: String): String {
        // Every "garvevex:" marker is removed first. Text with no data: or event: lines is only
        // trimmed. Otherwise data: prefixes are cut off, and event: lines, blank lines and
        // "[DONE]" are dropped. "event: m\ndata: {\"a\":1}\ndata: [DONE]" gives {"a":1}. Several
        // data lines are joined with newlines.
        val text = raw.replace("garvevex:", "")
        if (!text.contains("data:") && !text.contains("event:")) {
            return text.trim()
        }
        return text.lineSequence()
            .map { line ->
                val trimmed = line.trim()
                when {
                    trimmed.startsWith("data:") -> trimmed.removePrefix("data:").trim()
                    trimmed.startsWith("event:") -> ""
                    else -> trimmed
                }
            }
            .filter { it.isNotEmpty() && it != "[DONE]" }
            .joinToString("\n")
            .trim()
    }

    // Closes an unterminated string and any still-open objects or arrays of a cut-off JSON text.
    private fun repairTruncatedJson(text: String): String? {
        // Text before the first "{" is dropped. Without any "{" there is nothing to repair, and
        // null is returned.
        val start = text.indexOf('{')
        if (start < 0) {
            return null
        }
        val builder = StringBuilder(text.substring(start))
        val closers = ArrayDeque<Char>()
        var inString = false
        var escaped = false
        var index = 0
        // Braces and brackets inside strings are ignored, with backslash escapes tracked so \"
        // does not end a string. A stray closer seen with an empty stack is skipped, and a closer
        // is not checked against the kind of bracket it pops.
        while (index < builder.length) {
            val ch = builder[index]
            if (inString) {
                if (escaped) {
                    escaped = false
                } else if (ch == '\\') {
                    escaped = true
                } else if (ch == '"') {
                    inString = false
                }
            } else if (ch == '"') {
                inString = true
            } else if (ch == '{') {
                closers.addLast('}')
            } else if (ch == '[') {
                closers.addLast(']')
            } else if ((ch == '}' || ch == ']') && closers.isNotEmpty()) {
                closers.removeLast()
            }
            index++
        }
        // {"a":["x is first given its closing quote and then "]}", giving {"a":["x"]}. The result
        // can still be invalid, for example after a dangling comma or a key with no value, and
        // parseSummary drops it when it fails to parse.
        if (inString) {
            builder.append('"')
        }
        while (closers.isNotEmpty()) {
            builder.append(closers.removeLast())
        }
        return builder.toString()
    }

    private fun toSummary(root: JsonObject, summary: JsonObject?, analysisId: Long): ChatAnalysisSummary {
        // Looks the key up in the summary object first, then falls back to the root object.
        fun pickObject(key: String): JsonObject? =
            summary?.get(key)?.takeIf { it.isJsonObject }?.asJsonObject
                ?: root.get(key)?.takeIf { it.isJsonObject }?.asJsonObject

        // Same precedence as pickObject: the nested summary object first, then the root.
        fun pickArray(key: String): JsonArray? =
            summary?.get(key)?.takeIf { it.isJsonArray }?.asJsonArray
                ?: root.get(key)?.takeIf { it.isJsonArray }?.asJsonArray

        val core = pickObject("core_conclusion")
        val attitude = pickObject("attitude")
        val findings = pickArray("findings")
        val nextSteps = pickArray("next_steps")
        val messageInsights = pickArray("message_insights")

        return ChatAnalysisSummary(
            analysisId = analysisId,
            coreConclusion = core?.stringOrNull("summary").orEmpty(),
            coreConclusionExplanation = core?.stringOrNull("explanation").orEmpty(),
            attitudeScore = attitude?.doubleOrNull("score")?.roundToInt() ?: 0,
            attitudeRubricVersion = attitude?.stringOrNull("rubric_version").orEmpty(),
            attitudeDescription = attitude?.stringOrNull("description").orEmpty(),
            findings = findings?.mapNotNull { element ->
                val obj = element.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapNotNull null
                SummaryFinding(
                    title = obj.stringOrNull("title").orEmpty(),
                    interpretation = obj.stringOrNull("interpretation").orEmpty(),
                    label = obj.stringOrNull("label").orEmpty(),
                )
            }.orEmpty(),
            nextSteps = nextSteps?.mapNotNull { element ->
                val obj = element.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapNotNull null
                val limitations = obj.arrayOrNull("limitations")
                SummaryNextStep(
                    directionId = obj.stringOrNull("direction_id").orEmpty(),
                    label = obj.stringOrNull("label").orEmpty(),
                    adviceTitle = obj.stringOrNull("advice_title").orEmpty(),
                    explanation = obj.stringOrNull("explanation").orEmpty(),
                    action = obj.stringOrNull("action").orEmpty(),
                    reply = obj.stringOrNull("reply"),
                    limitations = limitations?.mapNotNull { item ->
                        item.takeIf { it.isJsonPrimitive }?.asString
                    }.orEmpty(),
                )
            }.orEmpty(),
            messageInsights = messageInsights?.mapNotNull { element ->
                val obj = element.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapNotNull null
                SummaryMessageInsight(
                    messageId = obj.stringOrNull("message_id").orEmpty(),
                    status = obj.stringOrNull("status").orEmpty(),
                    emotion = obj.stringOrNull("emotion").orEmpty(),
                    intent = obj.stringOrNull("intent").orEmpty(),
                )
            }.orEmpty(),
        )
    }

    private fun saveSummary(summary: ChatAnalysisSummary): ChatAnalysisSummary {
        // Without a positive analysis id nothing is stored, and the summary is returned unchanged
        // with its id untouched.
        if (summary.analysisId <= 0L) return summary
        val db = database.writableDatabase
        val id = summary.id
        db.beginTransaction()
        try {
            // Saving replaces: every summary row for this analysis is deleted before the new one
            // is inserted, so readSummary sees only the latest.
            db.delete("analysis_summary", "analysis_id = ?", arrayOf(summary.analysisId.toString()))
            // All message links are cleared first, so a message that the new insights no longer
            // mention loses its old summary link.
            db.execSQL("UPDATE analysis_message SET summary_id = NULL WHERE analysis_id = ?", arrayOf<Any>(summary.analysisId))
            val values = ContentValues().apply {
                put("analysis_id", summary.analysisId)
                put("core_conclusion_summary", summary.coreConclusion)
                put("core_conclusion_explanation", summary.coreConclusionExplanation)
                put("attitude_score", summary.attitudeScore)
                put("attitude_rubric_version", summary.attitudeRubricVersion)
                put("attitude_description", summary.attitudeDescription)
                put("created_at", now())
            }
            val summaryId = db.insertOrThrow("analysis_summary", null, values)
            summary.findings.forEachIndexed { index, finding ->
                val itemValues = ContentValues().apply {
                    put("summary_id", summaryId)
                    put("title", finding.title)
                    put("interpretation", finding.interpretation)
                    put("label", finding.label)
                    // sort_order is the position in the parsed list, and the read methods order by
                    // it to restore the server's order.
                    put("sort_order", index)
                }
                db.insertOrThrow("analysis_summary_finding", null, itemValues)
            }
            summary.nextSteps.forEachIndexed { index, step ->
                val itemValues = ContentValues().apply {
                    put("summary_id", summaryId)
                    put("direction_id", step.directionId)
                    put("label", step.label)
                    put("advice_title", step.adviceTitle)
                    put("explanation", step.explanation)
                    put("action", step.action)
                    if (step.reply != null) put("reply", step.reply) else putNull("reply")
                    // limitations are stored as JSON array text and decoded again by
                    // parseStringArray.
                    put("limitations", JSONArray(step.limitations).toString())
                    put("sort_order", index)
                }
                db.insertOrThrow("analysis_summary_next_step", null, itemValues)
            }
            summary.messageInsights.forEachIndexed { index, insight ->
                val itemValues = ContentValues().apply {
                    put("summary_id", summaryId)
                    put("message_id", insight.messageId)
                    put("status", insight.status)
                    put("emotion", insight.emotion)
                    put("intent", insight.intent)
                    put("sort_order", index)
                }
                db.insertOrThrow("analysis_summary_message_insight", null, itemValues)
                // An insight with a blank message id is still stored but is not linked to any
                // message.
                if (insight.messageId.isNotBlank()) {
                    db.execSQL(
                        "UPDATE analysis_message SET summary_id = ? WHERE analysis_id = ? AND message_id = ?",
                        arrayOf<Any?>(summaryId, summary.analysisId, insight.messageId),
                    )
                }
            }
            db.setTransactionSuccessful()
            // The returned copy carries the generated summary row id, while the summary passed in
            // keeps its old id.
            return summary.copy(id = summaryId)
        } finally {
            db.endTransaction()
        }
    }

    private fun cacheAnalysisResult(
        data: JsonObject,
        result: ChatAnalysisRunResult
    ) {
        val analysisId = result.chatAnalysisId
        // Without a positive analysis id there is no row key, so nothing is cached.
        if (analysisId <= 0L) return

        val logData = data["get_chat_analysis_log"]
            ?.takeIf { it.isJsonObject }
            ?.asJsonObject
        val messages = formatMessagesOf(data)
        val units = logData
            ?.get("model_item_response")
            ?.takeIf { it.isJsonObject }
            ?.asJsonObject
            ?.get("messageAnalysisUnits")
            ?.takeIf { it.isJsonArray }
            ?.asJsonArray
            ?: JsonArray()
        val now = now()
        // chat_analysis_log_id comes from the id of the get_chat_analysis_log object, not from the
        // analysis.
        val userId = logData?.longOrNull("id")
        // The contact id from the run result wins, and the log object's chat_user_id is used only
        // when that is null.
        val chatUserId = result.chatUserId ?: logData?.longOrNull("chat_user_id")

        val db = database.writableDatabase
        db.beginTransaction()
        try {
            // The record row is deleted and inserted again inside the same transaction, so every
            // column is rewritten from this response.
            db.delete("analysis_record", "id = ?", arrayOf(analysisId.toString()))
            val recordValues = ContentValues().apply {
                put("id", analysisId)
                if (userId != null) put("chat_analysis_log_id", userId) else putNull("chat_analysis_log_id")
                if (chatUserId != null) put("chat_user_id", chatUserId) else putNull("chat_user_id")
                put(
                    "chat_user_name",
                    logData?.stringOrNull("chat_other_name")
                        ?.takeIf { it.isNotBlank() }
                        ?: "未识别名称"
                )
                put("chat_my_name", logData?.stringOrNull("chat_my_name").orEmpty())
                put("type", data.intOrNull("type") ?: 1)
                put("status", data.intOrNull("status") ?: 0)
                // Without a server message_count, the number of parsed messages is stored.
                put("message_count", data.intOrNull("message_count") ?: messages.size())
                put("message_count_self", data.intOrNull("message_count_self") ?: 0)
                put("message_count_other", data.intOrNull("message_count_other") ?: 0)
                put("analysis_overview", data.stringOrNull("analysis_overview").orEmpty())
                put("current_background", data.stringOrNull("current_background").orEmpty())
                put("summary_title", data.stringOrNull("summary_title").orEmpty())
                put("summary_desc", data.stringOrNull("summary_desc").orEmpty())
                put("attitude_score", data.intOrNull("attitude_score") ?: 0)
                put("duration_text", computeDurationText(messages))
                if (result.formatMessages != null) {
                    put("format_messages", result.formatMessages)
                } else {
                    putNull("format_messages")
                }
                // analyzed_at prefers updated_at, then created_at, and stays NULL when both are
                // missing. created_at and updated_at instead fall back to the current time.
                val analyzedAt = data.stringOrNull("updated_at") ?: data.stringOrNull("created_at")
                if (analyzedAt != null) put("analyzed_at", analyzedAt) else putNull("analyzed_at")
                put("created_at", data.stringOrNull("created_at") ?: now)
                put("updated_at", data.stringOrNull("updated_at") ?: now)
            }
            db.insertOrThrow("analysis_record", null, recordValues)

            for (i in 0 until messages.size()) {
                val message = messages[i]?.takeIf { it.isJsonObject }?.asJsonObject ?: continue
                val values = ContentValues().apply {
                    put("analysis_id", analysisId)
                    // Messages without their own id use their array index as a string, so the
                    // first becomes "0". Units and insights match messages through this id.
                    put("message_id", message.stringOrNull("message_id") ?: i.toString())
                    put("speaker_id", message.stringOrNull("speaker_id").orEmpty())
                    put("role_type", message.stringOrNull("role_type").orEmpty())
                    put("content", message.stringOrNull("raw_text").orEmpty())
                    put("time_label", message.stringOrNull("time_label").orEmpty())
                    put("sort_order", i)
                }
                db.insertOrThrow("analysis_message", null, values)
            }

            for (i in 0 until units.size()) {
                val unit = units[i]?.takeIf { it.isJsonObject }?.asJsonObject ?: continue
                val title = unit.stringOrNull("analysisTitle").orEmpty()
                val content = unit.stringOrNull("analysisContent").orEmpty()
                // Units with both title and content blank are skipped, but sort_order keeps the
                // original index, so keeping units 0 and 2 stores sort_order 0 and 2.
                if (title.isBlank() && content.isBlank()) continue
                val values = ContentValues().apply {
                    put("analysis_id", analysisId)
                    put("anchor_message_id", unit.stringOrNull("anchorMessageId").orEmpty())
                    put("title", title)
                    put("content", content)
                    put("sort_order", i)
                }
                db.insertOrThrow("analysis_unit", null, values)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun cacheMissingRecords(pageJson: JsonObject) {
        // Only rows under a "data" array are considered. A page without one is left untouched.
        val rows = pageJson["data"]
            ?.takeIf { it.isJsonArray }
            ?.asJsonArray
            ?: return

        for (item in rows) {
            val obj = item?.takeIf { it.isJsonObject }?.asJsonObject ?: continue
            val remoteId = obj.longOrNull("id") ?: continue
            // Existing rows are never updated here. Only ids not yet cached are inserted, and each
            // insert's failure is swallowed on its own so one bad row does not stop the rest.
            if (remoteId <= 0L || hasRecord(remoteId)) continue
            runCatching { insertRemoteRecord(obj) }
        }
    }

    /**
     * True when a row with this id exists.
     */
    private fun hasRecord(recordId: Long): Boolean = database.readableDatabase
        .rawQuery(
            "SELECT 1 FROM analysis_record WHERE id = ? LIMIT 1",
            arrayOf(recordId.toString())
        )
        .use { it.moveToFirst() }

    private fun insertRemoteRecord(item: JsonObject) {
        // Builds a cache row from a list item, which has less data than a run result:
        // chat_analysis_log_id is always NULL and chat_my_name is empty. A non-positive or missing
        // id means nothing is written.
        val remoteId = item.longOrNull("id")?.takeIf { it > 0L } ?: return
        val formatAll = item["format_all"]
            ?.takeIf { it.isJsonObject }
            ?.asJsonObject
        val messages = formatAll
            ?.get("messages")
            ?.takeIf { it.isJsonArray }
            ?.asJsonArray
            ?: JsonArray()

        // chat_user 直接用 Gson 反序列化为 ChatUserDetail，失败时视为没有。
        val chatUserJson = item["chat_user"]?.takeIf { it.isJsonObject }?.asJsonObject
        val chatUser = chatUserJson?.let {
            runCatching { Gson().fromJson(it, ChatUserDetail::class.java) }.getOrNull()
        }

        // 名字：有 chat_user 时取其 displayName，否则取顶层 chat_user_name。
        val displayName = if (chatUser != null) {
            // A parsed chat_user always decides the name, even when its displayName is blank; in
            // that case the placeholder is used instead of the top-level chat_user_name.
            chatUser.displayName.takeIf { it.isNotBlank() } ?: "未识别名称"
        } else {
            item.stringOrNull("chat_user_name")
                ?.takeIf { it.isNotBlank() }
                ?: "未识别名称"
        }
        val summaryTitle = item.stringOrNull("summary_title").orEmpty()
        val summaryDesc = item.stringOrNull("summary_desc").orEmpty()
        val attitudeScore = item.intOrNull("attitude_score") ?: 0
        val attitudeDescription = item.stringOrNull("attitude_description").orEmpty()
        val createdAt = item.stringOrNull("created_at") ?: now()
        // updated_at falls back to created_at, which falls back to now. analyzed_at below uses the
        // same value.
        val updatedAt = item.stringOrNull("updated_at") ?: createdAt

        val db = database.writableDatabase
        db.beginTransaction()
        try {
            val values = ContentValues().apply {
                put("id", remoteId)
                putNull("chat_analysis_log_id")
                // 优先取 chat_user 的 id，不大于 0 时退化到顶层 chat_user_id 字段。
                val chatUserId = chatUser?.id?.takeIf { it > 0 } ?: item.longOrNull("chat_user_id")
                if (chatUserId != null) put("chat_user_id", chatUserId) else putNull("chat_user_id")
                put("chat_user_name", displayName)
                put("chat_my_name", "")
                put("type", item.intOrNull("type") ?: 1)
                put("status", item.intOrNull("status") ?: 0)
                put("message_count", item.intOrNull("message_count") ?: messages.size())
                put("message_count_self", item.intOrNull("message_count_self") ?: 0)
                put("message_count_other", item.intOrNull("message_count_other") ?: 0)
                put("analysis_overview", item.stringOrNull("analysis_overview").orEmpty())
                put("current_background", item.stringOrNull("current_background").orEmpty())
                put("summary_title", summaryTitle)
                put("summary_desc", summaryDesc)
                put("attitude_score", attitudeScore)
                put("duration_text", computeDurationText(messages))
                // Messages are stored as JSON text only when there are some, so
                // cachedFormatMessages finds NULL rather than "[]" for an empty list.
                if (messages.size() > 0) {
                    put("format_messages", messages.toString())
                } else {
                    putNull("format_messages")
                }
                put("analyzed_at", updatedAt)
                put("created_at", createdAt)
                put("updated_at", updatedAt)
            }
            db.insertOrThrow("analysis_record", null, values)

            for (i in 0 until messages.size()) {
                val message = messages[i]?.takeIf { it.isJsonObject }?.asJsonObject ?: continue
                val values = ContentValues().apply {
                    put("analysis_id", remoteId)
                    put("message_id", message.stringOrNull("message_id") ?: i.toString())
                    put("speaker_id", message.stringOrNull("speaker_id").orEmpty())
                    put("role_type", message.stringOrNull("role_type").orEmpty())
                    put("content", message.stringOrNull("raw_text").orEmpty())
                    put("time_label", message.stringOrNull("time_label").orEmpty())
                    put("sort_order", i)
                }
                db.insertOrThrow("analysis_message", null, values)
            }

            // A light summary row is written only when the item has some summary text. It maps
            // summary_title to the core conclusion and summary_desc to its explanation, and it has
            // no findings or next steps, so detail() reports hasFullSummary false for it.
            if (summaryTitle.isNotBlank() || summaryDesc.isNotBlank() || attitudeDescription.isNotBlank()) {
                val summaryValues = ContentValues().apply {
                    put("analysis_id", remoteId)
                    put("core_conclusion_summary", summaryTitle)
                    put("core_conclusion_explanation", summaryDesc)
                    put("attitude_score", attitudeScore)
                    put("attitude_rubric_version", "")
                    put("attitude_description", attitudeDescription)
                    put("created_at", now())
                }
                db.insertOrThrow("analysis_summary", null, summaryValues)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun computeDurationText(messages: JsonArray): String {
        // Entries that are not objects, or that lack time_label, give "", which parseTimeLabel
        // skips.
        val items = (0 until messages.size()).map { i ->
            messages[i]?.takeIf { it.isJsonObject }?.asJsonObject?.stringOrNull("time_label").orEmpty()
        }
        return durationOf(items)
    }

    /**
     * Used by detail() on messages already read from the database, where time_label was stored as
     * sentAt.
     */
    private fun computeDurationText(messages: List<ChatAnalysisMessage>): String =
        durationOf(messages.map { it.sentAt.orEmpty() })

    // 取第一个和最后一个可解析的时间标签之间的跨度；任一端解析不出时为空。
    private fun durationOf(labels: List<String>): String {
        // The first parsable label is found from the front and the last from the back. Labels that
        // cannot be parsed in between are ignored.
        val first = labels.firstNotNullOfOrNull { parseTimeLabel(it) } ?: return ""
        val last = labels.asReversed().firstNotNullOfOrNull { parseTimeLabel(it) } ?: return ""
        // minOf and maxOf keep the span positive even when the labels run newest first.
        return formatSpan(minOf(first, last), maxOf(first, last))
    }

    /** 将时间差格式化为正确的“几天/几个月”格式（逢12月才显示年） */
    private fun formatSpan(startMillis: Long, endMillis: Long): String {
        // Spans under an hour are shown in minutes, at least 1: thirty seconds gives "1分钟". With
        // start and end in the same month, 90 minutes gives "1小时30分钟" and 2 days 5 hours gives
        // "2天5小时". 14 whole months gives "1年2个月", and exactly 12 gives "1年".
        val minutes = (endMillis - startMillis) / MINUTE_MS
        if (minutes < 60) return "${minutes.coerceAtLeast(1)}分钟"
        val startCal = java.util.Calendar.getInstance().apply { timeInMillis = startMillis }
        val endCal = java.util.Calendar.getInstance().apply { timeInMillis = endMillis }
        // The month count comes from calendar year and month fields, and may be one too many when
        // the last month is not complete.
        var months = (endCal.get(java.util.Calendar.YEAR) - startCal.get(java.util.Calendar.YEAR)) * 12 +
            (endCal.get(java.util.Calendar.MONTH) - startCal.get(java.util.Calendar.MONTH))
        var anchor = startCal.clone() as java.util.Calendar
        anchor.add(java.util.Calendar.MONTH, months)
        // If adding the months to the start passes the end, the last month is not complete. A
        // start on the 20th and an end on the 5th of the next month gives 1 month at first, and
        // then 0.
        if (anchor.after(endCal)) {
            months--
            anchor.add(java.util.Calendar.MONTH, -1)
        }
        // The remainder after the whole months is split into days and hours. A start on the 3rd at
        // 10:00 and an end two months later on the 5th at 13:00 leaves 2 days 3 hours and shows
        // "2个月2天".
        val remMs = (endMillis - anchor.timeInMillis).coerceAtLeast(0)
        val remDays = remMs / DAY_MS
        val remHours = (remMs % DAY_MS) / HOUR_MS
        // 逢12个月及以上才显示“年”为单位，其余按月/日/小时表示
        if (months >= 12) {
            val y = months / 12
            val rm = months % 12
            return if (rm > 0) "${y}年${rm}个月" else "${y}年"
        }
        if (months >= 1) {
            return if (remDays > 0) "${months}个月${remDays}天" else "${months}个月"
        }
        if (remDays >= 1) {
            return if (remHours > 0) "${remDays}天${remHours}小时" else "${remDays}天"
        }
        val hours = minutes / 60
        val remMin = minutes % 60
        return if (remMin > 0) "${hours}小时${remMin}分钟" else "${hours}小时"
    }

    /** 支持多种常见时间格式解析为时间戳，解析失败返回 null */
    private fun parseTimeLabel(label: String): Long? {
        if (label.isBlank()) return null
        // Patterns are tried in list order and the first that parses wins. A parse error is caught
        // by runCatching, so the loop moves on to the next pattern. Labels matched by a pattern
        // without a year, such as "M月d日 HH:mm", get SimpleDateFormat's default year of 1970.
        for (pattern in TIME_PATTERNS) {
            runCatching {
                val sdf = java.text.SimpleDateFormat(pattern, java.util.Locale.CHINA)
                sdf.parse(label)?.time
            }.getOrNull()?.let { return it }
        }
        return null
    }

    suspend fun submitFlowAnswer(
        chatAnalysisId: Long,
        action: String,
        value: String,
        chatUserId: Long? = null
    ): ChatAnalysisFlowResult = runCatching {
        // The form always carries the analysis id and the action, and the value goes into the
        // field that belongs to the action. An action not in the list sends only those two fields.
        val form = mutableMapOf(
            "chat_analysis_id" to chatAnalysisId.toString(),
            "action" to action
        )
        when (action) {
            "choose_self" -> form["chat_my_name"] = value
            "choose_relationship" -> form["relationship"] = value
            "confirm_chat_user_name" -> {
                form["confirm"] = value
                // The contact id is added whenever it is non-null; unlike the create methods,
                // there is no check that it is positive.
                if (chatUserId != null) form["chat_user_id"] = chatUserId.toString()
            }
            "choose_chat_user" -> form["chat_user_id"] = value
            "choose_speaker_role" -> form["speaker_role"] = value
        }
        val response = RetrofitUtil.apiService.postChatAnalysisLogV2(form)
        val data = response.data
        val analysisCode = data?.let { data.intOrNull("analysis_code") }
        // analysis_code 与 response.code 任一为重新导入码时均视为需重新上传
        if (ChatAnalysisReimportException.isReimportCode(analysisCode) || ChatAnalysisReimportException.isReimportCode(response.code)) {
            // The server message is passed only when the response failed. A successful response
            // that signals reimport passes null.
            throw ChatAnalysisReimportException(response.message.takeIf { response.isSuccess().not() })
        }
        if (!response.isSuccess() || response.data == null) {
            throw IllegalStateException(response.message ?: "提交分析信息失败")
        }
        ChatAnalysisFlowResult(
            message = response.message.orEmpty(),
            data = parseFlowData(response.data!!, chatAnalysisId)
        )
    }.getOrElse { throw it }

    private fun parseFlowData(json: JsonObject, fallbackAnalysisId: Long = 0L): ChatAnalysisFlowData {
        // Missing fields get fixed defaults: the analysis id falls back to the argument (0 by
        // default), the log id to 0, next_action to "", and is_specified_chat_user to false. A
        // missing payload becomes an empty ChatAnalysisFlowPayload.
        return ChatAnalysisFlowData(
            chatAnalysisId = json.longOrNull("chat_analysis_id") ?: fallbackAnalysisId,
            chatAnalysisLogId = json.longOrNull("chat_analysis_log_id") ?: 0L,
            status = json.stringOrNull("status"),
            nextAction = json.stringOrNull("next_action").orEmpty(),
            chatMyName = json.stringOrNull("chat_my_name"),
            chatOtherName = json.stringOrNull("chat_other_name"),
            chatUserId = json.longOrNull("chat_user_id"),
            isSpecifiedChatUser = json.booleanOrNull("is_specified_chat_user") ?: false,
            payload = parsePayload(json.get("payload")?.takeIf { it.isJsonObject }?.asJsonObject)
        )
    }

    private fun parsePayload(json: JsonObject?): ChatAnalysisFlowPayload {
        if (json == null) return ChatAnalysisFlowPayload()
        // Each list skips entries of the wrong JSON type instead of failing, so a partly malformed
        // payload still gives usable options.
        return ChatAnalysisFlowPayload(
            speakerNames = json.arrayOrNull("speaker_names")
                ?.mapNotNull { element -> element.takeIf { it.isJsonPrimitive }?.asString }
                .orEmpty(),
            singleSpeaker = json.booleanOrNull("single_speaker") ?: false,
            speakerRoleOptions = json.arrayOrNull("speaker_role_options")
                ?.mapNotNull { element ->
                    element.takeIf { it.isJsonObject }?.asJsonObject?.let {
                        ChatAnalysisStringOption(
                            type = it.stringOrNull("type").orEmpty(),
                            name = it.stringOrNull("name").orEmpty()
                        )
                    }
                }
                .orEmpty(),
            chatOtherName = json.stringOrNull("chat_other_name"),
            chatUserId = json.longOrNull("chat_user_id"),
            chatUsers = json.arrayOrNull("chat_users")
                ?.mapNotNull { element -> parseChatUser(element) }
                .orEmpty(),
            specifiedChatUserId = json.longOrNull("specified_chat_user_id"),
            specifiedChatUser = json.get("specified_chat_user")
                ?.takeIf { it.isJsonObject }
                ?.let(::parseChatUser),
            confirmOptions = json.arrayOrNull("confirm_options")
                ?.mapNotNull { element ->
                    element.takeIf { it.isJsonObject }?.asJsonObject?.let {
                        ChatAnalysisBooleanOption(
                            type = it.booleanOrNull("type") ?: false,
                            name = it.stringOrNull("name").orEmpty()
                        )
                    }
                }
                .orEmpty(),
            relationshipOptions = json.arrayOrNull("relationship_options")
                ?.mapIndexedNotNull { index, element ->
                    when {
                        element.isJsonPrimitive -> {
                            val name = element.asString
                            ChatAnalysisRelationshipOption(name = name, value = name, iconType = index)
                        }
                        element.isJsonObject -> {
                            val obj = element.asJsonObject
                            val name = obj.stringOrNull("name").orEmpty()
                            ChatAnalysisRelationshipOption(
                                name = name,
                                value = name,
                                iconType = obj.intOrNull("type") ?: index
                            )
                        }
                        else -> null
                    }
                }
                .orEmpty()
        )
    }

    private fun parseChatUser(element: JsonElement): ChatAnalysisChatUserOption? {
        if (!element.isJsonObject) return null
        val obj = element.asJsonObject
        // A contact option without an id is dropped, because the flow answers refer to contacts by
        // id.
        val id = obj.longOrNull("id") ?: return null
        return ChatAnalysisChatUserOption(
            id = id,
            remarkName = obj.stringOrNull("remark_name").orEmpty(),
            relationship = obj.intOrNull("relationship"),
            getNames = obj.arrayOrNull("get_names")?.mapNotNull { element2 ->
                element2.takeIf { it.isJsonObject }?.asJsonObject?.stringOrNull("name")
                    ?.let { ChatAnalysisNameOption(it) }
            }.orEmpty()
        )
    }

    /**
     * Missing keys and JSON null both give null. Numbers and booleans come back as their text, so
     * 12 becomes "12".
     */
    private fun JsonObject.stringOrNull(name: String): String? =
        get(name)?.takeIf { !it.isJsonNull }?.asString

    /**
     * Gson reads a numeric string such as "12" as 12. Text that is not a number makes the getter
     * throw, and runCatching turns that into null.
     */
    private fun JsonObject.longOrNull(name: String): Long? =
        runCatching { get(name)?.takeIf { !it.isJsonNull }?.asLong }.getOrNull()

    private fun JsonObject.intOrNull(name: String): Int? =
        runCatching { get(name)?.takeIf { !it.isJsonNull }?.asInt }.getOrNull()

    private fun JsonObject.doubleOrNull(name: String): Double? =
        runCatching { get(name)?.takeIf { !it.isJsonNull }?.asDouble }.getOrNull()

    /**
     * Gson reads a non-boolean primitive by parsing its text, so the string "true" gives true but
     * the number 1 gives false.
     */
    private fun JsonObject.booleanOrNull(name: String): Boolean? =
        runCatching { get(name)?.takeIf { !it.isJsonNull }?.asBoolean }.getOrNull()

    private fun JsonObject.arrayOrNull(name: String): JsonArray? =
        get(name)?.takeIf { it.isJsonArray }?.asJsonArray

    /**
     * Turns the uploader's callbacks into one suspend result: success resumes with the returned
     * URL, or "" when it is null, and failure resumes with an IllegalStateException that carries
     * the uploader's message.
     */
    private suspend fun uploadToOss(
        file: File,
        objectName: String,
        accessKeyId: String,
        accessKeySecret: String,
        securityToken: String,
    ): String = suspendCancellableCoroutine { continuation ->
        val uploader = AliyunUploadFile(object : AliyunUploadFile.AliyunUploadView {
            override fun UploadSuccess(url: String?) {
                continuation.resumeWith(Result.success(url.orEmpty()))
            }

            override fun Uploaddefeated(message: String?) {
                continuation.resumeWithException(IllegalStateException(message))
            }
        })
        uploader.UploadFileUri(
            appContext,
            accessKeyId,
            accessKeySecret,
            securityToken,
            "https://oss-cn-shanghai.aliyuncs.com",
            "your-oss-bucket",
            objectName,
            Uri.fromFile(file),
        )
    }

    private fun compressImage(uri: Uri): File {
        // The output file lives in the app cache directory under a random name. The callers delete
        // it after uploading.
        val output = File(appContext.cacheDir, "chat_analysis_${UUID.randomUUID()}.jpg")
        return runCatching {
            // The first decode pass sets only the bounds, reading the image size without loading
            // its pixels.
            val bounds = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            appContext.contentResolver.openInputStream(uri)?.use { input ->
                BitmapFactory.decodeStream(input, null, bounds)
            }

            var sampleSize = 1
            // The sample size doubles until both sides fit within 1080 by 1920. A 4000×3000 image
            // tries 1 and 2, where 2000 is still wider than 1080, and stops at 4, so it is decoded
            // at about 1000×750. If reading the bounds failed, the sizes stay negative and the
            // loop keeps 1.
            while (bounds.outWidth / sampleSize > 1080 || bounds.outHeight / sampleSize > 1920) {
                sampleSize *= 2
            }

            val options = BitmapFactory.Options().apply {
                inSampleSize = sampleSize
            }
            val bitmap = appContext.contentResolver.openInputStream(uri)?.use { input ->
                BitmapFactory.decodeStream(input, null, options)
            } ?: error("无法读取所选图片")

            output.outputStream().use { outputStream ->
                check(bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)) { "图片压缩失败" }
            }
            // The bitmap is recycled once written, so its pixel memory is freed straight away
            // rather than left for the garbage collector.
            bitmap.recycle()
            output
        }.getOrElse { error ->
            // Fall back to copying the original bytes when decoding or compressing fails.
            appContext.contentResolver.openInputStream(uri)?.use { input ->
                output.outputStream().use { outputStream ->
                    input.copyTo(outputStream)
                }
            } ?: throw error
            output
        }
    }

    private fun ChatAnalysisItem.toRecord(): ChatAnalysisRecord {
        val userDetail = chatUser
        // A nested chat_user always decides the name, even when its displayName is blank; the
        // top-level chat_user_name is used only without one.
        val displayName = if (userDetail != null) {
            userDetail.displayName.ifBlank { "未识别名称" }
        } else {
            chatUserName?.takeIf(String::isNotBlank) ?: "未识别名称"
        }
        // Any type other than 2 is stored as "1", matching TYPE_TEXT, and only 2 becomes
        // TYPE_IMAGE.
        val type = if (this.type == 2) "2" else "1"
        return ChatAnalysisRecord(
            id = id,
            chatUserName = displayName,
            chatUserId = userDetail?.id?.takeIf { it > 0 } ?: chatUserId,
            type = type,
            messageCount = messageCount,
            lastMessage = summaryTitle
                .orEmpty()
                .ifBlank { summaryDesc.orEmpty() }
                .ifBlank { analysisOverview.orEmpty() }
                .ifBlank { "聊天已导入，等待开始分析" },
            analyzedAt = updatedAt ?: createdAt,
            avatarUrl = userDetail?.avatar?.trim()?.takeIf { it.isNotBlank() },
            hasRemoteMessages = parseHasRemoteMessages(formatAll),
        )
    }

    private fun parseHasRemoteMessages(formatAll: JsonElement?): Boolean {
        // format_all may come as an object or as a JSON string holding one. Only a non-empty
        // messages array counts, so "{\"messages\":[]}" gives false.
        if (formatAll == null || formatAll.isJsonNull) return false
        val jsonObject = when {
            formatAll.isJsonObject -> formatAll.asJsonObject
            formatAll.isJsonPrimitive && formatAll.asJsonPrimitive.isString -> runCatching {
                JsonParser.parseString(formatAll.asString)
            }.getOrNull()?.takeIf { it.isJsonObject }?.asJsonObject
            else -> null
        } ?: return false
        val messages = jsonObject.get("messages") ?: return false
        return messages.isJsonArray && messages.asJsonArray.size() > 0
    }

    fun delete(id: Long) {
        // Unlike deleteLocalRecords, only the analysis_record row is removed here.
        database.writableDatabase.delete(
            "analysis_record",
            "id = ?",
            arrayOf(id.toString()),
        )
    }

    fun detail(id: Long): ChatAnalysisDetail? {
        // Ids of -1 and below, including EXAMPLE_RECORD_ID, are answered by ChatAnalysisExample
        // without touching the database.
        if (id <= -1) return ChatAnalysisExample.detail(id)
        val db = database.readableDatabase
        return db.rawQuery(
            """
            SELECT chat_user_name, chat_user_id, summary_title, summary_desc, analysis_overview,
                   attitude_score, message_count, message_count_self, message_count_other,
                   duration_text, analyzed_at, current_background, type
            FROM analysis_record
            WHERE id = ?
            """.trimIndent(),
            arrayOf(id.toString()),
        ).use { cursor ->
            if (!cursor.moveToFirst()) return null

            // Units and the latest summary are read before the messages, because readMessages
            // attaches unit texts and insights to each message.
            val units = readUnits(id)
            val summary = readSummary(id)
            val overview = cursor.getString(4).orEmpty()
            val interpretationHighlights = summary?.messageInsights.orEmpty()
            val messages = readMessages(id, units, interpretationHighlights)
            // The cursor indexes follow the SELECT column order, so a column added to the query
            // must keep the indexes below in step.
            ChatAnalysisDetail(
                recordId = id,
                chatUserName = cursor.getString(0).orEmpty().ifBlank { "聊天对象" },
                chatUserId = if (cursor.isNull(1)) null else cursor.getLong(1),
                messages = messages,
                summaryTitle = summary?.coreConclusion
                    .orEmpty()
                    .ifBlank { cursor.getString(2).orEmpty() }
                    .ifBlank { overview }
                    .ifBlank { "本次聊天分析已完成" },
                summaryDescription = summary?.coreConclusionExplanation
                    .orEmpty()
                    .ifBlank { cursor.getString(3).orEmpty() }
                    .ifBlank { overview }
                    .ifBlank { "服务端暂未返回本次总结。" },
                attitudeScore = summary?.attitudeScore?.takeIf { it > 0 } ?: if (cursor.isNull(5)) 0 else cursor.getInt(5),
                scoreExplanation = summary?.attitudeDescription.orEmpty(),
                messageCount = cursor.getInt(6),
                messageCountSelf = cursor.getInt(7),
                messageCountOther = cursor.getInt(8),
                durationText = computeDurationText(messages).ifBlank { cursor.getString(9).orEmpty() },
                analyzedAt = formatAnalyzedAt(cursor.getString(10)),
                keyFindings = summary?.findings.orEmpty().ifEmpty {
                    units.map {
                        SummaryFinding(
                            title = it.title.ifBlank { "这条消息的沟通信号" },
                            interpretation = it.content,
                        )
                    }
                },
                recommendations = summary?.nextSteps.orEmpty().map {
                    ChatAnalysisRecommendation(
                        tabName = it.label,
                        title = it.adviceTitle,
                        description = it.explanation,
                        reply = it.reply.orEmpty(),
                        action = it.action,
                        limitations = it.limitations,
                    )
                },
                hasSummary = summary != null,
                hasFullSummary = summary?.findings?.isNotEmpty() == true || summary?.nextSteps?.isNotEmpty() == true,
                currentBackground = cursor.getString(11).orEmpty(),
                isImageSource = !cursor.isNull(12) && cursor.getInt(12).toString() == "2",
            )
        }
    }

    /**
     * 根据 id 读取详情；本地没有时，回落到列表接口拉取并缓存后再读取。
     */
    suspend fun detailOrRemote(id: Long): ChatAnalysisDetail? =
        detail(id) ?: remoteDetail(id)

    private suspend fun remoteDetail(id: Long): ChatAnalysisDetail? {
        // Every failure gives null: a non-positive id, a request error, a blank or non-JSON body,
        // or a non-zero code.
        if (id <= 0) return null
        val raw = runCatching {
            RetrofitUtil.apiService.getChatAnalysisList(id.toString()).use { it.string() }
        }.getOrNull()
        if (raw.isNullOrBlank()) return null

        val obj = runCatching { JsonParser.parseString(raw).asJsonObject }.getOrNull() ?: return null
        val code = runCatching { obj.get("code")?.asInt }.getOrNull()
        if ((code ?: 0) != 0) return null

        val data = obj.get("data")
            ?.takeIf { it.isJsonObject }
            ?.asJsonObject
            ?: obj
        // Only rows missing from the cache are inserted, and the result is then read back through
        // detail(), which gives null if the server did not return this id.
        cacheMissingRecords(data)
        return detail(id)
    }

    /**
     * 该分析记录是否已有完整总结：存在发现信号 或 下一步建议。
     */
    fun hasFullSummary(chatAnalysisId: Long): Boolean {
        // Counts finding and next-step rows across every summary stored for the analysis. Any
        // count above zero means a full summary exists.
        if (chatAnalysisId <= 0) return false
        return database.readableDatabase.rawQuery(
            """
            SELECT
                (SELECT COUNT(*) FROM analysis_summary_finding f
                    JOIN analysis_summary s ON f.summary_id = s.id
                    WHERE s.analysis_id = ?)
              + (SELECT COUNT(*) FROM analysis_summary_next_step n
                    JOIN analysis_summary s2 ON n.summary_id = s2.id
                    WHERE s2.analysis_id = ?)
            """.trimIndent(),
            arrayOf(chatAnalysisId.toString(), chatAnalysisId.toString()),
        ).use { cursor -> cursor.moveToFirst() && cursor.getInt(0) > 0 }
    }

    /**
     * Holds the time in milliseconds of the last detail-log recovery attempt per analysis id. It
     * lives only in memory and is empty again for each new repository instance.
     */
    private val detailLogRecoveryAt = ConcurrentHashMap<Long, Long>()
    /**
     * 查远端当前聊天分析状态；请求失败或无数据时返回 null。
     */
    suspend fun remoteSummaryStatus(chatAnalysisId: Long): Int? {
        // Any exception, as well as an unsuccessful response, gives null.
        if (chatAnalysisId <= 0) return null
        return runCatching {
            val response = RetrofitUtil.apiService.getChatAnalysisStatus(chatAnalysisId)
            if (response.isSuccess) response.data?.status else null
        }.getOrNull()
    }

    /**
     * 本地没有完整摘要时，用远端 detail-log 恢复摘要，并把原文部分写入本地。
     * 非 force 时同一条记录 60 秒内只尝试一次。
     *
     * @return true 表示本方法已写入摘要；false 表示没恢复到摘要。
     */
    suspend fun recoverSummaryFromDetailLog(chatAnalysisId: Long, force: Boolean = false): Boolean {
        // Nothing is done for a non-positive id or when the local detail already has findings or
        // next steps.
        if (chatAnalysisId <= 0) return false
        val existing = detail(chatAnalysisId)
        if (existing?.hasFullSummary == true) return false

        val nowMs = System.currentTimeMillis()
        if (!force) {
            val last = detailLogRecoveryAt[chatAnalysisId]
            if (last != null && nowMs - last < DETAIL_LOG_RETRY_INTERVAL_MS) return false
        }
        // The attempt time is recorded before the request, so a failed attempt also counts. With a
        // failure at 0 s, a call at 30 s returns false without asking the server, and one at 61 s
        // tries again.
        detailLogRecoveryAt[chatAnalysisId] = nowMs

        val data = runCatching {
            val response = RetrofitUtil.apiService.getChatAnalysisDetailLog(chatAnalysisId)
            if (response.isSuccess) response.data else null
        }.getOrNull() ?: return false
        val status = data.stringOrNull("status").orEmpty()
        // A blank status is accepted; any other status must equal "success", ignoring case.
        if (status.isNotBlank() && !status.equals("success", ignoreCase = true)) return false
        val modelSummary = data.get("model_summary_response")
            ?.takeIf { it.isJsonObject }
            ?.asJsonObject
            ?: return false
        val summaryData = modelSummary.get("summary")?.takeIf { it.isJsonObject }?.asJsonObject
        // model_summary_response is parsed like a streamed summary, with its nested "summary"
        // object taking precedence.
        val summary = toSummary(modelSummary, summaryData, chatAnalysisId)
        if (!summary.hasAnyContent()) return false

        // Writing the base data may fail without stopping the summary from being saved.
        runCatching { cacheDetailLogBase(data, chatAnalysisId) }
            .onFailure { LogUtil.d("cache detail-log base failed: ${it.message}") }
        saveSummary(summary)
        // A recovered summary also clears the paywall mark, just like a streamed one.
        markPaywallResolved(chatAnalysisId)
        LogUtil.d("recover summary from detail-log ok: id=$chatAnalysisId")
        return true
    }

    /**
     * 把 detail-log 里的原文部分（format_all 消息、分析单元、名称等）写入本地表；本地已有的数据不覆盖。
     */
    private fun cacheDetailLogBase(data: JsonObject, chatAnalysisId: Long) {
        val formatAll = data.get("format_all")?.takeIf { it.isJsonObject }?.asJsonObject
        val formatMessages = formatAll?.get("messages")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
        val modelItem = data.get("model_item_response")?.takeIf { it.isJsonObject }?.asJsonObject
        val messageUnits = modelItem?.get("messageAnalysisUnits")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

        val unknown = "未识别名称"
        // A blank or missing name stays "", so it never overwrites an existing name in the patch
        // below.
        val chatUserName = (data.stringOrNull("chat_other_name") ?: "").trim()
        val chatUserId = data.longOrNull("chat_user_id")?.takeIf { it > 0 }
        val createdAt = data.stringOrNull("created_at") ?: now()
        val updatedAt = data.stringOrNull("updated_at") ?: createdAt

        val db = database.writableDatabase
        db.beginTransaction()
        try {
            // 1. analysis_record: 新行则补齐最小字段；已存在则只补空字段，不动状态/摘要
            var existsName = true; var existsAvatar = true; var existsMessages = true; var exists = false
            db.rawQuery(
                "SELECT chat_user_name, chat_user_id, format_messages FROM analysis_record WHERE id = ?",
                arrayOf(chatAnalysisId.toString())
            ).use { c ->
                if (c.moveToFirst()) {
                    exists = true
                    val existingName = c.getString(0) ?: ""
                    // The placeholder name counts as missing, so a real name from the server
                    // replaces it.
                    existsName = existingName.isNotBlank() && existingName != unknown
                    // existsAvatar is true when chat_user_id is non-NULL. It decides whether the
                    // contact id is patched in.
                    existsAvatar = !c.isNull(1)
                    existsMessages = (c.getString(2) ?: "").isNotBlank()
                }
            }
            if (!exists) {
                // insert reports failure by returning -1 instead of throwing, so a failed row
                // insert does not roll back the message and unit inserts that follow.
                db.insert("analysis_record", null, ContentValues().apply {
                    put("id", chatAnalysisId)
                    data.longOrNull("id")?.let { put("chat_analysis_log_id", it) } ?: putNull("chat_analysis_log_id")
                    chatUserId?.let { put("chat_user_id", it) } ?: putNull("chat_user_id")
                    put("chat_user_name", chatUserName.ifBlank { unknown })
                    put("chat_my_name", data.stringOrNull("chat_my_name") ?: "")
                    put("type", data.intOrNull("type") ?: 1)
                    // A new row starts with status 0 and zero counts, because the detail-log gives
                    // none of these.
                    put("status", 0)
                    put("message_count", formatMessages.size())
                    put("message_count_self", 0)
                    put("message_count_other", 0)
                    put("analysis_overview", "")
                    put("current_background", "")
                    put("summary_title", "")
                    put("summary_desc", "")
                    put("attitude_score", 0)
                    put("duration_text", computeDurationText(formatMessages))
                    if (formatMessages.size() > 0) put("format_messages", formatMessages.toString())
                    else putNull("format_messages")
                    put("analyzed_at", updatedAt)
                    put("created_at", createdAt)
                    put("updated_at", updatedAt)
                })
            } else {
                val patch = ContentValues()
                // Each column is patched only while it is still empty, so existing data is never
                // overwritten.
                if (!existsName && chatUserName.isNotBlank()) patch.put("chat_user_name", chatUserName)
                if (!existsAvatar && chatUserId != null) patch.put("chat_user_id", chatUserId)
                if (!existsMessages && formatMessages.size() > 0) {
                    patch.put("format_messages", formatMessages.toString())
                    patch.put("duration_text", computeDurationText(formatMessages))
                }
                if (patch.size() > 0) {
                    db.update("analysis_record", patch, "id = ?", arrayOf(chatAnalysisId.toString()))
                }
            }
            // 2. analysis_message
            val hasMessages = db.rawQuery(
                "SELECT 1 FROM analysis_message WHERE analysis_id = ? LIMIT 1",
                arrayOf(chatAnalysisId.toString())
            ).use { it.moveToFirst() }
            // Messages are inserted only when the analysis has none, so an existing set is never
            // merged with or duplicated by the detail-log messages.
            if (!hasMessages) {
                for (i in 0 until formatMessages.size()) {
                    val msg = formatMessages.get(i).takeIf { it.isJsonObject }?.asJsonObject ?: continue
                    db.insertOrThrow("analysis_message", null, ContentValues().apply {
                        put("analysis_id", chatAnalysisId)
                        put("message_id", msg.stringOrNull("message_id") ?: i.toString())
                        put("speaker_id", msg.stringOrNull("speaker_id") ?: "")
                        put("role_type", msg.stringOrNull("role_type") ?: "")
                        put("content", msg.stringOrNull("raw_text") ?: "")
                        put("time_label", msg.stringOrNull("time_label") ?: "")
                        put("sort_order", i)
                    })
                }
            }
            // 3. analysis_unit
            val hasUnits = db.rawQuery(
                "SELECT 1 FROM analysis_unit WHERE analysis_id = ? LIMIT 1",
                arrayOf(chatAnalysisId.toString())
            ).use { it.moveToFirst() }
            // Units follow the same rule as messages: they are inserted only when the analysis has
            // none stored.
            if (!hasUnits) {
                for (i in 0 until messageUnits.size()) {
                    val unit = messageUnits.get(i).takeIf { it.isJsonObject }?.asJsonObject ?: continue
                    val title = unit.stringOrNull("analysisTitle") ?: ""
                    val content = unit.stringOrNull("analysisContent") ?: ""
                    if (title.isBlank() && content.isBlank()) continue
                    db.insertOrThrow("analysis_unit", null, ContentValues().apply {
                        put("analysis_id", chatAnalysisId)
                        put("anchor_message_id", unit.stringOrNull("anchorMessageId") ?: "")
                        put("title", title)
                        put("content", content)
                        put("sort_order", i)
                    })
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    // Reads stored analysis summaries, their findings, next steps, insights, units and
    // messages from the local database, and tracks which analyses are held back by a
    // paywall in local settings.
    private data class PaywallHit(val code: Int, val message: String)


    private fun readSummary(analysisId: Long): ChatAnalysisSummary? {
        /**
         * Only the newest summary row (the highest id) is read. Its findings, next steps and
         * insights are then loaded by that summary id.
         */
        database.readableDatabase.rawQuery(
            """
            SELECT id, core_conclusion_summary, core_conclusion_explanation,
                   attitude_score, attitude_rubric_version, attitude_description
            FROM analysis_summary
            WHERE analysis_id = ?
            ORDER BY id DESC
            LIMIT 1
            """.trimIndent(),
            arrayOf(analysisId.toString()),
        ).use { summaryCursor ->
            if (!summaryCursor.moveToFirst()) return null
            val summaryId = summaryCursor.getLong(0)
            return ChatAnalysisSummary(
                id = summaryId,
                analysisId = analysisId,
                coreConclusion = summaryCursor.getString(1).orEmpty(),
                coreConclusionExplanation = summaryCursor.getString(2).orEmpty(),
                attitudeScore = summaryCursor.getInt(3),
                attitudeRubricVersion = summaryCursor.getString(4).orEmpty(),
                attitudeDescription = summaryCursor.getString(5).orEmpty(),
                findings = readSummaryFindings(summaryId),
                nextSteps = readSummaryNextSteps(summaryId),
                messageInsights = readSummaryInsights(summaryId),
            )
        }
    }

    private fun readSummaryFindings(summaryId: Long): List<SummaryFinding> {
        val findings = mutableListOf<SummaryFinding>()
        database.readableDatabase.rawQuery(
            """
            SELECT title, interpretation, label
            FROM analysis_summary_finding
            WHERE summary_id = ?
            ORDER BY sort_order
            """.trimIndent(),
            arrayOf(summaryId.toString()),
        ).use { cursor ->
            while (cursor.moveToNext()) {
                findings += SummaryFinding(
                    title = cursor.getString(0).orEmpty(),
                    interpretation = cursor.getString(1).orEmpty(),
                    label = cursor.getString(2).orEmpty(),
                )
            }
        }
        return findings
    }

    private fun readSummaryNextSteps(summaryId: Long): List<SummaryNextStep> {
        val nextSteps = mutableListOf<SummaryNextStep>()
        database.readableDatabase.rawQuery(
            """
            SELECT direction_id, label, advice_title, explanation, action, reply, limitations
            FROM analysis_summary_next_step
            WHERE summary_id = ?
            ORDER BY sort_order
            """.trimIndent(),
            arrayOf(summaryId.toString()),
        ).use { cursor ->
            while (cursor.moveToNext()) {
                // reply keeps NULL as null, matching how saveSummary stores a missing reply.
                nextSteps += SummaryNextStep(
                    directionId = cursor.getString(0).orEmpty(),
                    label = cursor.getString(1).orEmpty(),
                    adviceTitle = cursor.getString(2).orEmpty(),
                    explanation = cursor.getString(3).orEmpty(),
                    action = cursor.getString(4).orEmpty(),
                    reply = cursor.getString(5),
                    limitations = parseStringArray(cursor.getString(6)),
                )
            }
        }
        return nextSteps
    }

    /**
     * 读取消息结构化洞察。
     */
    private fun readSummaryInsights(summaryId: Long): List<SummaryMessageInsight> {
        val insights = mutableListOf<SummaryMessageInsight>()
        database.readableDatabase.rawQuery(
            """
            SELECT message_id, status, emotion, intent
            FROM analysis_summary_message_insight
            WHERE summary_id = ?
            ORDER BY sort_order
            """.trimIndent(),
            arrayOf(summaryId.toString()),
        ).use { cursor ->
            while (cursor.moveToNext()) {
                insights += SummaryMessageInsight(
                    messageId = cursor.getString(0).orEmpty(),
                    status = cursor.getString(1).orEmpty(),
                    emotion = cursor.getString(2).orEmpty(),
                    intent = cursor.getString(3).orEmpty(),
                )
            }
        }
        return insights
    }

    private fun parseStringArray(value: String?): List<String> {
        // Null, blank or invalid JSON gives an empty list, and blank entries are dropped from a
        // valid array.
        if (value.isNullOrBlank()) return emptyList()
        return runCatching {
            val array = JSONArray(value)
            List(array.length()) { index -> array.optString(index).orEmpty() }.filter { it.isNotBlank() }
        }.getOrDefault(emptyList())
    }

    private fun readUnits(analysisId: Long): List<AnalysisUnit> {
        val units = mutableListOf<AnalysisUnit>()
        database.readableDatabase.rawQuery(
            """
            SELECT anchor_message_id, title, content
            FROM analysis_unit
            WHERE analysis_id = ?
            ORDER BY sort_order
            """.trimIndent(),
            arrayOf(analysisId.toString()),
        ).use { cursor ->
            while (cursor.moveToNext()) {
                units += AnalysisUnit(
                    anchorMessageId = cursor.getString(0).orEmpty(),
                    title = cursor.getString(1).orEmpty(),
                    content = cursor.getString(2).orEmpty(),
                )
            }
        }
        return units
    }

    /**
     * 把结构化洞察合并到消息上。
     *
     * 只按 message_id 精确关联，未命中即无洞察。
     */
    private fun readMessages(
        analysisId: Long,
        units: List<AnalysisUnit>,
        insights: List<SummaryMessageInsight>,
    ): List<ChatAnalysisMessage> {
        // When several insights share a message id, associateBy keeps the last one.
        val matchedInsightByMessageId = insights
            .filter { it.messageId.isNotBlank() }
            .associateBy { it.messageId }

        val messages = mutableListOf<ChatAnalysisMessage>()
        var insightHits = 0
        database.readableDatabase.rawQuery(
            """
            SELECT message_id, role_type, content, time_label
            FROM analysis_message
            WHERE analysis_id = ?
            ORDER BY sort_order
            """.trimIndent(),
            arrayOf(analysisId.toString()),
        ).use { cursor ->
            while (cursor.moveToNext()) {
                val messageId = cursor.getString(0).orEmpty()
                // A message gets the first unit anchored to it. Units with a blank anchor never
                // match, so they only show up as fallback findings in detail().
                val unit = units.firstOrNull { it.anchorMessageId.isNotBlank() && it.anchorMessageId == messageId }
                val matchedInsight = matchedInsightByMessageId[messageId]
                // Only a stored role_type of "self" maps to "me"; every other value, NULL
                // included, becomes "other".
                val sendSide = if (cursor.getString(1) == "self") "me" else "other"
                messages += ChatAnalysisMessage(
                    messageId = messageId,
                    speakerRole = sendSide,
                    content = cursor.getString(2).orEmpty(),
                    sentAt = cursor.getString(3).orEmpty(),
                    interpretationTitle = unit?.title?.takeIf { it.isNotBlank() },
                    interpretationDescription = unit?.content?.takeIf { it.isNotBlank() },
                    emotion = matchedInsight?.emotion?.takeIf { it.isNotBlank() },
                    intent = matchedInsight?.intent?.takeIf { it.isNotBlank() },
                )
                // The hit count is per message, so duplicate message ids can make it larger than
                // the number of insights.
                if (matchedInsight != null) insightHits++
            }
        }
        // 诊断：洞察按 message_id 的命中统计。
        if (insights.isNotEmpty()) {
            LogUtil.d("message insights: matched $insightHits/${insights.size} by message_id")
        }
        return messages
    }

    private data class AnalysisUnit(
        val anchorMessageId: String,
        val title: String,
        val content: String,
    )

    private fun formatAnalyzedAt(value: String?): String {
        /**
         * Dashes become dots and the text is cut to 16 characters, so "yyyy-MM-dd HH:mm:ss" turns
         * into "yyyy.MM.dd HH:mm". Null or blank gives "".
         */
        if (value.isNullOrBlank()) return ""
        val normalized = value.replace('-', '.')
        return if (normalized.length > 16) normalized.substring(0, 16) else normalized
    }

    private fun paywallException(chatAnalysisId: Long, hit: PaywallHit): ChatAnalysisPaywallException {
        // Building the exception also records the id as paywalled, so each throw site marks it for
        // the list merge and for isWaitingPaywall.
        rememberPaywalledAnalysis(chatAnalysisId)
        return ChatAnalysisPaywallException(hit.message, hit.code)
    }

    private fun rememberPaywalledAnalysis(chatAnalysisId: Long) {
        if (chatAnalysisId <= 0L) return
        // A duplicate id is not added again. Only the newest MAX_PAYWALLED_ANALYSIS_IDS (20) ids
        // are kept, so a 21st id pushes out the oldest.
        val ids = paywalledAnalysisIds().toMutableList()
        if (ids.contains(chatAnalysisId)) return
        ids += chatAnalysisId
        MMKVUtil.setChatAnalysisPaywalledIds(
            ownerId(),
            ids.takeLast(MAX_PAYWALLED_ANALYSIS_IDS).joinToString(","),
        )
    }

    fun isWaitingPaywall(chatAnalysisId: Long): Boolean {
        // A non-positive id is never reported as waiting.
        return chatAnalysisId > 0L && paywalledAnalysisIds().contains(chatAnalysisId)
    }

    fun markPaywallResolved(chatAnalysisId: Long) {
        if (chatAnalysisId <= 0L) return
        // Called after a summary is saved, whether streamed or recovered from the detail-log, so
        // the record stops being prepended by remoteRecords.
        clearPaywalledAnalysisIds(listOf(chatAnalysisId))
    }

    private fun paywalledAnalysisIds(): List<Long> {
        // The ids are stored as one comma-separated string per owner. Entries that do not parse as
        // a number, and non-positive ones, are dropped.
        return MMKVUtil.chatAnalysisPaywalledIds(ownerId())
            .split(',')
            .mapNotNull { it.trim().toLongOrNull() }
            .filter { it > 0L }
    }

    private fun clearPaywalledAnalysisIds(used: List<Long>) {
        if (used.isEmpty()) return
        // The stored list is rewritten with the given ids removed, and the order of the rest is
        // kept.
        val remaining = paywalledAnalysisIds().filterNot { it in used }
        MMKVUtil.setChatAnalysisPaywalledIds(ownerId(), remaining.joinToString(","))
    }

    private fun ownerId(): String {
        // Signed-out use falls back to the shared "guest" key for the example and paywall flags.
        return UserManager.getCurrentUser()?.userInfo?.id?.toString() ?: "guest"
    }

    /**
     * Uses the default locale and time zone. formatAnalyzedAt expects this dash-separated layout.
     */
    private fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())

    companion object {
        // Upper bound on remembered paywalled ids per owner. The oldest ids are dropped first.
        private const val MAX_PAYWALLED_ANALYSIS_IDS = 20
        private const val ANALYSIS_CODE_FIELD = "analysis_code"
        private const val DAY_MS = 86400000L
        // Minimum gap between automatic detail-log recovery attempts for one analysis; force skips
        // it.
        private const val DETAIL_LOG_RETRY_INTERVAL_MS = 60000L
        private const val DETAIL_LOG_STATUS_SUCCESS = "success"
        const val EMPTY_SUMMARY_DESCRIPTION = "服务端暂未返回本次总结。"
        // Ids of -1 and below are sent to ChatAnalysisExample by detail().
        const val EXAMPLE_RECORD_ID = -1L
        // Default page size for remoteRecords.
        const val HOME_PAGE_SIZE = 10
        private const val HOUR_MS = 3600000L
        const val LIST_PAGE_SIZE = 20
        private const val MAX_PAYWALLED_IDS = MAX_PAYWALLED_ANALYSIS_IDS
        private const val MINUTE_MS = 60000L
        // Largest accumulated stream length, in characters, for which the per-chunk paywall check
        // still runs.
        private const val PAYWALL_BODY_LIMIT = 1024
        const val TYPE_IMAGE = "2"
        const val TYPE_TEXT = "1"
        // Tried in this order by parseTimeLabel with Locale.CHINA. The first pattern that parses a
        // label decides its time.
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
