/*
 * Holds a preset's numeric id together with its display label.
 */
package com.bradevel.garvevex.model.entity

data class SuperPresetBean(val id: Int, val label: String)
