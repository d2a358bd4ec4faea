package com.bradevel.garvevex.model.event

/**
 * Posted when the roles on the user's keyboard changed, so the role market reloads its data.
 */
object ChatRoleDatChangeEvent
