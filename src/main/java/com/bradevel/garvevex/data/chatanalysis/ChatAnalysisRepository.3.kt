package com.bradevel.garvevex.data.chatanalysis

import android.net.Uri
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.model.entity.ChatAnalysisFlowResult
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class ChatAnalysisRepository {

    /**
     * 上传图片并创建分析任务
     */
    suspend fun uploadImagesAndCreateTask(uris: List<Uri>, chatUserId: Long? = null): ChatAnalysisFlowResult {
        // Compression runs before the try, so the finally block only ever sees a fully built file
        // list.
        val compressedFiles = uris.map { compressImage(it) }

        return try {
            val stsResp = RetrofitUtil.apiService.getStsInfo()
            val creds = stsResp.data?.credentials
            // A successful response without credentials is treated as a failure.
            if (!stsResp.isSuccess || creds == null) {
                throw IllegalStateException(stsResp.message ?: "获取上传配置失败")
            }
            val accessKeyId = creds.accessKeyId ?: throw IllegalStateException("上传配置缺少 AccessKeyId")
            val accessKeySecret = creds.accessKeySecret ?: throw IllegalStateException("上传配置缺少 AccessKeySecret")
            val securityToken = creds.securityToken ?: throw IllegalStateException("上传配置缺少 SecurityToken")

            val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            // Uploads run one after another with the same credentials, so imgUrls keeps the order
            // of uris.
            val imgUrls = compressedFiles.map { file ->
                val objectName = "user/screenshot/$date/android${UUID.randomUUID()}.jpg"
                uploadToOss(file, objectName, accessKeyId, accessKeySecret, securityToken)
            }

            val json = JsonObject().apply {
                add("img_list", JsonArray().apply {
                    imgUrls.forEach { add(it) }
                })
                // A null, zero or negative id leaves chat_user_id out of the request entirely.
                if (chatUserId != null && chatUserId > 0) {
                    addProperty("chat_user_id", chatUserId)
                }
            }
            val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
            val resp = RetrofitUtil.apiService.createChatAnalysisLogImg(body)

            if (!resp.isSuccess || resp.data == null) {
                // Only task creation failures become ChatAnalysisReimportException; credential and
                // upload failures surface as other exceptions.
                throw ChatAnalysisReimportException(
                    resp.message,
                    "创建分析任务失败，请重新导入聊天"
                )
            }
            // A null server message becomes an empty string.
            ChatAnalysisFlowResult(resp.message ?: "", parseFlowData(resp.data!!))
        } finally {
            // Runs on success and on every failure, so compressed files never outlive the call;
            // runCatching keeps one failed delete from stopping the rest or replacing the
            // exception being thrown.
            compressedFiles.forEach { runCatching { it.delete() } }
        }
    }

    /**
     * 上传头像
     */
    suspend fun uploadAvatar(uri: Uri): String {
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
        // All messages go in one form field as a JSON array string, for example ["hi","ok"].
        val msgParts = mutableMapOf("message" to JSONArray(messages).toString())
        if (chatUserId != null && chatUserId > 0) {
            msgParts["chat_user_id"] = chatUserId.toString()
        }
        val resp = RetrofitUtil.apiService.createChatAnalysisLogV2(msgParts)
        if (!resp.isSuccess || resp.data == null) {
            throw ChatAnalysisReimportException(
                resp.message,
                "创建分析任务失败，请重新导入聊天"
            )
        }
        return ChatAnalysisFlowResult(resp.message ?: "", parseFlowData(resp.data!!))
    }

    companion object
}
