package com.garvevex.ime.utils

import android.content.Context
import android.net.Uri
import android.util.Base64
import com.bradevel.garvevex.utils.MMKVUtil
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Puts one file into the object store with the temporary (STS) credentials and reports the URL of
 * the stored object.
 *
 * The request is a signed HTTP PUT of the file's bytes (header "Authorization: OSS id:signature",
 * signature = Base64(HMAC-SHA1(secret, "PUT\n\ncontent-type\ndate\nx-oss-security-token:token\n/bucket/key"))).
 * The endpoint is given by the caller; when the app has a saved startup base URL the object goes to
 * that server instead, path style (base/bucket/key).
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
        val contentType = context.contentResolver.getType(uri)
            ?: if (objectKey.endsWith(".png", true)) "image/png" else "image/jpeg"
        val url = objectUrl(endpoint, bucketName, objectKey)
        val date = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }.format(Date())
        val builder = Request.Builder()
            .url(url)
            .put(bytes.toRequestBody(contentType.toMediaTypeOrNull()))
            .header("Date", date)
            .header("Content-Type", contentType)
        val canonicalHeaders = if (securityToken.isNotEmpty()) {
            builder.header("x-oss-security-token", securityToken)
            "x-oss-security-token:$securityToken\n"
        } else ""
        val stringToSign = "PUT\n\n$contentType\n$date\n$canonicalHeaders/$bucketName/$objectKey"
        builder.header("Authorization", "OSS $accessKeyId:${sign(accessKeySecret, stringToSign)}")

        client.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                view.Uploaddefeated(e.message ?: "网络错误")
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (it.isSuccessful) {
                        view.UploadSuccess(url)
                    } else {
                        view.Uploaddefeated("HTTP ${it.code}")
                    }
                }
            }
        })
    }

    private fun objectUrl(endpoint: String, bucketName: String, objectKey: String): String {
        val startupBaseUrl = MMKVUtil.getStartupBaseUrl()
        if (!startupBaseUrl.isNullOrBlank()) {
            return "${startupBaseUrl.trimEnd('/')}/$bucketName/$objectKey"
        }
        val scheme = if (endpoint.startsWith("http://")) "http://" else "https://"
        val host = endpoint.substringAfter("://").trimEnd('/')
        return "$scheme$bucketName.$host/$objectKey"
    }

    private fun sign(secret: String, stringToSign: String): String {
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(secret.toByteArray(Charsets.UTF_8), "HmacSHA1"))
        return Base64.encodeToString(mac.doFinal(stringToSign.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    private companion object {
        val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
        }
    }
}
