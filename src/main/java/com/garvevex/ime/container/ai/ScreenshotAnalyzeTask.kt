/*
 * Uploads the newest image for analysis and opens the analysis layout for the resulting task.
 * execute compresses the image on the IO dispatcher and fetches temporary storage credentials. It
 * then uploads the compressed file under a date-and-UUID key and posts the returned URL as a
 * one-element img_list to create a task. On success, the task id and the original uri go to
 * ImeManager and the image id is saved as the last analyzed screenshot. One specific failure code
 * opens the purchasing layout instead.
 */
package com.garvevex.ime.container.ai

import android.net.Uri
import android.widget.Toast
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garvevex.ime.ImeManager
import com.garvevex.ime.utils.AliyunUploadFile
import com.garvevex.ime.utils.MediaStoreHelper
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.ToastUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 截图分析任务
 * 负责处理截图上传和分析流程
 */
class ScreenshotAnalyzeTask(
    private val latestImage: MediaStoreHelper.LatestImage,
    private val container: AutoTypeContainer
) {
    
    /**
     * Compress, fetch the upload config, upload, then create the task. Any thrown exception other
     * than cancellation ends in the catch, which toasts its message and hides the analyze layout.
     */
    suspend fun execute() {
        // Declared outside try so finally can delete the compressed copy. It stays null if
        // compression threw, leaving nothing to delete.
        var compressedPath: String? = null
        try {
            // 压缩图片
            val compressedUri = withContext(Dispatchers.IO) {
                // compressImage returns a file path, which is wrapped later with Uri.fromFile for
                // the upload.
                container.compressImage(latestImage.uri)
            }.also { compressedPath = it }
            
            // 获取STS配置
            val stsResponse = RetrofitUtil.apiService.getStsInfo()
            // A non-success code and missing data both abort through the generic catch, which
            // toasts this message.
            if (stsResponse.code != BaseResponse.ResponseCode.SUCCESS.code || stsResponse.data == null) {
                throw Exception("获取上传配置失败")
            }
            
            val stsInfo = stsResponse.data
            val accessKeyId = stsInfo.credentials?.accessKeyId ?: ""
            val accessKeySecret = stsInfo.credentials?.accessKeySecret ?: ""
            val securityToken = stsInfo.credentials?.securityToken ?: ""
            
            // 生成OSS路径
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val path = dateFormat.format(Date())
            // A random UUID per upload keeps object keys unique, giving for example
            // user/screenshot/<day>/android<uuid>.jpg.
            val fileName = "android${UUID.randomUUID()}.jpg"
            val objectKey = "user/screenshot/${path}/${fileName}"
            
            // 上传图片
            val imgUrl = suspendCancellableCoroutine { continuation ->
                val aliyunUploadFile = AliyunUploadFile(object : AliyunUploadFile.AliyunUploadView {
                    override fun UploadSuccess(url: String?) {
                        if (continuation.isActive) {
                            if (url != null) {
                                continuation.resume(url)
                            } else {
                                // A success without a URL counts as failure, so imgUrl is never
                                // null.
                                continuation.resumeWithException(Exception("上传成功但URL为空"))
                            }
                        }
                    }
                    
                    override fun Uploaddefeated(error: String?) {
                        if (continuation.isActive) {
                            continuation.resumeWithException(Exception("上传失败: $error"))
                        }
                    }
                })
                
                // Uploads the compressed file, not the original image uri.
                aliyunUploadFile.UploadFileUri(
                    container.context,
                    accessKeyId,
                    accessKeySecret,
                    securityToken,
                    "https://oss-cn-shanghai.aliyuncs.com",
                    "example-bucket",
                    objectKey,
                    Uri.fromFile(File(compressedUri))
                )
            }
            
            // 创建分析任务
            val mainObject = JsonObject()
            // Builds a body of the form {"img_list":[url]}.
            val imgLists = JsonArray()
            imgLists.add(imgUrl)
            mainObject.add("img_list", imgLists)
            
            val jsonString = mainObject.toString()
            val requestBody = jsonString.toRequestBody("application/json".toMediaTypeOrNull())
            val taskResponse = RetrofitUtil.apiService.createImgTask(requestBody)
            
            if (taskResponse.code == BaseResponse.ResponseCode.SUCCESS.code && taskResponse.data != null) {
                val jsonRoot = taskResponse.data
                // data is read as a JSON object whose "id" must be an int. A missing id throws
                // here and lands in the generic catch.
                val taskId = jsonRoot["id"].asInt
                
                // 显示分析布局
                ImeManager.showAnalyzeLayout(taskId, listOf(latestImage.uri))
                
                // 保存最后分析的截图ID
                MMKVUtil.saveLastAnalyzedScreenshotId(latestImage.id)
                
            } else if (taskResponse.code == 10002) {
                // 聊天分析试用次数已用完
                ToastUtil.show("聊天分析试用次数已用完")
                ImeManager.hideAnalyzeLayout()
                ImeManager.showPurchasingLayout(26)
                // Returns early without the generic toast. finally still deletes the compressed
                // file.
                return
            } else {
                // Any other response code reaches the generic catch with this message.
                throw Exception("创建分析任务失败")
            }
            
        } catch (e: CancellationException) {
            // Rethrown so cancellation keeps propagating. It skips the toast and hide, but finally
            // still runs.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // Toasts the exception message, or a fixed fallback when the message is null.
            Toast.makeText(container.context, e.message ?: "上传失败", Toast.LENGTH_SHORT).show()
            ImeManager.hideAnalyzeLayout()
        } finally {
            compressedPath?.let { File(it).delete() }
        }
    }
}
