package com.garvevex.ime

/**
 * Measured in seconds; 60 is one minute.
 */
private const val VOICE_INPUT_MAX_SECONDS = 60
