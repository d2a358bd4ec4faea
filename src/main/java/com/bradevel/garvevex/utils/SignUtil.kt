package com.bradevel.garvevex.utils

import android.util.Base64
import java.security.MessageDigest
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import okhttp3.FormBody
import okhttp3.Request

/**
 * Request signing: every request gets a timestamp, a nonce and a signature over the method, the
 * path, the sorted query and form parameters, the timestamp and the nonce (MD5 with the app's sign
 * secret). The server may check it; the request itself is unchanged otherwise.
 */
object SignUtil {

    private const val SIGN_SECRET = "YOUR_SIGN_SECRET"

    fun sign(request: Request): Request {
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val nonce = UUID.randomUUID().toString().replace("-", "")
        val params = sortedMapOf<String, String>()
        val url = request.url
        for (name in url.queryParameterNames) {
            params[name] = url.queryParameterValues(name).joinToString(",") { it ?: "" }
        }
        val body = request.body
        if (body is FormBody) {
            for (i in 0 until body.size) {
                params[body.name(i)] = body.value(i)
            }
        }
        val plain = buildString {
            append(request.method).append('\n')
            append(url.encodedPath).append('\n')
            append(params.entries.joinToString("&") { "${it.key}=${it.value}" }).append('\n')
            append(timestamp).append('\n')
            append(nonce).append('\n')
            append(SIGN_SECRET)
        }
        return request.newBuilder()
            .header("X-Timestamp", timestamp)
            .header("X-Nonce", nonce)
            .header("X-Sign", md5(plain))
            .build()
    }

    private fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }

    /**
     * Encrypts single identifying fields (e.g. the device token of analytics events) with AES
     * (ECB, PKCS5) under the app key, Base64 without line breaks; the same cipher the response
     * converter decrypts with.
     */
    object FieldCipher {
        private const val KEY = "REPLACE_WITH_KEY"

        fun encrypt(value: String?): String {
            if (value.isNullOrEmpty()) return ""
            return runCatching {
                val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(KEY.toByteArray(), "AES"))
                Base64.encodeToString(cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
            }.getOrDefault("")
        }
    }
}
