/*
 * Wraps the system vibrator for keyboard haptics. vibrate turns a stored level of 2 to 5 into an
 * amplitude, or, on hardware without amplitude control, into a duration at full strength. It does
 * nothing at level 1, or when the keyboard vibration setting is off unless skipSwitch is set.
 * hapticTick plays the predefined click on Android Q and later and otherwise calls vibrate.
 * vibrateForGuide cancels any current vibration before a click and drops calls within 100 ms of
 * the last one. Errors thrown by the vibrator are swallowed.
 */
package com.garvevex.ime.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import com.garvevex.ime.ImeSdkApplication
import com.bradevel.garvevex.utils.MMKVUtil

object VibrateHelper {
    /**
     * Wall-clock time of the last guide vibration, read and written only by vibrateForGuide.
     */
    private var lastVibrateTime = 0L
    fun vibrate(
        duration: Long = 20,
        level: Int = MMKVUtil.getKeyboardVibrateLevel(),
        skipSwitch: Boolean = false
    ) {
        if (level == 1) return
        if (!MMKVUtil.keyboardVibrate() && !skipSwitch) return
        try {
            val vibrator = getVibrator()
            if (vibrator.hasAmplitudeControl()) {
                // Levels outside 2 to 5 return without vibrating.
                val amplitude = when (level) {
                    2 -> 40
                    3 -> 90
                    4 -> 165
                    5 -> 255
                    else -> return
                }
                vibrator.vibrate(VibrationEffect.createOneShot(duration, amplitude))
            } else {
                // Without amplitude control the duration argument is ignored and strength is
                // expressed as length, e.g. level 3 gives 22 ms.
                val durationLegacy = when (level) {
                    2 -> 15
                    3 -> 22
                    4 -> 30
                    5 -> 40
                    else -> return
                }.toLong()
                vibrator.vibrate(VibrationEffect.createOneShot(durationLegacy, 255))
            }
        } catch (e: Throwable) {
        }
    }

    fun hapticTick() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val vibrator = getVibrator()
                val click = VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
                vibrator.vibrate(click)
            } else vibrate(
                duration = 20,
                level = MMKVUtil.getKeyboardVibrateLevel(),
                skipSwitch = false
            )
        } catch (e: Throwable) {
        }
    }

    fun vibrateForGuide() {
        try {
            val vibrator = getVibrator()
            val now = System.currentTimeMillis()
            // E.g. calls at 0 and 60 ms: the second returns without vibrating and without moving
            // lastVibrateTime.
            if (now - lastVibrateTime < 100) return
            lastVibrateTime = now
            vibrator.cancel()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val click = VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
                vibrator.vibrate(click)
            } else {
                vibrator.vibrate(VibrationEffect.createOneShot(25, 120))
            }
        } catch (e: Throwable) {
        }
    }

    fun cancel(context: Context) {
        val vibrator = getVibrator()
        vibrator.cancel()
    }

    /**
     * Uses the application context, with VibratorManager from Android S and the older vibrator
     * service before that.
     */
    fun getVibrator(): Vibrator {
        val context = ImeSdkApplication.context
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }
}
