package com.garvevex.ime.bean

/**
 * The "换个说法" item placed among candidates/associations.
 */
object ChangeWordingBean
