/*
 * Contract for switching a screen into and out of an edit mode.
 */
package com.bradevel.garvevex.fragment.home

interface IRoleEdit {
    fun startEdit()
    fun endEdit()
}
