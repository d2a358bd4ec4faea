/*
 * A selectable role entry; its avatar text is the trimmed avatarChar, or displayName's initialChar
 * when that is blank.
 */
package com.bradevel.garvevex.adapter

import com.bradevel.garvevex.utils.initialChar

data class ChatAnalysisRoleOption(
    val value: String,
    val displayName: String,
    val description: String = "",
    val isSelf: Boolean = false,
    val avatarChar: String = ""
) {
    val avatarText: String
        get() = avatarChar.trim().ifBlank { displayName.initialChar() }
}
