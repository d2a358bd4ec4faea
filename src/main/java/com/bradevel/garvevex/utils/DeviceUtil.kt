/*
 * Keeps the app's display language as one of three codes, "ft", "zh" or "en", and applies it to
 * resources. The code is seeded once from saved preferences, or else from the system locale.
 * setCurrentLanguage updates the in-memory code, pushes the matching Locale into the
 * configuration, persists the code and posts a sticky event so listeners can refresh. getLanguage
 * reports the stored code only in overseas mode and otherwise returns "zh". The object also holds
 * small device helpers for vibration, MD5 hex digests and window-size checks.
 */
package com.bradevel.garvevex.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import com.garvevex.ime.utils.AutoSizeDelegate
import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.model.entity.ChangeLocalEvent
import com.bradevel.garvevex.sdk.SDKHelper
import org.greenrobot.eventbus.EventBus
import java.security.MessageDigest
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * 语言配置相关
 */
object DeviceUtil {

    /**
     * Read by getLanguage, updateDisplayResource and getShowLanguage, and any value other than
     * "ft" or "zh" is treated as English by the latter two.
     */
    private  var currentLanguage = ""

    /**
     * Runs on first access of the object, so MyApplication.application must already be set, and a
     * saved non-blank language always wins over the system locale.
     */
    init {
        val language = SpUtil.getLanguage()
        if (!language.isNullOrBlank()) {
            currentLanguage = language
        } else {
            // For example, a tag of zh-Hant-TW gives "ft", zh-CN gives "zh", and fr-FR gives "en".
            val s =
                MyApplication.application.resources.configuration.locales[0].toLanguageTag()
            //此处只区分了繁体中文和简体中文，如有需求可参考 zh-Hant-TW  自行区分
            if (s.startsWith("zh-Hant")) {
                currentLanguage = "ft"
            } else if (s.startsWith("zh-Hans") || s.startsWith("zh-CN")) {
                currentLanguage = "zh"
            } else {
                currentLanguage = "en"
            }
        }
    }

    @JvmStatic
    fun Vibrate(context: Context, duration: Long) {
        val vibrator = context
            .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
         if (vibrator.hasVibrator()){
             vibrator.vibrate(VibrationEffect.createOneShot(duration ,-1))

        }
    }

    fun getLanguage():String{
        return if(SDKHelper.isOverseas()){
            currentLanguage
        }else{
            "zh"
        }
    }
    /**
     * Order matters, because the code must be set before updateDisplayResource reads it, and the
     * sticky post lets subscribers that register later still receive the change.
     */
    fun setCurrentLanguage(context: Context,language: String){
        currentLanguage = language
        updateDisplayResource(context)
        SpUtil.setLanguage(language)
        EventBus.getDefault().postSticky(ChangeLocalEvent())
    }

    fun updateDisplayResource(context: Context) {
        val configuration =
            MyApplication.application.resources.configuration
        // This mutates the application-wide configuration object and then applies it to the given
        // context's resources, so both share the new locale.
        val locale = if (currentLanguage == "ft") {
            Locale.TRADITIONAL_CHINESE
        } else if (currentLanguage == "zh") {
            Locale.CHINESE
        } else {
            Locale.ENGLISH
        }
        configuration.setLocale(locale)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }

    fun getInstallId(){
        MMKVUtil.getInstallId()
    }
    fun getShowLanguage():String{
        return if(currentLanguage == "ft"){
            "繁體中文"
        }else if(currentLanguage == "zh"){
            "简体中文"
        }else{
            "English"
        }
    }

    fun getSystemLanguage():String{
        return MyApplication.application.resources.configuration.locales[0].toLanguageTag()
    }








     /**
      * Returns the 128-bit MD5 digest of the string's UTF-8 bytes as 32 lowercase hex characters,
      * with each byte padded to two digits.
      */
     fun MD5(input: String): String {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(input.toByteArray())
        return digest.joinToString("") {
            String.format("%02x", it)
        }
    }

    fun isLargeScreen(activity: Activity?): Boolean{
        if(activity == null)return false
        val size = AutoSizeDelegate.getOriginalSize(activity)
        val longSide = max(size[0],size[1]).toFloat()
        val shortSide = min(size[0],size[1]).toFloat()

       Log.i("isLargeScreen","longSide"+longSide +"shortSide"+shortSide )
        return longSide/shortSide < 1
    }
    fun isLargeWindow(activity: Activity?): Boolean {
        if(activity == null)return false
        val  longSide: Float
        val  shortSide :Float
        // From API 30 the current window bounds are used, so split-screen or freeform sizes count,
        // while older versions fall back to the whole display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val wm = activity.windowManager
            val metrics = wm.currentWindowMetrics
            val windowRect = metrics.bounds
            longSide = max(windowRect.width(), windowRect.height()).toFloat()
            shortSide = min(windowRect.width(), windowRect.height()).toFloat()
        } else {
            val width = activity.resources.displayMetrics.widthPixels
            val height = activity.resources.displayMetrics.heightPixels

            longSide  = max(width, height).toFloat()
            shortSide = min(width, height).toFloat()
        }
        val isLarge = longSide/shortSide < 1
        Log.i("isLargeWindow","longSide"+longSide +"shortSide"+shortSide )
        return isLarge
    }

}
