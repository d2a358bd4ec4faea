package com.bradevel.garvevex.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * The device identifier sent with every request (device[identifier]) and hashed into the install
 * id: the Android id, or, where the system gives none, a random id created once and kept in the
 * app's preferences.
 */
object Device {

    private const val PREFS = "device_info"
    private const val KEY_ID = "device_id"

    @Volatile
    private var cached: String? = null

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String {
        cached?.let { return it }
        synchronized(this) {
            cached?.let { return it }
            val androidId = runCatching {
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            }.getOrNull()
            val id = if (!androidId.isNullOrBlank() && androidId != "9774d56d682e549c") {
                androidId
            } else {
                val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                prefs.getString(KEY_ID, null) ?: UUID.randomUUID().toString().replace("-", "").also {
                    prefs.edit().putString(KEY_ID, it).apply()
                }
            }
            cached = id
            return id
        }
    }
}
