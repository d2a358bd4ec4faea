/*
 * Rebuilds each outgoing request with a bearer Authorization header and device and version fields,
 * then runs it through SignUtil.sign, logs the signed request's headers with the token masked, and
 * proceeds. GET requests get the fields as query parameters. Form-encoded bodies get them, plus a
 * "source" channel field, as extra form fields. Any other body type is sent unchanged apart from
 * the header. Signing runs on the fully built request, so it sees the added fields.
 */
package com.bradevel.garvevex.api

import android.os.Build
import android.util.Log

import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.sdk.Device
import com.bradevel.garvevex.utils.ChannelHelper
import com.bradevel.garvevex.utils.LogUtil
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.SignUtil
import com.bradevel.garvevex.utils.UserManager

import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CommonInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        // The fresh builder copies URL, method, body and cache control only, so headers on the
        // original request are not carried over.
        val requestBuilder: Request.Builder = Request.Builder()
            .url(originalRequest.url.toUrl())
            .method(originalRequest.method, originalRequest.body)
            .cacheControl(originalRequest.cacheControl)

        Log.e("TAG", "intercept: ${UserManager.currentUser?.accessToken != null}" )
        // The header uses the MMKV-stored token on every request, independent of the UserManager
        // check logged above.
        requestBuilder.addHeader("Authorization", "Bearer ${MMKVUtil.loginToken}")

        var deviceId = Device.getDeviceId(MyApplication.application)

        if (originalRequest.method == "GET") {

            // newBuilder keeps existing query parameters and appends these, so a parameter already
            // in the URL ends up present twice.
            val urlBuilder: HttpUrl.Builder = originalRequest.url.newBuilder()
                .addQueryParameter("device[name]", Build.BRAND)
                .addQueryParameter("device[platform]", "1")
                .addQueryParameter("device[identifier]", deviceId)
                .addQueryParameter("version", "v1.9.2").scheme(originalRequest.url.scheme)
                .host(originalRequest.url.host)
            requestBuilder.url(urlBuilder.build().toUrl())

        } else {
            val requestBody = originalRequest.body
            if (requestBody is FormBody) {

                val formBody: FormBody.Builder = FormBody.Builder()
                // Existing fields are copied in their encoded form so they are not encoded a
                // second time; the added values are passed as already encoded and go out exactly
                // as given.
                for (i in 0 until requestBody.size) {
                    formBody.addEncoded(requestBody.encodedName(i), requestBody.encodedValue(i))
                }
                formBody.addEncoded("source", ChannelHelper.getChannelName())
                formBody
                    .addEncoded("device[name]", Build.BRAND)
                    .addEncoded("device[platform]", "1")
                    .addEncoded("device[identifier]", deviceId)
                    .addEncoded("version", "v1.9.2")

                // Same method with the rebuilt body, which replaces the original form body.
                requestBuilder.method(originalRequest.method, formBody.build());
            }
        }
        val signRequest = SignUtil.sign(requestBuilder.build())
        signRequest.headers.forEach {
            // The bearer token is masked so it does not end up in the log
            val headerValue = if (it.first.equals("Authorization", ignoreCase = true)) "***" else it.second
            LogUtil.http("header:${it.first}=$headerValue")
        }

        return chain.proceed(signRequest)
    }
}
