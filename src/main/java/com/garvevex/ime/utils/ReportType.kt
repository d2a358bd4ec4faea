/*
 * Enumerates report categories, each carrying a fixed integer code.
 */
package com.garvevex.ime.utils

enum class ReportType(val type: Int) {
    CN_KEY9(1), CN_KEY26(2), CN_HANDWRITE(3), EN(4), VOICE(5),
    NEW_USER_GUIDE(9), OPEN_KEYBOARD(10), KEYBOARD_GUIDE(11),
    LAUNCH_VIP(12), AI_FIRST_USE(13)
}
