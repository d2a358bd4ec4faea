/*
 * Counts down 60 seconds in 1-second ticks, shows a stop warning during the last 10 and calls the
 * timeout listener at the end.
 */
package com.garvevex.ime

import android.os.CountDownTimer

internal class VoicePopCountDownTimer(private val timeoutListener: () -> Unit) : CountDownTimer(60000L, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 9500 ms gives 9.
        val va = millisUntilFinished / 1000
        if (va in 1..10) {
            ImeManager.BarContainer.voice.setTips(va.toString() + "\"后将停止")
        }
    }

    override fun onFinish() {
        timeoutListener()
        ImeManager.voiceTimeoutListener = null
    }
}
