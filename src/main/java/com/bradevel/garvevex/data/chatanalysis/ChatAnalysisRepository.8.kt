package com.bradevel.garvevex.data.chatanalysis

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.garvevex.ime.utils.AliyunUploadFile
import com.bradevel.garvevex.model.entity.ChatAnalysisItem
import java.io.File
import java.util.UUID
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class ChatAnalysisRepository(
    private val appContext: Context,
    private val database: ChatAnalysisDatabase,
) {

    companion object

    private suspend fun uploadToOss(
        file: File,
        objectName: String,
        accessKeyId: String,
        accessKeySecret: String,
        securityToken: String,
    ): String = suspendCancellableCoroutine { continuation ->
        val uploader = AliyunUploadFile(object : AliyunUploadFile.AliyunUploadView {
            // The upload URL is resumed only on success. A failure message becomes an
            // IllegalStateException.
            override fun onSuccess(url: String) {
                continuation.resumeWith(Result.success(url))
            }

            override fun onFailed(message: String) {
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
        val output = File(appContext.cacheDir, "chat_analysis_${UUID.randomUUID()}.jpg")
        // Any decode or compress failure, including an unreadable URI, falls through to the raw
        // copy below. The raw copy rethrows the original error only if the URI cannot be opened.
        return runCatching {
            val bounds = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // This pass only fills in the dimensions, so the stream has to be opened again for the
            // real decode.
            appContext.contentResolver.openInputStream(uri)?.use { input ->
                BitmapFactory.decodeStream(input, null, bounds)
            }

            var sampleSize = 1
            // Halve the decode size until both sides fit within 1080×1920. For example, a
            // 4000×3000 image needs sampleSize 4, which decodes at 1000×750. If the bounds could
            // not be read, the dimensions are not positive and sampleSize stays 1.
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
        // A present chatUser wins over chatUserName, even when its own name is blank.
        val displayName = if (userDetail != null) {
            userDetail.displayName.ifBlank { "未识别名称" }
        } else {
            chatUserName?.takeIf(String::isNotBlank) ?: "未识别名称"
        }
        // Any type other than 2, including null, is stored as "1".
        val type = if (this.type == 2) "2" else "1"
        return ChatAnalysisRecord(
            id = id,
            displayName = displayName,
            chatUserId = userDetail?.id?.takeIf { it > 0 } ?: chatUserId,
            type = type,
            messageCount = messageCount,
            analysisOverview = summaryTitle
                .orEmpty()
                .ifBlank { summaryDesc.orEmpty() }
                .ifBlank { analysisOverview.orEmpty() }
                .ifBlank { "聊天已导入，等待开始分析" },
            updatedAt = updatedAt ?: createdAt,
            avatar = userDetail?.avatar?.trim()?.takeIf { it.isNotBlank() },
            hasRemoteMessages = parseHasRemoteMessages(formatAll),
        )
    }

    /**
     * Accepts formatAll either as a JSON object or as a string holding one. A malformed string, or
     * a missing or empty "messages" array, gives false.
     */
    private fun parseHasRemoteMessages(formatAll: JsonElement?): Boolean {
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
        database.writableDatabase.delete(
            "analysis_record",
            "id = ?",
            arrayOf(id.toString()),
        )
    }

}
