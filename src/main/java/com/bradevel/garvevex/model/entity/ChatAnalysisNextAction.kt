/*
 * Names the string values for each next step of a chat analysis flow, from choosing users and
 * roles through to analyze or failed.
 */
package com.bradevel.garvevex.model.entity

/**
 * These are plain string constants, so any comparison with them must match case and spelling
 * exactly.
 */
object ChatAnalysisNextAction {
    const val CHOOSE_CHAT_USER = "choose_chat_user"
    const val CHOOSE_SELF = "choose_self"
    const val CONFIRM_CHAT_USER_NAME = "confirm_chat_user_name"
    const val CHOOSE_RELATIONSHIP = "choose_relationship"
    const val CHOOSE_SPEAKER_ROLE = "choose_speaker_role"
    const val ANALYZE = "analyze"
    const val FAILED = "failed"
}
