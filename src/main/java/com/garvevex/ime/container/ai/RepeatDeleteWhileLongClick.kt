package com.garvevex.ime.container.ai

import com.garvevex.ime.container.FunctionKeyHelper
import com.garvevex.ime.utils.VibrateHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

// Keeps deleting every 50 ms for as long as the delete key is held down.
suspend fun AutoTypeContainer.repeatDeleteWhileLongClick(isLongClick: Ref.BooleanRef) {
    // The flag is re-read each pass, so clearing it elsewhere stops deletion after the current
    // delay.
    while (isLongClick.element) {
        VibrateHelper.vibrate()
        FunctionKeyHelper.processDel()
        delay(50)
    }
}
