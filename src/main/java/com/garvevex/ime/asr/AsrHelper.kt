package com.garvevex.ime.asr

import com.bradara.speech.SpeechService
import com.bradevel.garvevex.utils.MMKVUtil
import com.garvevex.ime.ImeSdkApplication

/**
 * Voice input of the keyboard over the cloud speech service; the service's key and secret come from
 * the app config (conf.xunfei_config).
 */
object AsrHelper {

    fun initSdk() {
        val config = runCatching { MMKVUtil.getAppConfig()?.conf?.xunFeiConfig }.getOrNull()
        SpeechService.init(ImeSdkApplication.context, config?.apiKey, config?.apiSecret)
    }

    /**
     * Starts listening. [onLevel] gets the volume (0..10), [onResult] the whole text so far and
     * whether it is final, [onError] a reason.
     */
    fun start(onLevel: (Int) -> Unit, onResult: (String, Boolean) -> Unit, onError: (String) -> Unit) {
        if (!SpeechService.isInitialized()) initSdk()
        if (!SpeechService.isInitialized()) {
            onError("语音服务未配置")
            return
        }
        val levelListener = onLevel
        val resultListener = onResult
        val errorListener = onError
        SpeechService.start(object : SpeechService.Listener {
            override fun onVolume(level: Int) = levelListener(level)
            override fun onResult(text: String, last: Boolean) = resultListener(text, last)
            override fun onError(message: String) = errorListener(message)
        })
    }

    /** Ends listening; with [cancel] the pending text is dropped. */
    fun stop(cancel: Boolean) {
        SpeechService.stop(cancel)
    }
}
