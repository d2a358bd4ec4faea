package com.garvevex.ime.utils

import android.content.Context
import android.net.Uri
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bradevel.garvevex.utils.MMKVUtil

/**
 * Puts one file into the object store with the temporary (STS) credentials through the object-storage SDK
 * and reports the URL of the stored object.
 *
 * The endpoint is given by the caller; when the app has a saved startup base URL the object goes to that
 * server instead, path style (base/bucket/key).
 */
class AliyunUploadFile(private val view: AliyunUploadView) {

    interface AliyunUploadView {
        fun UploadSuccess(url: String?)
        fun Uploaddefeated(error: String?)
    }

    fun UploadFileUri(
        context: Context,
        accessKeyId: String,
        accessKeySecret: String,
        securityToken: String,
        endpoint: String,
        bucketName: String,
        objectKey: String,
        uri: Uri
    ) {
        val bytes = try {
            context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        } catch (e: Exception) {
            null
        }
        if (bytes == null) {
            view.Uploaddefeated("无法读取文件")
            return
        }
        val metadata = ObjectMetadata().apply {
            contentType = context.contentResolver.getType(uri)
                ?: if (objectKey.endsWith(".png", true)) "image/png" else "image/jpeg"
        }
        val conf = ClientConfiguration().apply {
            connectionTimeout = 30 * 1000
            socketTimeout = 60 * 1000
            maxErrorRetry = 2
        }
        val startupBaseUrl = MMKVUtil.getStartupBaseUrl()
        val target = if (!startupBaseUrl.isNullOrBlank()) {
            // Path style on the saved server, whatever its host name.
            conf.customCnameExcludeList = listOf(Uri.parse(startupBaseUrl).host.orEmpty())
            conf.isPathStyleAccessEnable = true
            startupBaseUrl.trimEnd('/')
        } else endpoint
        val client = OSSClient(
            context.applicationContext,
            target,
            OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken),
            conf
        )
        val request = PutObjectRequest(bucketName, objectKey, bytes, metadata)
        client.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                view.UploadSuccess(client.presignPublicObjectURL(bucketName, objectKey))
            }

            override fun onFailure(
                request: PutObjectRequest,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                view.Uploaddefeated(
                    serviceException?.let { "${it.statusCode} ${it.errorCode}" }
                        ?: clientException?.message ?: "网络错误"
                )
            }
        })
    }
}
