package com.bradevel.garvevex.model.event

/**
 * Sent by a guide / role-editing page when it is done: index 1 turns to the next page, 0 ends the
 * flow (the last page).
 */
data class GuideTurnEvent(val index: Int)
