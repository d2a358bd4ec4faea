/*
 * Builds three Retrofit services, one general and two for streaming, each on its own OkHttp client
 * with different timeouts. Every client starts with the same interceptor, which reads the volatile
 * currentBaseUrl on each request. A call to switchBaseUrl therefore redirects all later requests
 * without rebuilding any Retrofit instance. Each Retrofit is built lazily, under a lock, the first
 * time its service is read; its fixed BASE_URL only serves to resolve endpoint paths.
 */
package com.bradevel.garvevex.api

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.utils.LogUtil
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

object RetrofitUtil {
    private const val BASE_URL = "https://test.api.app-backend.example"
    
    // Backup base URL
    private const val BACKUP_BASE_URL = "https://api.gateway.app-backend.example"
    
    // Current active base URL - can be switched dynamically
    @Volatile
    private var currentBaseUrl: String = ensureTrailingSlash(BASE_URL)
    
    /**
     * Switch to backup base URL
     */
    fun switchToBackupBaseUrl() {
        switchBaseUrl(BACKUP_BASE_URL)
    }
    
    /**
     * Reset to default base URL
     */
    fun resetBaseUrl() {
        switchBaseUrl(BASE_URL)
    }
    
    /**
     * Switch base URL dynamically
     * @param baseUrl The new base URL to use
     */
    fun switchBaseUrl(baseUrl: String) {
        // The write goes to a @Volatile field, so the next request on any thread sees the new
        // host; requests already sent keep the old one.
        currentBaseUrl = ensureTrailingSlash(baseUrl)
        LogUtil.http( "Switch baseUrl to: $currentBaseUrl")
    }

    // Rewrites scheme, host and port of every request to the current base URL
    private val baseUrlSwitchInterceptor = Interceptor { chain ->
        val original = chain.request()
        // toHttpUrl throws on a string that is not a valid http or https URL, so a bad
        // switchBaseUrl argument fails each later request here, not at the time of the switch.
        val target = currentBaseUrl.toHttpUrl()
        val origUrl = original.url
        val newUrl = origUrl.newBuilder()
            .scheme(target.scheme)
            .host(target.host)
            .port(target.port)
            .build()
        chain.proceed(original.newBuilder().url(newUrl).build())
    }
    /**
     * The base URL given here is never the final host, since baseUrlSwitchInterceptor rewrites
     * every request.
     */
    private val retrofit by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Retrofit.Builder()
            .baseUrl(ensureTrailingSlash(BASE_URL))
            .client(getOkHttpClient())
            .addConverterFactory(MyConverterFactory(Gson()))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }
    
    private val streamRetrofit by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Retrofit.Builder()
            .baseUrl(ensureTrailingSlash(BASE_URL))
            .client(getStreamOkHttpClient())
            .addConverterFactory(MyConverterFactory(Gson()))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }

    private fun getStreamOkHttpClient(): OkHttpClient {
        // Application interceptors run in the order they are added, so Chucker and
        // CommonInterceptor see the rewritten URL. This client has no body-logging interceptor.
        return OkHttpClient.Builder()
            .addInterceptor(baseUrlSwitchInterceptor)
            .addInterceptor(
                ChuckerInterceptor.Builder(MyApplication.application)
                    .build()
            )
            .addInterceptor(CommonInterceptor())
            .callTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .build()
    }
    
    // 慢流式 Retrofit（读超时 180 秒）
    private val summaryRetrofit by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Retrofit.Builder()
            .baseUrl(ensureTrailingSlash(BASE_URL))
            .client(getSummaryStreamOkHttpClient())
            .addConverterFactory(MyConverterFactory(Gson()))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }

    /**
     * The stream clients differ only in timeouts: 60 seconds for every limit in the stream client,
     * against a 180 second read limit here.
     */
    private fun getSummaryStreamOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(baseUrlSwitchInterceptor)
            .addInterceptor(ChuckerInterceptor.Builder(MyApplication.application).build())
            .addInterceptor(CommonInterceptor())
            .callTimeout(0, TimeUnit.MILLISECONDS) // 不限制单次 call 总时长
            .readTimeout(180, TimeUnit.SECONDS) // 读超时 180 秒
            .writeTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .build()
    }
    
    /**
     * Without this name the Kotlin getter would also compile to getApiService(), which would clash
     * on the JVM with the explicit function below.
     */
    @get:JvmName("apiService")
    val apiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        retrofit.create(Api::class.java)
    }

    fun getApiService(): Api = apiService
    
    @get:JvmName("streamApiService")
    val streamApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        streamRetrofit.create(StreamApi::class.java)
    }

    fun getStreamApiService(): StreamApi = streamApiService
    
    /** 慢流式接口，使用 180s 读超时的 Retrofit */
    val summaryApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The same StreamApi interface as streamApiService, but it is served by the slower client.
        summaryRetrofit.create(StreamApi::class.java)
    }
    
    private fun getOkHttpClient(): OkHttpClient {
        val interceptor = HttpLoggingInterceptor {
            LogUtil.http( it)
        }
        // At BODY level the logger buffers each whole response body before passing it on. It is
        // added to this client only.
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        // CommonInterceptor is added last, so Chucker and the logger record the request before any
        // change it makes.
        return OkHttpClient.Builder()
            .addInterceptor(baseUrlSwitchInterceptor)
            .addInterceptor(
                ChuckerInterceptor.Builder(MyApplication.application)
                    .build()
            )
            .addInterceptor(interceptor)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .callTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(CommonInterceptor())
            .build()
    }

    private fun ensureTrailingSlash(url: String): String {
        return if (url.endsWith("/")) url else "$url/"
    }

}
