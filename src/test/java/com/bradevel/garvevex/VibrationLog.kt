package com.bradevel.garvevex

import android.os.VibrationEffect
import org.robolectric.annotation.ClassName
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSystemVibrator

/**
 * The phone's vibrator for the start command (AppSession): besides Robolectric's own record of the last one, it keeps
 * each vibration the app asks of the system in [asked], which the session prints (length and strength) and clears.
 */
@Implements(className = "android.os.SystemVibrator", isInAndroidSdk = false)
class VibrationLog : ShadowSystemVibrator() {
    @Implementation(minSdk = 31)
    override fun vibrate(uid: Int, opPkg: String?, @ClassName("android.os.VibrationEffect") effect: Any?, reason: String?,
                         @ClassName("android.os.VibrationAttributes") attributes: Any?) {
        super.vibrate(uid, opPkg, effect, reason, attributes)
        asked += effect as VibrationEffect
    }

    companion object {
        val asked = mutableListOf<VibrationEffect>()

        /** Each step's length and strength (1..255, or the phone's default), else the system's own effect (e.g. a click). */
        fun describe(e: VibrationEffect): String = (e as? VibrationEffect.Composed)?.segments?.joinToString(", ") { s ->
            if (s is android.os.vibrator.StepSegment) "${s.duration} ms, strength ${if (s.amplitude < 0) "default" else Math.round(s.amplitude * 255)}"
            else s.toString()
        } ?: e.toString()
    }
}
